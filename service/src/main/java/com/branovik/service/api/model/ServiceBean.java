package com.branovik.service.api.model;

/**
 * <pre>
 * 描述：解析得到的服务描述
 * </pre>
 */
public interface ServiceBean {

	/**
	 * WebServiceEntity only uses beans whose type is "webservice".
	 */
	String getType();
}
