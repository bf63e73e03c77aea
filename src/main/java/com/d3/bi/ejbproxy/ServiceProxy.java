package com.d3.bi.ejbproxy;

import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.basecommon.vo.EventResponse;

/**
 * 
 * 后台服务的调用代理
 * 
 */
public interface ServiceProxy {
	/**
	 * Calls the method methodName of the service serviceId with vo; the answer holds the business
	 * data, or the exception that the service reported.
	 */
	public EventResponse doService(D3biValueObject vo, String serviceId,
			String methodName);
}
