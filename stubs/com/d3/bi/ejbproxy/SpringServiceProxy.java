package com.d3.bi.ejbproxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.d3.bi.basecommon.exception.GeneralFailureException;
import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.basecommon.vo.EventResponse;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * 
 * Stand-in for the back-end EJB services: calls the Spring bean named serviceId in this
 * process instead of the remote EJB.
 * 
 */
public class SpringServiceProxy implements ServiceProxy, BeanFactoryAware {

	private BeanFactory beanFactory;

	public void setBeanFactory(BeanFactory beanFactory) {
		this.beanFactory = beanFactory;
	}

	/**
	 * Calls the one-argument method methodName of the bean serviceId with vo; what the service
	 * throws becomes the d3biException, a failure to find or call it a GeneralFailureException.
	 */
	public EventResponse doService(D3biValueObject vo, String serviceId,
			String methodName) {
		EventResponse response = new EventResponse();
		try {
			Object service = beanFactory.getBean(serviceId);
			for (Method method : service.getClass().getMethods()) {
				if (method.getName().equals(methodName)
						&& method.getParameterTypes().length == 1) {
					response.setBusinessData(method.invoke(service, vo));
					return response;
				}
			}
			throw new NoSuchMethodException(serviceId + "." + methodName);
		} catch (InvocationTargetException e) {
			response.setD3biException(e.getTargetException());
		} catch (Exception e) {
			response.setD3biException(new GeneralFailureException(
					"can not call service " + serviceId + "." + methodName, e));
		}
		return response;
	}
}
