/*
 * Unit-tests CommonAction against a stub ServiceProxy that records the value object it receives
 * and returns a preset EventResponse. The tests cover replacing the model with the answer, handler
 * transformation, wrapping service errors, and the settings check in afterPropertiesSet.
 */
package com.d3.bi.webwork.action;

import static org.junit.Assert.*;

import com.d3.bi.basecommon.exception.ActionException;
import com.d3.bi.basecommon.exception.ApplicationException;
import com.d3.bi.basecommon.exception.GeneralFailureException;
import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.basecommon.vo.EventResponse;
import com.d3.bi.ejbproxy.ServiceProxy;
import com.d3.bi.webwork.ModelTransactHandler;

import org.junit.Before;
import org.junit.Test;

public class CommonActionTest {

	private EventResponse response;

	private D3biValueObject received;

	/**
	 * JUnit creates a new instance per test, so each test starts with a fresh action.
	 */
	private CommonAction action = new CommonAction();

	private D3biValueObject answer = new D3biValueObject();

	@Before
	public void setUp() {
		response = new EventResponse();
		response.setBusinessData(answer);
		action.setServiceId("sampleService");
		action.setMethodNames(new String[] { "first", "second" });
		// The stub fails any call other than sampleService.first, so execute must call only the
		// first of the two method names.
		action.setServiceProxy(new ServiceProxy() {
			public EventResponse doService(D3biValueObject vo,
					String serviceId, String methodName) {
				assertEquals("sampleService.first", serviceId + "." + methodName);
				received = vo;
				return response;
			}
		});
	}

	@Test
	public void serviceAnswerReplacesModel() throws Exception {
		D3biValueObject model = new D3biValueObject();
		action.setD3Model(model);
		assertEquals("success", action.execute());
		assertSame(model, received);
		assertSame(answer, action.getModel());
	}

	@Test
	public void handlerTransformsAnswer() throws Exception {
		final D3biValueObject transformed = new D3biValueObject();
		action.setModelTransacthandler(new ModelTransactHandler() {
			public D3biValueObject transact(D3biValueObject vo) {
				assertSame(answer, vo);
				return transformed;
			}
		});
		// as a request parameter of that name does
		action.setModelTransacthandler(null);
		action.execute();
		assertSame(transformed, action.getModel());
	}

	@Test
	public void serviceErrorsBecomeActionException() throws Exception {
		// Both business and system failures must become an ActionException with the same message
		// and cause.
		Throwable[] failures = { new ApplicationException("rule broken"),
				new GeneralFailureException("system down", null) };
		for (Throwable failure : failures) {
			response.setD3biException(failure);
			try {
				action.execute();
				fail();
			} catch (ActionException e) {
				assertEquals(failure.getMessage(), e.getMessage());
				assertSame(failure, e.getCause());
			}
		}
		// Other exception types are not wrapped; the business data still replaces the model.
		response.setD3biException(new IllegalStateException());
		action.execute();
		assertSame(answer, action.getModel());
		// A null EventResponse must fail with a message that begins "get null from service:".
		response = null;
		try {
			action.execute();
			fail();
		} catch (ActionException e) {
			assertTrue(e.getMessage().startsWith("get null from service:"));
		}
	}

	@Test
	public void afterPropertiesSetRefusesMissingSettings() throws Exception {
		action.afterPropertiesSet();
		// i=0 leaves the proxy unset, i=1 the serviceId unset, and i=2 gives an empty method list;
		// each case must throw IllegalArgumentException.
		for (int i = 0; i < 3; i++) {
			CommonAction unset = new CommonAction();
			if (i != 0) {
				unset.setServiceProxy(action.getServiceProxy());
			}
			if (i != 1) {
				unset.setServiceId(action.getServiceId());
			}
			unset.setMethodNames(i != 2 ? action.getMethodNames() : new String[0]);
			try {
				unset.afterPropertiesSet();
				fail();
			} catch (IllegalArgumentException e) {
			}
		}
	}
}
