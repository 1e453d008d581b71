/*
 * Turns a WSDL document into a WebserviceBean in one pass. parse first loads every schema under
 * types, following schemaLocation references, into a map of global definitions keyed by kind and
 * name. It then takes the endpoint address from the first service port, indexes the messages by
 * name, and resolves the input parts of each portType operation to element structures. structure
 * and collect walk an element recursively into nested LinkedHashMaps that map each child name to a
 * type name or a sub-map, in schema order. Any failure is printed and rethrown as
 * ServiceManagerException naming the URL.
 */
package com.branovik.service.parse.impl;

import com.branovik.bo.service.handler.impl.DefaultServiceConfiguration;
import com.branovik.service.api.exception.ServiceManagerException;
import com.branovik.service.api.model.ServiceBean;
import com.branovik.service.api.parse.ServiceParse;
import com.branovik.service.model.WebserviceBean;
import com.branovik.service.ws.model.SoapBindingOperationInfo;
import com.branovik.service.ws.model.SoapParamInfo;
import com.branovik.service.ws.model.SoapService;
import com.branovik.service.ws.model.SoapServiceInfo;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * <pre>
 * 描述：解析WSDL（SOAP 1.1，document/literal）：服务地址、命名空间及各操作的入参结构
 * </pre>
 */
public class DefaultServiceParse implements ServiceParse {

	@Override
	@SuppressWarnings("unchecked")
	public ServiceBean parse(String url) {
		try {
			Element definitions = read(url).getRootElement();
			// schema中的全局定义，键为"元素类别 名称"，如"complexType greet"
			Map<String, Element> named = new HashMap<String, Element>();
			// Becomes true if any schema read, imported ones included, declares
			// elementFormDefault="qualified"; one such schema marks the whole service as prefixed.
			boolean qualified = false;
			for (Element schema : definitions.element("types").elements("schema")) {
				qualified |= readSchema(schema, url, named);
			}
			// The location comes only from the first service, its first port and that port's
			// address element, because element() returns the first match.
			Element address = definitions.element("service").element("port").element("address");
			SoapService soapService = new SoapService(address.attributeValue("location"),
					definitions.attributeValue("targetNamespace"));
			// Adds one SoapServiceInfo per service element, all sharing the same flag; a WSDL with
			// two services gives two entries that are both true or both false.
			for (int i = 0; i < definitions.elements("service").size(); i++) {
				soapService.getSoapServiceInfos().add(new SoapServiceInfo(qualified));
			}
			Map<String, Element> messages = new HashMap<String, Element>();
			// A later message with the same name replaces an earlier one.
			for (Element message : definitions.elements("message")) {
				messages.put(message.attributeValue("name"), message);
			}
			for (Element portType : definitions.elements("portType")) {
				for (Element operation : portType.elements("operation")) {
					SoapBindingOperationInfo operationInfo = new SoapBindingOperationInfo();
					// The message attribute is a QName such as tns:greet; localName strips the
					// prefix so it matches the message's name attribute.
					Element message = messages.get(localName(operation.element("input").attributeValue("message")));
					for (Element part : message.elements("part")) {
						// Each part is resolved through its element attribute among global element
						// definitions. A part without an element attribute makes localName throw,
						// and the whole parse fails.
						Element element = named.get("element " + localName(part.attributeValue("element")));
						// The part's element must resolve to a complex type, because the result is
						// cast to a map; a simple type name would fail the cast and the parse.
						operationInfo.getInputParams().add(new SoapParamInfo((Map<String, Object>) structure(element, named)));
					}
					// Operations are keyed by name only, so same-named operations in different
					// portTypes replace one another.
					soapService.getSoapBindingOperationInfos().put(operation.attributeValue("name"), operationInfo);
				}
			}
			return new WebserviceBean(soapService);
		} catch (Exception e) {
			// The trace goes to standard error here, because the replacement exception carries no
			// cause.
			e.printStackTrace();
			throw new ServiceManagerException(url + ",WSDL解析失败。");
		}
	}

	/**
	 * Loads both the WSDL and every referenced schema, so the reader setup applies to each of
	 * them.
	 */
	private Document read(String url) throws Exception {
		SAXReader reader = new SAXReader();
		DefaultServiceConfiguration.disableExternalEntities(reader);
		return reader.read(new URL(url));
	}

	/**
	 * 收集schema的全局定义，跟随import/include的schemaLocation；返回参数元素是否需带前缀
	 */
	private boolean readSchema(Element schema, String url, Map<String, Element> named) throws Exception {
		boolean qualified = "qualified".equals(schema.attributeValue("elementFormDefault"));
		for (Element child : schema.elements()) {
			String location = child.attributeValue("schemaLocation");
			if (location != null) {
				String schemaUrl = new URL(new URL(url), location).toString();
				qualified |= readSchema(read(schemaUrl).getRootElement(), schemaUrl, named);
			} else if (child.attributeValue("name") != null) {
				// Keys join kind and name, e.g. "element greet" and "complexType greet", so an
				// element and a type with the same name don't collide. A later equal key replaces
				// the earlier entry. Children with neither a name nor a schemaLocation are
				// skipped.
				named.put(child.getName() + " " + child.attributeValue("name"), child);
			}
		}
		return qualified;
	}

	/**
	 * 元素的结构：简单类型为类型名，复杂类型为按schema顺序的子元素结构
	 */
	private Object structure(Element element, Map<String, Element> named) {
		// The type defaults to anyType and any prefix is dropped, so xs:string becomes string.
		String typeName = localName(element.attributeValue("type", "anyType"));
		// An inline complexType takes precedence over a named one.
		Element type = element.element("complexType");
		if (type == null) {
			type = named.get("complexType " + typeName);
		}
		// With no complex type found, the element counts as simple and its type name is returned;
		// a named simpleType also ends up here as just its name.
		if (type == null) {
			return typeName;
		}
		Map<String, Object> structureInfos = new LinkedHashMap<String, Object>();
		collect(type, named, structureInfos);
		return structureInfos;
	}

	/**
	 * Descends through wrappers such as sequence, choice or all until it reaches element children.
	 * Other children that contain no elements add nothing.
	 */
	private void collect(Element parent, Map<String, Element> named, Map<String, Object> structureInfos) {
		for (Element child : parent.elements()) {
			if ("element".equals(child.getName())) {
				// For a repeated child name, the first position is kept but the later structure
				// wins.
				structureInfos.put(child.attributeValue("name"), structure(child, named));
			} else {
				collect(child, named, structureInfos);
			}
		}
	}

	/**
	 * Returns the text after the first colon, or the whole string when there is none (indexOf
	 * gives -1, so substring(0)). A null argument throws.
	 */
	private String localName(String qName) {
		return qName.substring(qName.indexOf(':') + 1);
	}
}
