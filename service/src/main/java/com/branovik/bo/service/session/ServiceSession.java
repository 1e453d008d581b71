package com.branovik.bo.service.session;

import com.branovik.bo.service.model.ServiceEntity;

import java.util.List;

public interface ServiceSession {
	public List<ServiceEntity> getServiceEntities();

	/**
	 * The list given here is the one getServiceEntity searches, so later lookups see it.
	 */
	public void setServiceEntities(List<ServiceEntity> serviceEntities);

	/**
	 * Looks up a service entity by group and name.
	 */
	public ServiceEntity getServiceEntity(String group, String name);
}
