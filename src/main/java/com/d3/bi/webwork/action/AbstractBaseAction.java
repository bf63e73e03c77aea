package com.d3.bi.webwork.action;

import com.opensymphony.xwork.ActionSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 
 * 所有Action都继承这个Action
 * 
 */
public abstract class AbstractBaseAction extends ActionSupport {

	// log
	private final Log logger = LogFactory.getLog(AbstractBaseAction.class);
}
