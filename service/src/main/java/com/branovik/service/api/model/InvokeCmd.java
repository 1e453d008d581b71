/*
 * Describes one call: the address, the operation name and namespace, the prefix flag, and the
 * parameters as ready-made XML or as a JSON object. DefaultServiceClient uses the XML form when
 * both are set.
 */
package com.branovik.service.api.model;

/**
 * <pre>
 * 描述：服务调用命令
 * </pre>
 */
public interface InvokeCmd {

	String getAddress();

	void setAddress(String address);

	String getOperatorName();

	void setOperatorName(String operatorName);

	boolean isNeedPrefix();

	void setNeedPrefix(boolean needPrefix);

	String getOperatorNamespace();

	void setOperatorNamespace(String operatorNamespace);

	String getXmlParam();

	void setXmlParam(String xmlParam);

	String getJsonParam();

	void setJsonParam(String jsonParam);
}
