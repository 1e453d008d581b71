/*
 * Checks how the Spring-configured handler maps a key to a definition file and turns that file
 * into a session. It covers key lookup, entity types and their order, date parsing, reuse of a
 * parsed session, rejection of bad keys and files, and lookup by group and name. All tests share
 * one context started for the class.
 */
package com.branovik.bo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.branovik.bo.service.handler.ServiceConfiguration;
import com.branovik.bo.service.handler.ServiceParseXmlHandler;
import com.branovik.bo.service.model.ServiceEntity;
import com.branovik.bo.service.model.impl.HttpServiceEntity;
import com.branovik.bo.service.model.impl.WebServiceEntity;
import com.branovik.bo.service.session.ServiceSession;
import com.branovik.service.api.exception.ServiceManagerException;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ServiceParseXmlHandlerImplTest {

	private static ClassPathXmlApplicationContext context;

	private static ServiceParseXmlHandler handler;

	@BeforeClass
	public static void start() {
		context = new ClassPathXmlApplicationContext("bo-service-context.xml");
		handler = context.getBean(ServiceParseXmlHandler.class);
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	@Test
	public void findsDefinitionFileByKey() {
		ServiceConfiguration configuration = context.getBean(ServiceConfiguration.class);
		// demo maps to a classpath resource, and an unconfigured key gives null rather than an
		// exception.
		assertEquals("classpath:conf/demo-service.xml", configuration.getResourceByKey("demo"));
		assertNull(configuration.getResourceByKey("unknown"));
	}

	@Test
	public void parsesTypedEntitiesSortedByPriorityOnce() throws Exception {
		ServiceSession session = handler.parse("demo");
		List<ServiceEntity> entities = session.getServiceEntities();
		// The demo file yields four entities: the web service entity with input part comes first,
		// then the one with input all, then the HTTP echo entity.
		assertEquals(4, entities.size());
		assertTrue(entities.get(0) instanceof WebServiceEntity);
		assertEquals("part", entities.get(0).getInput());
		assertEquals("all", entities.get(1).getInput());
		ServiceEntity http = entities.get(2);
		assertTrue(http instanceof HttpServiceEntity);
		assertEquals("http://127.0.0.1:18091/echo", http.getUrl());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-01 10:30:00"), http.getCreatedate());
		// A second parse of the same key must return the identical session object, not an equal
		// copy.
		assertSame(session, handler.parse("demo"));
		// Each bad key must raise ServiceManagerException; fail(key) reports which key parsed
		// without one.
		for (String key : new String[] { "unknown", "missing", "broken" }) {
			try {
				handler.parse(key);
				fail(key);
			} catch (ServiceManagerException e) {
				// 未配置的key、缺失或无效的定义文件
			}
		}
	}

	@Test
	public void findsServiceByGroupAndName() {
		ServiceSession session = handler.parse("demo");
		// Lookup takes group then name, because the same operation name greet exists under more
		// than one group.
		assertEquals("all", session.getServiceEntity("all", "greet").getInput());
		assertTrue(session.getServiceEntity("demo", "echo") instanceof HttpServiceEntity);
		// An unknown name in a known group gives null.
		assertNull(session.getServiceEntity("demo", "missing"));
	}
}
