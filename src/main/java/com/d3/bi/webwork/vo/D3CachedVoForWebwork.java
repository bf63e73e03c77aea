package com.d3.bi.webwork.vo;

import java.io.Serializable;

/**
 * 
 * 缓存的Action结果: result字符串和Model
 * 
 */
public class D3CachedVoForWebwork implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object vo;

	private String result;

	/**
	 * @return Returns the vo.
	 */
	public Object getVo() {
		return vo;
	}

	/**
	 * @param vo
	 *            The vo to set.
	 */
	public void setVo(Object vo) {
		this.vo = vo;
	}

	/**
	 * @return Returns the result.
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result
	 *            The result to set.
	 */
	public void setResult(String result) {
		this.result = result;
	}
}
