/*
 * Drives the configured "hello" action end to end with mock servlet requests and checks what lands
 * in request attributes. One Spring context is shared by all tests and installed as the global
 * xwork object factory, and each simulated request gets a fresh request, response and
 * ActionContext. The tests check that a repeated identical request reuses the cached model, that a
 * handler's answer is what gets cached, and that request parameters cannot overwrite action
 * settings. The last tests call the interceptor and result directly through a hand-built
 * ActionInvocation.
 */
package com.d3.bi.webwork;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.sample.HelloVO;
import com.d3.bi.webwork.ModelTransactHandler;
import com.d3.bi.webwork.action.CommonAction;
import com.d3.bi.webwork.interceptor.PutModelParameterToRequestInterceptor;
import com.d3.bi.webwork.views.RequestResult;
import com.opensymphony.webwork.WebWorkStatics;
import com.opensymphony.xwork.Action;
import com.opensymphony.xwork.ActionContext;
import com.opensymphony.xwork.ActionInvocation;
import com.opensymphony.xwork.ActionProxy;
import com.opensymphony.xwork.ActionProxyFactory;
import com.opensymphony.xwork.ModelDriven;
import com.opensymphony.xwork.ObjectFactory;
import com.opensymphony.xwork.config.entities.ActionConfig;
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

	/**
	 * Static because it is built once in startApplication and read by every test.
	 */
	private static ApplicationContext context;

	private MockHttpServletRequest request;

	private MockHttpServletResponse response;

	private Map<String, Object> extraContext;

	@BeforeClass
	public static void startApplication() {
		context = new FileSystemXmlApplicationContext(
				"src/main/webapp/WEB-INF/applicationContext.xml");
		// Installed as the process-wide factory so xwork builds actions from Spring beans; tests
		// that swap it must restore it.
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
		// ActionContext is thread-bound, so each simulated request replaces the previous context.
		ActionContext.setContext(new ActionContext(extraContext));
	}

	private ActionProxy request(String name, String... others) throws Exception {
		// Re-running setUp makes the request and response fields point at this request's mocks,
		// which the callers then inspect.
		setUp();
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("name", new String[] { name });
		for (String other : others) {
			// Each entry must read name=value: "serviceId=cacheManager" gives key "serviceId" and
			// value "cacheManager"; any text after a second '=' is dropped.
			String[] pair = other.split("=");
			// Values are wrapped in String[] because servlet parameter maps hold arrays.
			parameters.put(pair[0], new String[] { pair[1] });
		}
		extraContext.put(ActionContext.PARAMETERS, parameters);
		ActionProxy proxy = ActionProxyFactory.getFactory()
				.createActionProxy("/bi", "hello", extraContext);
		// Every helper call must succeed and forward to /hello.jsp, so callers only check
		// attributes.
		assertEquals("success", proxy.execute());
		assertEquals("/hello.jsp", response.getForwardedUrl());
		return proxy;
	}

	@Test
	public void identicalRequestIsServedFromCache() throws Exception {
		ActionProxy first = request("Ann");
		assertEquals("Hello, Ann!", request.getAttribute("greeting"));
		// Same parameters as the first call, so this request should be answered from the cache.
		ActionProxy again = request("Ann");
		// the service did not run: the action holds the model that the first request cached
		assertSame(((ModelDriven) first.getAction()).getModel(),
				((ModelDriven) again.getAction()).getModel());
		assertEquals("Hello, Ann!", request.getAttribute("greeting"));
		assertEquals("Hello, Ann!", again.getInvocation().getStack()
				.findValue("greeting"));
		// A different name must not get Ann's cached greeting.
		request("Bob");
		assertEquals("Hello, Bob!", request.getAttribute("greeting"));
	}

	@Test
	public void cacheKeepsModelThatHandlerReturned() throws Exception {
		// Gives every built action a handler that replaces the service answer with a fixed
		// "Welcome" model.
		SpringObjectFactory factory = new SpringObjectFactory() {
			public Action buildAction(ActionConfig config) throws Exception {
				CommonAction action = (CommonAction) super.buildAction(config);
				action.setModelTransacthandler(new ModelTransactHandler() {
					public D3biValueObject transact(D3biValueObject vo) {
						HelloVO answer = new HelloVO();
						answer.setGreeting("Welcome");
						return answer;
					}
				});
				return action;
			}
		};
		factory.setApplicationContext(context);
		// Kept so the finally block can put back the shared factory for the other tests.
		ObjectFactory original = ObjectFactory.getObjectFactory();
		ObjectFactory.setObjectFactory(factory);
		try {
			request("Cid");
			request("Cid");
			// The second, cached request still shows "Welcome", so the cache holds the handler's
			// model rather than the raw service answer.
			assertEquals("Welcome", request.getAttribute("greeting"));
		} finally {
			ObjectFactory.setObjectFactory(original);
		}
	}

	@Test
	public void requestCannotChangeActionSettings() throws Exception {
		// These parameters name action settings; the normal greeting proves the service still ran
		// with the configured values.
		request("Zed", "serviceId=cacheManager", "methodNames=hashCode",
				"serviceProxy=none");
		assertEquals("Hello, Zed!", request.getAttribute("greeting"));
	}

	/**
	 * Dynamic proxy: invoke runs the action, getAction returns it, getInvocationContext returns
	 * the current context, and every other method returns null, so the code under test may rely
	 * only on these three.
	 */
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
		// PlainAction is not ModelDriven, so its own getter (title) is copied to the request
		// instead of a model.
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
