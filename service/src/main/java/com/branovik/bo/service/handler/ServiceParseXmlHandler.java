package com.branovik.bo.service.handler;

import com.branovik.bo.service.session.ServiceSession;

/**
 * <pre>
 * 描述：解析xml文件
 * </pre>
 */
public interface ServiceParseXmlHandler {

	/**
	 * 解析xml文件
	 * @param serviceKey
	 * @return
	 */
	ServiceSession parse(String serviceKey);
}
