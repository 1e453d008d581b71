/*
 * Builds a SOAP 1.1 envelope from an InvokeCmd, posts it over HttpURLConnection and reads the
 * answer out of the response Body. invoke fills the operation element either with raw XML or with
 * one child element per top-level JSON field, then hands the envelope to post. post returns the
 * raw text and a fault flag taken from the HTTP status. invoke then parses that text: a Fault
 * element becomes a fault carrying its faultstring, and any other first Body child yields the text
 * of its return element, or null when it has no children.
 */
package com.branovik.service.handler.impl;

import com.branovik.service.api.exception.ServiceManagerException;
import com.branovik.service.api.handler.ServiceClient;
import com.branovik.service.api.model.InvokeCmd;
import com.branovik.service.api.model.InvokeResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.util.StreamUtils;

/**
 * <pre>
 * 描述：以SOAP 1.1调用webservice操作
 * </pre>
 */
public class DefaultServiceClient implements ServiceClient {

	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	@Override
	public InvokeResult invoke(InvokeCmd invokeCmd) {
		StringBuilder params = new StringBuilder();
		// XML parameters win when both forms are set; when neither is set, the operation element
		// is sent with no children.
		if (invokeCmd.getXmlParam() != null) {
			params.append(invokeCmd.getXmlParam());
		} else if (invokeCmd.getJsonParam() != null) {
			// Only elements generated from JSON get the ns: prefix; raw XML is inserted exactly as
			// given.
			String prefix = invokeCmd.isNeedPrefix() ? "ns:" : "";
			for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(invokeCmd.getJsonParam())
					.getAsJsonObject().entrySet()) {
				JsonElement value = entry.getValue();
				// A primitive is sent as its plain text, while objects, arrays and JSON null are
				// sent as their JSON text. For example, {"age":30,"tags":[1]} gives
				// <age>30</age><tags>[1]</tags>.
				String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
				// Only & and < are escaped. & has to be replaced first, otherwise the &lt;
				// produced for < would become &amp;lt;.
				params.append("<" + prefix + entry.getKey() + ">")
						.append(text.replace("&", "&amp;").replace("<", "&lt;"))
						.append("</" + prefix + entry.getKey() + ">");
			}
		}
		// The operation element always uses the ns prefix, and that prefix is bound to the
		// operator namespace on the same element.
		String operation = "ns:" + invokeCmd.getOperatorName();
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV + "\"><soapenv:Body><" + operation
				+ " xmlns:ns=\"" + invokeCmd.getOperatorNamespace() + "\">" + params + "</" + operation
				+ "></soapenv:Body></soapenv:Envelope>";
		// text/xml is the SOAP 1.1 content type, and post appends the utf-8 charset to it.
		InvokeResult result = post(invokeCmd.getAddress(), "text/xml", "\"\"", envelope);
		// An empty reply comes back from post with a null object and is returned unchanged,
		// keeping its fault flag, so a 2xx reply with no body is void.
		if (result.getObject() == null) {
			return result;
		}
		try {
			// Expects the text to be a SOAP envelope whose Body has at least one child; that first
			// child is either a Fault or the operation's response wrapper.
			Element body = DocumentHelper.parseText((String) result.getObject()).getRootElement().element("Body");
			Element response = body.elements().get(0);
			// The message in faultstring becomes the result object, whatever HTTP status carried
			// the fault.
			if ("Fault".equals(response.getName())) {
				return new InvokeResult(response.elementText("faultstring"), true);
			}
			// A wrapper with no children is void. Otherwise only the child named return is read,
			// so a child under any other name also gives null.
			return new InvokeResult(response.elements().isEmpty() ? null : response.elementText("return"), false);
		} catch (DocumentException e) {
			throw new ServiceManagerException(invokeCmd.getAddress() + ",响应解析失败。");
		}
	}

	/**
	 * 以POST方式发送请求：响应状态出错时为fault，响应内容为空时为void
	 */
	public static InvokeResult post(String address, String contentType, String soapAction, String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType + ";charset=utf-8");
			// Passing null leaves the SOAPAction header out, so the method can post non-SOAP
			// bodies too.
			if (soapAction != null) {
				connection.setRequestProperty("SOAPAction", soapAction);
			}
			StreamUtils.copy(body, StandardCharsets.UTF_8, connection.getOutputStream());
			// Any status of 400 or above is a fault, for example a SOAP fault sent with 500. For
			// such statuses getInputStream throws, so the body is read from the error stream
			// instead.
			boolean fault = connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST;
			InputStream in = fault ? connection.getErrorStream() : connection.getInputStream();
			// getErrorStream can return null when no body was sent; that case is treated like an
			// empty body.
			String text = in == null ? "" : StreamUtils.copyToString(in, StandardCharsets.UTF_8);
			// Empty text becomes a null object, so an empty success is void and an empty error is
			// a fault with a null object.
			return new InvokeResult(text.isEmpty() ? null : text, fault);
		} catch (IOException e) {
			// Network and I/O errors, including a malformed address (MalformedURLException is an
			// IOException), surface as ServiceManagerException with no cause attached.
			throw new ServiceManagerException(address + ",服务调用失败。");
		}
	}
}
