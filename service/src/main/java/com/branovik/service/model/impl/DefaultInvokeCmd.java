/*
 * Mutable bean form of InvokeCmd, with one field per getter and setter pair and no validation.
 * Every string starts as null and needPrefix starts as false.
 */
package com.branovik.service.model.impl;

import com.branovik.service.api.model.InvokeCmd;

public class DefaultInvokeCmd implements InvokeCmd {

	private String address;

	private String operatorName;

	/**
	 * DefaultServiceClient reads this only for JSON parameters, where it decides whether each
	 * generated element is written as ns:name or as name.
	 */
	private boolean needPrefix;

	private String operatorNamespace;

	/**
	 * When set, DefaultServiceClient sends it verbatim and ignores jsonParam.
	 */
	private String xmlParam;

	/**
	 * Must hold a JSON object when used; a top-level array or scalar makes getAsJsonObject throw.
	 */
	private String jsonParam;

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public String getOperatorName() {
		return operatorName;
	}

	@Override
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	@Override
	public boolean isNeedPrefix() {
		return needPrefix;
	}

	@Override
	public void setNeedPrefix(boolean needPrefix) {
		this.needPrefix = needPrefix;
	}

	@Override
	public String getOperatorNamespace() {
		return operatorNamespace;
	}

	@Override
	public void setOperatorNamespace(String operatorNamespace) {
		this.operatorNamespace = operatorNamespace;
	}

	@Override
	public String getXmlParam() {
		return xmlParam;
	}

	@Override
	public void setXmlParam(String xmlParam) {
		this.xmlParam = xmlParam;
	}

	@Override
	public String getJsonParam() {
		return jsonParam;
	}

	@Override
	public void setJsonParam(String jsonParam) {
		this.jsonParam = jsonParam;
	}
}
