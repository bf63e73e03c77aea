package com.d3.bi.webwork;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.d3.bi.sample.HelloVO;
import com.d3.bi.webwork.action.CommonAction;
import com.d3.bi.webwork.interceptor.PutModelParameterToRequestInterceptor;
import com.d3.bi.webwork.views.RequestResult;
import com.opensymphony.webwork.WebWorkStatics;
import com.opensymphony.xwork.Action;
import com.opensymphony.xwork.ActionContext;
import com.opensymphony.xwork.ActionInvocation;
import com.opensymphony.xwork.ActionProxy;
import com.opensymphony.xwork.ActionProxyFactory;
import com.opensymphony.xwork.ObjectFactory;
import com.opensymphony.xwork.spring.SpringObjectFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Runs the web app's own xwork.xml and applicationContext.xml, as the listeners in web.xml join
 * them, with mock servlet requests.
 */
public class WebAppTest implements WebWorkStatics {

	private static ApplicationContext context;

	private MockHttpServletRequest request;

	private MockHttpServletResponse response;

	private Map<String, Object> extraContext;

	@BeforeClass
	public static void startApplication() {
		context = new FileSystemXmlApplicationContext(
				"src/main/webapp/WEB-INF/applicationContext.xml");
		SpringObjectFactory factory = new SpringObjectFactory();
		factory.setApplicationContext(context);
		ObjectFactory.setObjectFactory(factory);
	}

	@Before
	public void setUp() {
		request = new MockHttpServletRequest();
		response = new MockHttpServletResponse();
		extraContext = new HashMap<String, Object>();
		extraContext.put(HTTP_REQUEST, request);
		extraContext.put(HTTP_RESPONSE, response);
		ActionContext.setContext(new ActionContext(extraContext));
	}

	private ActionProxy request(String name) throws Exception {
		setUp();
		extraContext.put(ActionContext.PARAMETERS, Collections.singletonMap(
				"name", new String[] { name }));
		ActionProxy proxy = ActionProxyFactory.getFactory()
				.createActionProxy("/bi", "hello", extraContext);
		assertEquals("success", proxy.execute());
		assertEquals("/hello.jsp", response.getForwardedUrl());
		return proxy;
	}

	@Test
	public void identicalRequestIsServedFromCache() throws Exception {
		request("Ann");
		assertEquals("Hello, Ann!", request.getAttribute("greeting"));
		ActionProxy again = request("Ann");
		// the service did not run: the action's own model stays without a greeting
		assertNull(request.getAttribute("greeting"));
		assertEquals("Hello, Ann!", again.getInvocation().getStack()
				.findValue("greeting"));
		request("Bob");
		assertEquals("Hello, Bob!", request.getAttribute("greeting"));
	}

	private ActionInvocation invocation(final Action action) {
		return (ActionInvocation) Proxy.newProxyInstance(getClass()
				.getClassLoader(), new Class[] { ActionInvocation.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method,
							Object[] args) throws Exception {
						String name = method.getName();
						if (name.equals("invoke")) {
							return action.execute();
						} else if (name.equals("getAction")) {
							return action;
						}
						return name.equals("getInvocationContext") ? ActionContext
								.getContext() : null;
					}
				});
	}

	@Test
	public void interceptorCopiesModelAfterAction() throws Exception {
		CommonAction action = (CommonAction) context.getBean("helloAction");
		((HelloVO) action.getModel()).setName("Eve");
		new PutModelParameterToRequestInterceptor()
				.intercept(invocation(action));
		assertEquals("Eve", request.getAttribute("name"));
		assertEquals("Hello, Eve!", request.getAttribute("greeting"));
	}

	@Test
	public void requestResultCopiesActionWithoutModel() throws Exception {
		new RequestResult().doExecute("/hello.jsp",
				invocation(new PlainAction()));
		assertEquals("report", request.getAttribute("title"));
		assertEquals("/hello.jsp", response.getForwardedUrl());
	}

	/** An action that is not ModelDriven. */
	public static class PlainAction implements Action {
		public String getTitle() {
			return "report";
		}

		public String execute() {
			return SUCCESS;
		}
	}
}
