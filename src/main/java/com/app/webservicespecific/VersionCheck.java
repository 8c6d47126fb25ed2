/*
 * Builds a fixed SOAP request asking the BagicGenWap1 service for the current version of the
 * BESAFE app, and reads the reply to decide whether an update link should be handed back. getXML
 * takes no input, and checkResponse takes the parsed response and the installed version.
 */
package com.app.webservicespecific;

import com.app.web_service.SoapResponseInfo;

public class VersionCheck {

	public static final String VERSION_SERVICES_URL = "http://webservices.insurer.example/BagicGenWap1/BagicGenWap1Port";
	public static final String VERSION_SERVICES_SOAP_ACTION = "BagicGenWap1Port";
	private static final String APP_SERVICE_NAME = "BESAFE";

	public static String getXML() {
		StringBuffer xmlbuffer = new StringBuffer();

		xmlbuffer
				.append("<env:Envelope xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"http://com/insurer/BagicGenWap1.wsdl\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n");
		xmlbuffer.append("<env:Header/>\n");
		xmlbuffer.append("<env:Body>\n");
		xmlbuffer.append("<ns:bjazAppVersion>\n");
		xmlbuffer
				.append("<pAppName xsi:type=\"xsd:string\">BESAFE</pAppName>\n");
		xmlbuffer
				.append("<pVersionNo_out xsi:type=\"xsd:string\"/>\n");
		xmlbuffer
				.append("<pAppUrl_out xsi:type=\"xsd:string\"/>\n");
		xmlbuffer
				.append("<pErrorMsg_out xsi:type=\"xsd:string\"/>\n");
		xmlbuffer.append("</ns:bjazAppVersion>\n");
		xmlbuffer.append("</env:Body>\n");
		xmlbuffer.append("</env:Envelope>");

		return xmlbuffer.toString();
	}

	/**
	 * Returns pAppUrl_out only when pErrorMsg_out equals SUCCESS in any letter case and the
	 * trimmed versions differ, e.g. version "2.1 " against reply "2.1" gives null. Any exception
	 * inside the try block also leaves the result null.
	 */
	public static String checkResponse(SoapResponseInfo response, String version) {
		String newVersion = null;
		if (response.getParam("pErrorMsg_out").equalsIgnoreCase("SUCCESS")) {
			try {
				if (!version.trim().equals(response.getParam("pVersionNo_out").trim())) {
					if(response.getParam("pAppUrl_out") != null)
					newVersion = response.getParam("pAppUrl_out");
				}
			} catch (Exception e) {

			}
		}
		return newVersion;
	}
}
