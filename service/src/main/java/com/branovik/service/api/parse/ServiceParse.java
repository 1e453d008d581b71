/*
 * Reads a service description from the given URL into a ServiceBean.
 */
package com.branovik.service.api.parse;

import com.branovik.service.api.model.ServiceBean;

/**
 * <pre>
 * 描述：解析服务描述（如WSDL）
 * </pre>
 */
public interface ServiceParse {

	ServiceBean parse(String url);
}
