/*
 * Holds, for one WSDL service, the prefix flag that DefaultServiceParse derives from
 * elementFormDefault across all the schemas it reads.
 */
package com.branovik.service.ws.model;

/**
 * <pre>
 * 描述：WSDL中的一个service
 * </pre>
 */
public class SoapServiceInfo {

	private boolean needPrefix;

	public SoapServiceInfo(boolean needPrefix) {
		this.needPrefix = needPrefix;
	}

	/**
	 * 参数元素是否需带命名空间前缀（elementFormDefault="qualified"）
	 */
	public boolean needPrefix() {
		return needPrefix;
	}
}
