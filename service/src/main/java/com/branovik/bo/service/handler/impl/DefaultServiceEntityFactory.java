/*
 * Creates a fresh service entity for one XML element by matching its type attribute against the
 * prototype entities in serviceEntities. It instantiates the matching class through its
 * no-argument constructor and copies the element's attributes onto the new object.
 */
package com.branovik.bo.service.handler.impl;

import com.branovik.base.core.util.string.StringUtil;
import com.branovik.base.core.util.time.DateFormatUtil;
import com.branovik.bo.service.handler.ServiceEntityFactory;
import com.branovik.bo.service.model.ServiceEntity;
import com.branovik.service.api.exception.ServiceManagerException;

import java.util.Date;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class DefaultServiceEntityFactory  implements ServiceEntityFactory{

	/**
	 * Prototypes only: their getType values select the class, and they are never returned
	 * themselves.
	 */
	private List<ServiceEntity> serviceEntities;

	public void setServiceEntities(List<ServiceEntity> serviceEntities) {
		this.serviceEntities = serviceEntities;
	}

	@Override
	public ServiceEntity generate(Element elem) {
		ServiceEntity serviceEntity = null;
		Attribute attribute = elem.attribute("type");
		String text = attribute.getText();
		if(StringUtil.isEmpty(text)){
			// An empty type yields null rather than an exception.
			return serviceEntity;
		}
		for(ServiceEntity entity : serviceEntities){
			if( text.equals(entity.getType())){
				try {
					// The loop keeps scanning, so if several prototypes share a type the last
					// match is returned; no match returns null.
					serviceEntity = entity.getClass().newInstance();
					serviceEntity.setCreateby(elem.attributeValue("createby"));
					String dateStr = elem.attributeValue("createdate");
					if(StringUtil.isNotEmpty(dateStr)){
						Date date = DateFormatUtil.parse(dateStr);
						serviceEntity.setCreatedate(date);
					}
					serviceEntity.setDescription(elem.attributeValue("description"));
					serviceEntity.setEnable(elem.attributeValue("enable"));
					serviceEntity.setGroup(elem.attributeValue("group"));
					serviceEntity.setInput(elem.attributeValue("input"));
					serviceEntity.setName(elem.attributeValue("name"));
					serviceEntity.setOutput(elem.attributeValue("output"));
					String priorityStr = elem.attributeValue("priority");
					if(StringUtil.isNotEmpty(priorityStr)){
						// For example priority="5" becomes 5; a non-numeric value falls to the
						// catch below and is reported as a creation error for this type.
						serviceEntity.setPriority(Integer.parseInt(priorityStr));
					}
					serviceEntity.setUrl(elem.attributeValue("url"));
				} catch (Exception e) {
					throw new ServiceManagerException("创建类型为:"+ text +"的服务对象实例时出错");
				}
			}
		}
		return serviceEntity;
	}

}
