package com.d3.bi.sample;

import com.d3.bi.basecommon.exception.ApplicationException;

/**
 * 
 * Stand-in for the back-end EJB services: a sample service that greets the name of its
 * value object.
 * 
 */
public class HelloService {

	public HelloVO sayHello(HelloVO vo) throws ApplicationException {
		if (vo.getName() == null || vo.getName().length() == 0) {
			throw new ApplicationException("name is required");
		}
		vo.setGreeting("Hello, " + vo.getName() + "!");
		return vo;
	}
}
