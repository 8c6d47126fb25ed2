/*
 * Tests the SOAP clients CommunicationWorker and CommunicationWorkerSoapXML against a local
 * HttpServer on a free loopback port. respond starts that server with a fixed status and reply. It
 * records each posted body and SOAPAction header into fields that the tests then inspect. stop
 * runs after each test and shuts the server down. envelope wraps a body in a SOAP 1.1 envelope,
 * and params collects name/value pairs into the list the worker takes.
 */
package com.app.web_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class CommunicationWorkerTest {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private HttpServer server;
	/**
	 * Overwritten on every request, so only the last post is kept.
	 */
	private String requestBody;
	private String soapAction;

	/** Answers every POST with this status and body, keeping what was posted. */
	private String respond(int status, String reply) throws IOException {
		// Port 0 lets the system choose a free port; the returned URL uses that port with a
		// /service path, which the root context also serves.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
			byte[] data = reply.getBytes(StandardCharsets.UTF_8);
			// The length sent is the UTF-8 byte count, which can differ from the character count.
			exchange.sendResponseHeaders(status, data.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(data);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/service";
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"" + ENV + "\"><s:Body>" + body + "</s:Body></s:Envelope>";
	}

	private static ArrayList<String[]> params(String[]... pairs) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		Collections.addAll(list, pairs);
		return list;
	}

	@Test
	public void communicationWorkerSendsItsParametersAndReturnsTheTable() throws Exception {
		String url = respond(200, envelope("<GetInfoResponse xmlns=\"http://tempuri.org/\"><GetInfoResult><Data>"
				+ "<Result><A>1</A><B/><C>x = y</C></Result></Data></GetInfoResult></GetInfoResponse>"));

		// The pair with a null value is left out of the request, and & in P&1 is escaped as &amp;.
		// The empty element B is absent from the returned table, so only A and C remain.
		Hashtable<String, String> table = new CommunicationWorker("http://tempuri.org/", "GetInfo", url,
				"http://tempuri.org/GetInfo", params(new String[]{"policy", "P&1"}, new String[]{"skipped", null})).communicate();

		assertEquals(2, table.size());
		assertEquals("1", table.get("A"));
		assertEquals("x = y", table.get("C"));
		assertEquals("http://tempuri.org/GetInfo", soapAction);
		assertTrue(requestBody, requestBody.contains("<GetInfo xmlns=\"http://tempuri.org/\"><policy>P&amp;1</policy></GetInfo>"));
	}

	@Test
	public void noAnswerAFaultOrBadXmlRaise() throws Exception {
		int closedPort;
		// Binding and then closing a socket yields a port that almost surely has no listener, so
		// the first call fails to connect.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		try {
			new CommunicationWorker("ns", "M", "http://127.0.0.1:" + closedPort + "/", "A", params()).communicate();
			fail("no answer");
		} catch (IOException expected) {
		}

		// A 500 reply carrying a SOAP fault must also surface as IOException.
		String url = respond(500, envelope("<s:Fault><faultcode>s:Server</faultcode><faultstring>Policy locked</faultstring></s:Fault>"));
		try {
			new CommunicationWorker("ns", "M", url, "A", params()).communicate();
			fail("fault");
		} catch (IOException expected) {
		}
		// Stopped before the next respond call replaces the server field, so the first server is
		// not left running.
		stop();

		// A reply that is not XML raises XmlPullParserException rather than IOException.
		url = respond(200, "<html>Service unavailable");
		try {
			new CommunicationWorker("ns", "M", url, "A", params()).communicate();
			fail("bad xml");
		} catch (XmlPullParserException expected) {
		}
	}

	@Test
	public void soapXmlWorkerPostsTheEnvelopeAndReadsTheReply() throws Exception {
		String url = respond(200, envelope("<ns0:sosAppsResponseElement xmlns:ns0=\"http://com/insurer/types/\">"
				+ "<ns0:pSosObj_inout><ns0:stringval1>Y</ns0:stringval1><ns0:stringval2/></ns0:pSosObj_inout>"
				+ "<ns0:pErrorMsg_out>SUCCESS</ns0:pErrorMsg_out></ns0:sosAppsResponseElement>"));
		String request = envelope("<ns:sosApps xmlns:ns=\"http://com/insurer\"><name>A&amp;B</name></ns:sosApps>");

		SoapResponseInfo response = new CommunicationWorkerSoapXML(url, request, "BagicGenWap1", "sosApps", 2).communicate();

		// The envelope is posted with each & replaced by %26, so A&amp;B goes out as A%26amp;B.
		assertEquals(request.replace("&", "%26"), requestBody);
		assertEquals("BagicGenWap1", soapAction);
		// Parameters are found by local name without a namespace prefix. Nested ones are read
		// through getObjectParam. An empty element reads as null, and a plain value has no object
		// form.
		assertEquals("SUCCESS", response.getParam("pErrorMsg_out"));
		assertEquals("Y", response.getParam("stringval1", response.getObjectParam("pSosObj_inout")));
		assertNull(response.getParam("stringval2", response.getObjectParam("pSosObj_inout")));
		assertNull(response.getObjectParam("pErrorMsg_out"));
		response.setFailFetchResponse("");
		// After setFailFetchResponse, a parameter absent from the reply reads back as the value
		// set there rather than null.
		assertEquals("", response.getParam("pVersionNo_out"));
	}
}
