/*
 * Stores a caller-supplied entity list and finds the entity whose group and name both match
 * exactly; setServiceEntities must first receive a non-null list, or lookups throw
 * NullPointerException.
 */
package com.branovik.bo.service.session.impl;

import com.branovik.base.core.util.string.StringUtil;
import com.branovik.bo.service.model.ServiceEntity;
import com.branovik.bo.service.session.ServiceSession;

import java.util.List;

public class ServiceSessionImpl implements ServiceSession {
	private List<ServiceEntity> serviceEntities;

	@Override
	public List<ServiceEntity> getServiceEntities() {
		return serviceEntities;
	}

	@Override
	public void setServiceEntities(List<ServiceEntity> serviceEntities) {
		this.serviceEntities = serviceEntities;
	}

	@Override
	public ServiceEntity getServiceEntity(String group, String name) {
		ServiceEntity serviceEntity = null;
		// An empty group or name returns null without scanning the list.
		if (StringUtil.isEmpty(group) || StringUtil.isEmpty(name)) {
			return serviceEntity;
		}
		// There is no break on a match, so among duplicates the last one in list order wins; no
		// match leaves null.
		for (ServiceEntity entity : serviceEntities) {
			if (name.equals(entity.getName()) && group.equals(entity.getGroup())) {
				serviceEntity = entity;
			}
		}
		return serviceEntity;
	}

}
