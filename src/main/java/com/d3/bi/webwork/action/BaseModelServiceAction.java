package com.d3.bi.webwork.action;

import com.d3.bi.basecommon.vo.D3biValueObject;
import com.opensymphony.xwork.ModelDriven;

/**
 * 
 * 
 * 所有有ModelAction都继承这个Action
 * 
 * 这个Action主要处理数据的在Action和前端的传值问题
 * 
 */
public class BaseModelServiceAction extends BaseServiceAction implements
		ModelDriven {

	/**
	 * Starts null until setD3Model is called; getModel hands this same object to WebWork for
	 * parameters and the value stack.
	 */
	private D3biValueObject d3Model;

	/**
	 * 设置Model接口的返回值
	 */
	public Object getModel() {
		return this.d3Model;
	}

	/**
	 * @return Returns the d3Model.
	 */
	public D3biValueObject getD3Model() {
		return d3Model;
	}

	/**
	 * @param model
	 *            The d3Model to set.
	 */
	public void setD3Model(D3biValueObject model) {
		d3Model = model;
	}

}
