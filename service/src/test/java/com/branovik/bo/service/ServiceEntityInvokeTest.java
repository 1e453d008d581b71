/*
 * End-to-end test that publishes a JAX-WS endpoint and a small HTTP echo server on fixed local
 * ports, then loads the Spring context and parses the demo definition into one session shared by
 * both tests. Entities are looked up by group and name and invoked with BoData. The web service
 * test covers a normal return, a whole-data input, a SOAP fault and a one-way call that comes back
 * void. The HTTP test covers the echoed JSON keys and an error status. Startup runs servers, then
 * context, then session, and teardown closes the context before stopping the servers.
 */
package com.branovik.bo.service;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branovik.bo.api.model.BoData;
import com.branovik.bo.service.handler.ServiceParseXmlHandler;
import com.branovik.bo.service.session.ServiceSession;
import com.branovik.service.api.model.InvokeResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import javax.jws.Oneway;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.util.StreamUtils;

public class ServiceEntityInvokeTest {

	@WebService(targetNamespace = "http://demo.branovik.com/")
	public static class Greeter {
		/**
		 * Throwing for a null or empty name produces a SOAP fault whose faultstring is this
		 * exception message.
		 */
		public String greet(@WebParam(name = "name") String name, @WebParam(name = "age") int age) {
			if (name == null || name.isEmpty()) {
				throw new IllegalArgumentException("name is empty");
			}
			return name + " is " + age;
		}

		/**
		 * One-way operation: the server sends no reply content, so the client sees a void result.
		 */
		@Oneway
		public void forget(@WebParam(name = "name") String name) {
		}
	}

	private static Endpoint endpoint;

	private static HttpServer server;

	private static ClassPathXmlApplicationContext context;

	private static ServiceSession session;

	@BeforeClass
	public static void start() throws Exception {
		endpoint = Endpoint.publish("http://127.0.0.1:18090/greet", new Greeter());
		// 回显收到的JSON字段名，无name时拒绝
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18091), 0);
		// Replies with the received field names joined by commas in JSON order, e.g.
		// name,age,city. The status is 200 when a name field is present and 400 otherwise.
		server.createContext("/echo", exchange -> {
			JsonObject json = JsonParser.parseString(StreamUtils.copyToString(exchange.getRequestBody(), UTF_8))
					.getAsJsonObject();
			byte[] body = String.join(",", json.keySet()).getBytes(UTF_8);
			exchange.sendResponseHeaders(json.has("name") ? HTTP_OK : HTTP_BAD_REQUEST, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		context = new ClassPathXmlApplicationContext("bo-service-context.xml");
		// Parsed once for the class; the other test shows that parsing the same key again returns
		// the same session.
		session = context.getBean(ServiceParseXmlHandler.class).parse("demo");
	}

	@AfterClass
	public static void stop() {
		context.close();
		endpoint.stop();
		server.stop(0);
	}

	/**
	 * The fields go in as name, age, city, and the echo assertion expects the keys in exactly that
	 * order.
	 */
	private static BoData boData(String name) {
		BoData boData = new BoData();
		boData.set("name", name);
		boData.set("age", 30);
		boData.set("city", "Hangzhou");
		return boData;
	}

	@Test
	public void invokesWebServiceOperation() {
		assertEquals("Ann is 30", session.getServiceEntity("demo", "greet").invoke(boData("Ann")).getObject());
		BoData all = boData("Ann");
		// For the entity whose input is all, the whole data's JSON arrives as the name and age
		// stays 0, e.g. {"name":"Ann","age":30,"city":"Hangzhou"} is 0.
		assertEquals(all + " is 0", session.getServiceEntity("all", "greet").invoke(all).getObject());
		// An empty name makes greet throw, so the result is a fault whose object is the
		// faultstring.
		InvokeResult refused = session.getServiceEntity("demo", "greet").invoke(boData(""));
		assertTrue(refused.isFault());
		assertEquals("name is empty", refused.getObject());
		// forget is one-way, so no reply content arrives and the result is void.
		assertTrue(session.getServiceEntity("demo", "forget").invoke(boData("Ann")).isVoid());
	}

	@Test
	public void invokesHttpService() {
		assertEquals("name,age,city", session.getServiceEntity("demo", "echo").invoke(boData("Ann")).getObject());
		// boData(null) carries a null name, and the echo server answers 400 when name is absent;
		// the test expects that to come back as a fault.
		assertTrue(session.getServiceEntity("demo", "echo").invoke(boData(null)).isFault());
	}
}
