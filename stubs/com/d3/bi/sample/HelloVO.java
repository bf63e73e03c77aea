package com.d3.bi.sample;

import com.d3.bi.basecommon.vo.D3biValueObject;

/**
 * 
 * Stand-in for the back-end EJB services: the value object of the sample HelloService.
 * 
 */
public class HelloVO extends D3biValueObject {

	private static final long serialVersionUID = 1L;

	private String name;

	private String greeting;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}
}
