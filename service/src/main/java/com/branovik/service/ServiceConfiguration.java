/*
 * Acts as a process-wide registry, built when the class loads, that maps an interface type to one
 * shared implementation without any container. ServiceParse maps to DefaultServiceParse and
 * ServiceClient maps to DefaultServiceClient.
 */
package com.branovik.service;

import com.branovik.service.api.handler.ServiceClient;
import com.branovik.service.api.parse.ServiceParse;
import com.branovik.service.handler.impl.DefaultServiceClient;
import com.branovik.service.parse.impl.DefaultServiceParse;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 描述：服务组件配置，按类型提供服务组件实例（单例，不依赖Spring容器）
 * </pre>
 */
public class ServiceConfiguration {

	private static final ServiceConfiguration INSTANCE = new ServiceConfiguration();

	private Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

	private ServiceConfiguration() {
		beans.put(ServiceParse.class, new DefaultServiceParse());
		beans.put(ServiceClient.class, new DefaultServiceClient());
	}

	public static ServiceConfiguration getInstance() {
		return INSTANCE;
	}

	/**
	 * Looks up the exact Class key, so a subtype or an unregistered type returns null, and callers
	 * must cast the result.
	 */
	public Object getBean(Class<?> type) {
		return beans.get(type);
	}
}
