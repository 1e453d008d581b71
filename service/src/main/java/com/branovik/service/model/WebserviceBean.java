/*
 * ServiceBean for a parsed WSDL: it reports the fixed type "webservice" and carries the
 * SoapService that DefaultServiceParse builds.
 */
package com.branovik.service.model;

import com.branovik.service.api.model.ServiceBean;
import com.branovik.service.ws.model.SoapService;

public class WebserviceBean implements ServiceBean {

	private SoapService soapService;

	public WebserviceBean(SoapService soapService) {
		this.soapService = soapService;
	}

	@Override
	public String getType() {
		return "webservice";
	}

	public SoapService getSoapService() {
		return soapService;
	}
}
