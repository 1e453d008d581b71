/*
 * Builds a lookup from service keys to the XML resource paths that describe each service, once
 * Spring has set the properties. afterPropertiesSet reads the first configured resource, walks the
 * children of its servicelist element and stores each service key/resource pair in serviceMap.
 * getResourceByKey then answers from that map, and ServiceParseXmlHandlerImpl uses it to find a
 * service's file.
 */
package com.branovik.bo.service.handler.impl;

import com.branovik.base.core.util.string.StringUtil;
import com.branovik.bo.service.handler.ServiceConfiguration;
import com.branovik.service.api.exception.ServiceManagerException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;
import org.xml.sax.SAXException;

/**
 * 
 * <pre>
 * 描述：service对应的启用配置文件加载
 * </pre>
 */
public class DefaultServiceConfiguration implements ServiceConfiguration, InitializingBean {

	/**
	 * 资源文件的默认编码格式
	 */
	private static final String DEFAULT_ENCODING = "utf-8";
	/**
	 * Only index 0 is read; a null or empty array leaves serviceMap empty, so every lookup returns
	 * null.
	 */
	private Resource[] serviceConfig;
	private String encoding = DEFAULT_ENCODING;
	private Map<String, String> serviceMap = new HashMap<String, String>();

	

	public Resource[] getServiceConfig() {
		return serviceConfig;
	}

	public void setServiceConfig(Resource[] serviceConfig) {
		this.serviceConfig = serviceConfig;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * 实现初始化方法
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		initServiceSession();
	}

	/**
	 *  初始化service集合
	 */
	private void initServiceSession() {
		if (serviceConfig != null && serviceConfig.length > 0) {
			SAXReader reader = new SAXReader();
			reader.setEncoding(encoding);
			disableExternalEntities(reader);
			try {
				// getFile needs the resource to resolve to a filesystem file; otherwise the
				// IOException becomes a "file load failed" ServiceManagerException.
				Document doc = reader.read(serviceConfig[0].getFile());
				// element returns the first child named servicelist under the root, or null when
				// there is none.
				Element element = doc.getRootElement().element("servicelist");

				if (element == null) {
					throw new ServiceManagerException(serviceConfig[0]
							+ "文件的servicelist元素不存在或不是根元素下的第一元素");
				}
				Iterator<Element> iterator =  element.elements().iterator();
				while(iterator.hasNext()){
					Element e= iterator.next();

					if ("service".equals(e.getName())) {
						String key = e.attributeValue("key");
						String resource = e.attributeValue("resource");
						// Entries missing either attribute are skipped; a repeated key overwrites
						// the earlier path, so the last one wins.
						if (StringUtil.isNotEmpty(key)
								&& StringUtil.isNotEmpty(resource)) {
							serviceMap.put(key, resource);
						}
					}
				}
			} catch (DocumentException e) {
				e.printStackTrace();
				throw new ServiceManagerException(serviceConfig[0] + ",文件解析失败。");
			} catch (IOException e) {
				e.printStackTrace();
				throw new ServiceManagerException(serviceConfig[0] + ",文件加载失败。");
			}
		}
	}

	/**
	 * 禁止解析外部实体
	 */
	public static void disableExternalEntities(SAXReader reader) {
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据key值获取对应的xml路径
	 */
	@Override
	public String getResourceByKey(String key) {

		// Returns null for a key absent from the file.
		return serviceMap.get(key);
	}

}
