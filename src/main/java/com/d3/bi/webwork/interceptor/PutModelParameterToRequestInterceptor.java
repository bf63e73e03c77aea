/*
 * After the action finishes, copies each bean property of a model-driven action's D3biValueObject
 * model into a request attribute of the same name, so views can read the properties directly.
 * Actions without such a model leave the request untouched.
 */
package com.d3.bi.webwork.interceptor;

import com.d3.bi.basecommon.vo.D3biValueObject;
import com.opensymphony.webwork.WebWorkStatics;
import com.opensymphony.xwork.ActionContext;
import com.opensymphony.xwork.ActionInvocation;
import com.opensymphony.xwork.ModelDriven;
import com.opensymphony.xwork.interceptor.AroundInterceptor;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.WrapDynaBean;

/**
 * 
 * 服务调用后拦截器, 把Model的属性放入request
 * 
 */
public class PutModelParameterToRequestInterceptor extends AroundInterceptor
		implements WebWorkStatics {


	protected void after(ActionInvocation dispatcher, String result)
			throws Exception {
		log.info("**************************");
		log.info("PutModelParameterToRequestInterceptor.after() method begin");
		
		//获取执行时上下文
        ActionContext context = dispatcher.getInvocationContext();

        //获取值栈
        dispatcher.getStack();
        
        // 获取Action
        Object action =dispatcher.getAction();

        D3biValueObject bean = null;
        // Only a model that is a D3biValueObject is copied; other models and plain actions are
        // skipped.
        if (action instanceof ModelDriven) {
        	ModelDriven modelDriven = (ModelDriven) action;
    		Object model = modelDriven.getModel();
    		if(model instanceof D3biValueObject){
    			bean =(D3biValueObject) model;
    		}
    	}
		if(bean != null){
	        HttpServletRequest request = (HttpServletRequest) context.get(HTTP_REQUEST);
	        
	        DynaBean dynaBean = new WrapDynaBean(bean);
	        DynaProperty[] properties = dynaBean.getDynaClass().getDynaProperties();
	        
	        for (DynaProperty property : properties ) {
	        	// Each property becomes an attribute; under the servlet API a null value removes
	        	// any attribute of that name.
	        	request.setAttribute(property.getName(),dynaBean.get(property.getName()));
			}                               
	        // Puts the same request object back into the action context.
	        context.put(HTTP_REQUEST, request);
		}
	}

	protected void before(ActionInvocation invocation) throws Exception {

	}

}
