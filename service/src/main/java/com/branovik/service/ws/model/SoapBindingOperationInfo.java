/*
 * Input parameters of one operation, one entry per message part in WSDL order, filled through the
 * live list that getInputParams returns.
 */
package com.branovik.service.ws.model;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：WSDL中的一个操作及其入参
 * </pre>
 */
public class SoapBindingOperationInfo {

	private List<SoapParamInfo> inputParams = new ArrayList<SoapParamInfo>();

	public List<SoapParamInfo> getInputParams() {
		return inputParams;
	}
}
