/*
 * Turns a service key into a ServiceSession holding that service's entities in priority order.
 * parse asks ServiceConfiguration for the resource path, then reuses the session cached for that
 * path or reads the file. parserXml passes each root child to ServiceEntityFactory, and the list
 * is sorted by priority, wrapped in a new ServiceSessionImpl and cached. The method is
 * synchronized, so only one thread at a time reads and fills the HashMap cache.
 */
package com.branovik.bo.service.handler.impl;

import com.branovik.base.core.util.BeanUtils;
import com.branovik.base.core.util.string.StringUtil;
import com.branovik.bo.service.handler.ServiceConfiguration;
import com.branovik.bo.service.handler.ServiceEntityFactory;
import com.branovik.bo.service.handler.ServiceParseXmlHandler;
import com.branovik.bo.service.model.ServiceEntity;
import com.branovik.bo.service.session.ServiceSession;
import com.branovik.bo.service.session.impl.ServiceSessionImpl;
import com.branovik.service.api.exception.ServiceManagerException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.stereotype.Service;
import org.springframework.util.ResourceUtils;

@Service
public class ServiceParseXmlHandlerImpl implements ServiceParseXmlHandler {

	@Resource
	ServiceConfiguration serviceConfiguration;

	@Resource
	ServiceEntityFactory serviceEntityFactory;

	/**
	 * Keyed by resource path, not service key, so two keys mapped to the same file share one
	 * session object.
	 */
	private Map<String, ServiceSession> map = new HashMap<String, ServiceSession>();

	@Override
	public synchronized ServiceSession parse(String serviceKey) {

		if (serviceConfiguration == null) {
			throw new ServiceManagerException(ServiceConfiguration.class.getName() + "未配置");
		}
		String resource = serviceConfiguration.getResourceByKey(serviceKey);
		if (StringUtil.isEmpty(resource)) {
			throw new ServiceManagerException("未找到资源文件： key = " + serviceKey);
		}

		ServiceSession serviceSession = map.get(resource);
		if (BeanUtils.isEmpty(serviceSession)) {
			try {
				// ResourceUtils accepts plain paths, file: URLs and classpath: locations, and
				// fails if the target is not on the filesystem.
				File file = ResourceUtils.getFile(resource);
				List<ServiceEntity> serviceEntities = parserXml(file);
				Collections.sort(serviceEntities, new Comparator<ServiceEntity>() {
					@Override
					public int compare(ServiceEntity o1, ServiceEntity o2) {
						// Ascending order: priority 1 comes before priority 5.
						return o1.getPriority() - o2.getPriority();
					}
				});
				serviceSession = new ServiceSessionImpl();
				serviceSession.setServiceEntities(serviceEntities);
				map.put(resource, serviceSession);
			} catch (Exception e) {
				e.printStackTrace();
				throw new ServiceManagerException(resource + ",文件解析失败。");
			}
		}
		return serviceSession;
	}

	public List<ServiceEntity> parserXml(File file) {
		List<ServiceEntity> list = new ArrayList<ServiceEntity>();
		try {
			// 创建SAXReader的对象reader
			SAXReader reader = new SAXReader();
			// 禁止解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// 通过reader对象的read方法加载xml文件,获取document对象。
			Document doc = reader.read(file);
			// 通过document对象获取根节点
			Element root = doc.getRootElement();

			Iterator<Element> it = root.elementIterator();
			while (it.hasNext()) {
				Element next = it.next();
				ServiceEntity entity = serviceEntityFactory.generate(next);
				// Every root child is passed on in document order, whatever its element name.
				list.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceManagerException(file + ",文件解析失败。");
		}
		return list;
	}
}
