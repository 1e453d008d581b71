package com.branovik.bo.service.handler;

import com.branovik.bo.service.model.ServiceEntity;

import org.dom4j.Element;

/**
 * Turns one parsed dom4j element into a matching ServiceEntity implementation.
 */
public interface ServiceEntityFactory {

	/**
	 * 根据type 生成对应的实例
	 * @param element
	 * @return
	 */
	ServiceEntity generate(Element element);
	
}
