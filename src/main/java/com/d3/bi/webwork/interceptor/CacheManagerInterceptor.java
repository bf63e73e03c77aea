/*
 * Caches an action's result string and model in an Ehcache cache, keyed by namespace, action name,
 * method and the reflection hash codes of the model's bean properties. Before the action runs, a
 * model-driven action with a non-null model is looked up. A hit puts the cached model on the stack
 * top and in the action, then returns the cached result without invoking the action. On a miss the
 * invocation proceeds, and its result and model are stored under the key computed beforehand.
 */
package com.d3.bi.webwork.interceptor;

import com.d3.bi.basecommon.vo.D3biValueObject;
import com.d3.bi.webwork.action.BaseModelServiceAction;
import com.d3.bi.webwork.vo.D3CachedVoForWebwork;
import com.opensymphony.xwork.ActionInvocation;
import com.opensymphony.xwork.ActionProxy;
import com.opensymphony.xwork.ModelDriven;
import com.opensymphony.xwork.interceptor.Interceptor;
import com.opensymphony.xwork.util.OgnlValueStack;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.WrapDynaBean;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 
 * 用来管理action是否进行缓存管理
 * 
 * 
 */
public class CacheManagerInterceptor implements Interceptor {

	private static final Log logger = LogFactory
			.getLog(CacheManagerInterceptor.class);

	/**
	 * Must be set before intercept runs, since both the lookup and the store use it.
	 */
	private Cache cache;

	public Cache getCache() {
		return cache;
	}

	public void setCache(Cache cache) {
		this.cache = cache;
	}

	public void destroy() {

	}

	public void init() {

	}

	public String intercept(ActionInvocation invocation) throws Exception {

		Object action = invocation.getAction();
		ActionProxy proxy = invocation.getProxy();
		String method = proxy.getConfig().getMethodName();
		String result;
		StringBuffer key = new StringBuffer();
		Object model = null;
		if (action instanceof ModelDriven) {
			model = ((ModelDriven) action).getModel();
			OgnlValueStack stack = invocation.getStack();
			if (model != null) {
				// The key reflects the model before the action runs, so a later request whose
				// model properties hash the same reaches this entry.
				key = new StringBuffer(getCacheKey(proxy.getNamespace(), proxy
						.getActionName(), method, model));
				Element element = cache.get(key.toString());
				if (element != null) {
					Object value = element.getValue();
					if (cache != null && value instanceof D3CachedVoForWebwork) {
						logger.info("get result from cache by key:" + key);
						// On a hit, the top of the value stack and the action's model are swapped for
						// the cached model and the cached result string returned, so the action never
						// runs.
						stack.pop();
						stack.push(((D3CachedVoForWebwork) value).getVo());
						if (action instanceof BaseModelServiceAction) {
							((BaseModelServiceAction) action)
									.setD3Model((D3biValueObject) ((D3CachedVoForWebwork) value)
											.getVo());
						}
						return ((D3CachedVoForWebwork) value).getResult();
					}
				}
			}
		}
		// Built again because the hit path may not have run; a null model yields only
		// namespace.action.method.
		key = new StringBuffer(getCacheKey(proxy.getNamespace(),
				proxy.getActionName(), method, model));
		result = invocation.invoke();
		OgnlValueStack stack = invocation.getStack();
		// The action's model after it ran (or, without one, the top of the stack) is stored for
		// later hits.
		model = action instanceof ModelDriven ? ((ModelDriven) action).getModel()
				: stack.peek();
		
		// The entry pairs the result string with the model so that a hit can restore both.
		D3CachedVoForWebwork vo = new D3CachedVoForWebwork();
		vo.setResult(result);
		vo.setVo(model);
		Element element = new Element(key.toString(), vo);
		cache.put(element);
		logger.info("put result to cache by key:" + key);

		return result;
	}

	/**
	 * getCacheKey
	 * 
	 * 
	 * @param nameSpace
	 * @param actionName
	 * @param methodName
	 * @param bean
	 * @return
	 */

	private static String getCacheKey(String nameSpace, String actionName,
			String methodName, Object bean) {
		// Example: namespace /bi, action report, method execute, and properties holding null and a
		// value hashing to 42 give /bi.report.execute(null,42,); the trailing comma stays, and a
		// bean with no properties adds no parentheses.
		StringBuffer sb = new StringBuffer();
		sb.append(nameSpace).append(".").append(actionName).append(".").append(
				methodName);

		if (bean != null) {
			DynaBean dynaBean = new WrapDynaBean(bean);
			DynaProperty[] dynaProperties = dynaBean.getDynaClass()
					.getDynaProperties();
			int length = dynaProperties.length;
			// 数组长度
			if (length != 0) {
				sb.append("(");
				for (DynaProperty property : dynaProperties) {
					Object object = dynaBean.get(property.getName());
					if (object != null) {
						// Each non-null property adds the hash code that HashCodeBuilder computes
						// from its fields by reflection.
						sb.append(HashCodeBuilder.reflectionHashCode(object));
					} else {
						sb.append("null");
					}
					sb.append(",");
				}
				sb.append(")");
			}
		}
		return sb.toString();
	}
}
