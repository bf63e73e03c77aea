package com.d3.bi.webwork.action;

import com.d3.bi.basecommon.exception.ActionException;
import com.d3.bi.basecommon.exception.ApplicationException;
import com.d3.bi.basecommon.exception.GeneralFailureException;
import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.basecommon.vo.EventResponse;
import com.d3.bi.ejbproxy.ServiceProxy;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * 
 * 
 * 所有Service服务都继承这个Action
 * 
 */
public class BaseServiceAction extends AbstractBaseAction implements
		InitializingBean {

	private static final Log logger = LogFactory
			.getLog(BaseServiceAction.class);

	// serviceID
	private String serviceId;

	// 调用MethodNamesArrar
	private String[] methodNames;

	// ServiceProxy
	private ServiceProxy serviceProxy;

	/**
	 * 
	 * 校验返回的value是否存在异常
	 * 
	 * @param responseEvent
	 * @throws ActionException
	 */
	private void checkError(EventResponse responseEvent) throws ActionException {
		// Only GeneralFailureException and ApplicationException become ActionException; any other
		// throwable in the response is not raised here.
		try {
			Throwable ex = responseEvent.getD3biException();
			if (ex != null) {
				if (ex instanceof GeneralFailureException) {
					logger
							.error("get GeneralFailureException from response Event"
									+ "ex.getMessage():" + ex.getMessage());
					if (logger.isTraceEnabled()) {
						// The stack trace goes to stderr only when trace logging is on; the logger
						// call below records the exception either way.
						ex.printStackTrace();
					}
					logger.error(ex);
					throw new ActionException(ex.getMessage(), ex);
				} else if (ex instanceof ApplicationException) {
					logger.error("get ApplicationException from response Event"
							+ "e:" + ex.getMessage());
					if (logger.isTraceEnabled()) {
						ex.printStackTrace();
					}
					logger.error(ex);
					throw new ActionException(ex.getMessage(), ex);

				}
			}
		} catch (ActionException e) {
			throw e;
		} catch (NullPointerException e) {
			// A null responseEvent lands here; only the message is kept, not the original
			// exception as a cause.
			throw new ActionException("get null from service" + ":"
					+ e.getMessage());
		}
	}

	/**
	 * 
	 * 调用Service服务的方法
	 * 
	 * @param proxy
	 * @param serviceId
	 * @param vo
	 * @param index
	 * @return
	 * @throws ActionException
	 */
	protected Object doService(ServiceProxy proxy, String serviceId,
			D3biValueObject vo, int index) throws ActionException {
		// index picks the method name from methodNames, so it must be from 0 to length-1 or an
		// ArrayIndexOutOfBoundsException is thrown.
		EventResponse responseEvent = proxy.doService(vo, serviceId,
				methodNames[index]);
		this.checkError(responseEvent);
		// Business data is returned only when checkError did not throw.
		return responseEvent.getBusinessData();
	}

	/**
	 * @return Returns the serviceProxy.
	 */
	public ServiceProxy getServiceProxy() {
		return serviceProxy;
	}

	/**
	 * @param serviceProxy
	 *            The serviceProxy to set.
	 */
	public void setServiceProxy(ServiceProxy serviceProxy) {
		// Kept once set, so a request parameter of the same name cannot change it.
		if (this.serviceProxy == null) {
			this.serviceProxy = serviceProxy;
		}
	}

	/**
	 * @return Returns the methodNames.
	 */
	public String[] getMethodNames() {
		return methodNames;
	}

	/**
	 * @param methodNames
	 *            The methodNames to set.
	 */
	public void setMethodNames(String[] methodNames) {
		// Kept once set, so a request parameter of the same name cannot change it.
		if (this.methodNames == null) {
			this.methodNames = methodNames;
		}
	}

	/**
	 * @return Returns the serviceId.
	 */
	public String getServiceId() {
		return serviceId;
	}

	/**
	 * @param serviceId
	 *            The serviceId to set.
	 */
	public void setServiceId(String serviceId) {
		// Kept once set, so a request parameter of the same name cannot change it.
		if (this.serviceId == null) {
			this.serviceId = serviceId;
		}
	}

	/**
	 * 
	 * 初始化属性考检查
	 * 
	 */
	public void afterPropertiesSet() throws Exception {
		Assert.notNull(serviceProxy, "serviceProxy  is required");
		Assert.notNull(serviceId, "serviceId  is required");
		// Spring calls this after injection; a missing proxy or id, or an empty methodNames array,
		// fails bean creation with IllegalArgumentException.
		Assert.notEmpty(methodNames, "methodNames  is required");
	}
}
