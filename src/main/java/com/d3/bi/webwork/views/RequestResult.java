/*
 * Dispatches to a servlet view like its superclass, after first copying the bean properties of the
 * action's model, or of the action itself when it is not model-driven, into request attributes.
 */
package com.d3.bi.webwork.views;

import com.opensymphony.webwork.ServletActionContext;
import com.opensymphony.webwork.dispatcher.ServletDispatcherResult;
import com.opensymphony.xwork.Action;
import com.opensymphony.xwork.ActionInvocation;
import com.opensymphony.xwork.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.WrapDynaBean;

public class RequestResult extends ServletDispatcherResult {

	public RequestResult(){
		super();
	}
	@Override
	public void doExecute(String finalLocation, ActionInvocation invocation)
			throws Exception {
		 // 获取Action, 有Model时使用Model
		 Action action = invocation.getAction();
		 Object bean;
	        // A model-driven action whose model is null copies nothing rather than falling back to
	        // the action.
	        if (action instanceof ModelDriven) {
	        	ModelDriven modelDriven = (ModelDriven) action;
	    		bean = modelDriven.getModel();
	    	}else{
	    		bean = action;
	    	}
		if(bean != null){
	        HttpServletRequest request = ServletActionContext.getRequest();
	        
	        DynaBean dynaBean = new WrapDynaBean(bean);
	        DynaProperty[] properties = dynaBean.getDynaClass().getDynaProperties();
	        
	        for (DynaProperty property : properties ) {
	        	request.setAttribute(property.getName(),dynaBean.get(property.getName()));
			}                               
		}
		 // Forwarding runs only after the attributes are set, so the target view sees them.
		 super.doExecute(finalLocation, invocation);
	}

}
