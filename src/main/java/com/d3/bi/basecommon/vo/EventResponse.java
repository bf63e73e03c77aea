package com.d3.bi.basecommon.vo;

import java.io.Serializable;

/**
 * 
 * 服务调用的返回: 业务数据, 或服务抛出的异常
 * 
 */
public class EventResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	// 服务异常, 调用成功时为null
	private Throwable d3biException;

	// 业务数据
	private Object businessData;

	/**
	 * @return Returns the d3biException.
	 */
	public Throwable getD3biException() {
		return d3biException;
	}

	/**
	 * @param d3biException
	 *            The d3biException to set.
	 */
	public void setD3biException(Throwable d3biException) {
		this.d3biException = d3biException;
	}

	/**
	 * @return Returns the businessData.
	 */
	public Object getBusinessData() {
		return businessData;
	}

	/**
	 * @param businessData
	 *            The businessData to set.
	 */
	public void setBusinessData(Object businessData) {
		this.businessData = businessData;
	}
}
