/*
 * Service of type "http": invoke posts the business data's string form as an application/json body
 * to the configured url and returns the client's result.
 */
package com.branovik.bo.service.model.impl;

import com.branovik.bo.api.model.BoData;
import com.branovik.service.api.model.InvokeResult;
import com.branovik.service.handler.impl.DefaultServiceClient;

public class HttpServiceEntity extends AbstractServiceEntity {
	@Override
	public String getType() {
		return "http";
	}

	@Override
	public InvokeResult invoke(BoData dataObject) {
		return DefaultServiceClient.post(getUrl(), "application/json", null, dataObject.toString());
	}
}
