/*
 * Parsed form of a WSDL. The endpoint address and target namespace are fixed at construction,
 * while the service entries and the operations keyed by name are filled by the parser through the
 * live collections that the getters return.
 */
package com.branovik.service.ws.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：WSDL描述的服务：地址、命名空间及各操作
 * </pre>
 */
public class SoapService {

	private String address;

	private String namespace;

	/**
	 * One entry per WSDL service element, each carrying the prefix flag.
	 */
	private List<SoapServiceInfo> soapServiceInfos = new ArrayList<SoapServiceInfo>();

	private Map<String, SoapBindingOperationInfo> soapBindingOperationInfos = new HashMap<String, SoapBindingOperationInfo>();

	public SoapService(String address, String namespace) {
		this.address = address;
		this.namespace = namespace;
	}

	public String getAddress() {
		return address;
	}

	public String getNamespace() {
		return namespace;
	}

	public List<SoapServiceInfo> getSoapServiceInfos() {
		return soapServiceInfos;
	}

	public Map<String, SoapBindingOperationInfo> getSoapBindingOperationInfos() {
		return soapBindingOperationInfos;
	}

	/**
	 * Returns null for an operation name that was not in the WSDL.
	 */
	public SoapBindingOperationInfo getSoapBindingOperationInfo(String operationName) {
		return soapBindingOperationInfos.get(operationName);
	}
}
