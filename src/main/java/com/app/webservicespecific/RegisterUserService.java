/*
 * Builds the SOAP request text for the sosApps operation of the BagicGenWap1 service by plain
 * string concatenation, with endpoint, action and operation constants kept alongside it. A caller
 * gets an instance and passes seventeen strings to createXML. Each string is escaped and placed in
 * the first record, while the second record and the error element are always sent empty.
 */
package com.app.webservicespecific;

public class RegisterUserService {

	private RegisterUserService() {
	}

	/**
	 * Returns a new object on every call; the class holds no state, so any instance behaves the
	 * same.
	 */
	public static RegisterUserService getInstance() {
		return new RegisterUserService();
	}

	/**
	 * Element numbers differ from parameter numbers: sp1 to sp4 keep theirs, sp5 goes to
	 * stringval17, and each of sp6 to sp17 lands one lower (sp6 in stringval5, sp17 in
	 * stringval16); elements are written in the fixed order below rather than numerical order.
	 */
	public String createXML(String sp1, String sp2, String sp3, String sp4,
			String sp5, String sp6, String sp7, String sp8, String sp9,
			String sp10, String sp11, String sp12, String sp13, String sp14,
			String sp15, String sp16, String sp17) {

		StringBuffer xml = new StringBuffer();
		xml.append("<env:Envelope xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"http://com/insurer/BagicGenWap1.wsdl\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:ns1=\"http://com/insurer/BagicGenWap1.wsdl/types/\">");
		xml.append("<env:Header/>");
		xml.append("<env:Body>");
		xml.append("<ns:" + METHOD + ">");
		xml.append("<pSosAppsObj_inout xsi:type=\"ns1:WeoRecStrings20User\">");
		xml.append("<ns1:stringval2>" + escape(sp2) + "</ns1:stringval2>");
		xml.append("<ns1:stringval3>" + escape(sp3) + "</ns1:stringval3>");
		xml.append("<ns1:stringval1>" + escape(sp1) + "</ns1:stringval1>");
		xml.append("<ns1:stringval6>" + escape(sp7) + "</ns1:stringval6>");
		xml.append("<ns1:stringval7>" + escape(sp8) + "</ns1:stringval7>");
		xml.append("<ns1:stringval4>" + escape(sp4) + "</ns1:stringval4>");
		xml.append("<ns1:stringval5>" + escape(sp6) + "</ns1:stringval5>");
		// stringval18, stringval19 and stringval20 have no parameter and are always sent as empty
		// elements.
		xml.append("<ns1:stringval20/>");
		xml.append("<ns1:stringval8>" + escape(sp9) + "</ns1:stringval8>");
		xml.append("<ns1:stringval9>" + escape(sp10) + "</ns1:stringval9>");
		xml.append("<ns1:stringval10>" + escape(sp11) + "</ns1:stringval10>");
		xml.append("<ns1:stringval16>" + escape(sp17) + "</ns1:stringval16>");
		xml.append("<ns1:stringval15>" + escape(sp16) + "</ns1:stringval15>");
		xml.append("<ns1:stringval18/>");
		xml.append("<ns1:stringval17>" + escape(sp5) + "</ns1:stringval17>");
		xml.append("<ns1:stringval12>" + escape(sp13) + "</ns1:stringval12>");
		xml.append("<ns1:stringval11>" + escape(sp12) + "</ns1:stringval11>");
		xml.append("<ns1:stringval14>" + escape(sp15) + "</ns1:stringval14>");
		xml.append("<ns1:stringval13>" + escape(sp14) + "</ns1:stringval13>");
		xml.append("<ns1:stringval19/>");
		xml.append("</pSosAppsObj_inout>");

		// The second record repeats the same twenty element names in the same order as the first,
		// all empty.
		xml.append("<pSosObj_inout xsi:type=\"ns1:WeoRecStrings20User\">");
		xml.append("<ns1:stringval2/>");
		xml.append("<ns1:stringval3/>");
		xml.append("<ns1:stringval1/>");
		xml.append("<ns1:stringval6/>");
		xml.append("<ns1:stringval7/>");
		xml.append("<ns1:stringval4/>");
		xml.append("<ns1:stringval5/>");
		xml.append("<ns1:stringval20/>");
		xml.append("<ns1:stringval8/>");
		xml.append("<ns1:stringval9/>");
		xml.append("<ns1:stringval10/>");
		xml.append("<ns1:stringval16/>");
		xml.append("<ns1:stringval15/>");
		xml.append("<ns1:stringval18/>");
		xml.append("<ns1:stringval17/>");
		xml.append("<ns1:stringval12/>");
		xml.append("<ns1:stringval11/>");
		xml.append("<ns1:stringval14/>");
		xml.append("<ns1:stringval13/>");
		xml.append("<ns1:stringval19/>");

		xml.append("</pSosObj_inout>");
		// The error output element is sent empty with only its type set.
		xml.append("<pErrorMsg_out xsi:type=\"xsd:string\"/>");
		xml.append("</ns:" + METHOD + ">");
		xml.append("</env:Body>");
		xml.append("</env:Envelope>");
		
		return xml.toString();
	}

	// Escapes XML special characters; null is kept so it is appended as "null"
	private static String escape(String value) {
		if (value == null) {
			return null;
		}
		// Capacity starts at the input length and grows as entities lengthen the text, e.g. a<b &
		// c (7 chars) becomes a&lt;b &amp; c (14 chars).
		StringBuilder escaped = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&apos;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * None of these constants is read inside this class except METHOD, which names the element
	 * wrapping the body.
	 */
	public static final String URL = "http://webservices.insurer.example/BagicGenWap1/BagicGenWap1Port";
	public static final String SOAPACTION = "BagicGenWap1";
	public static final String METHOD = "sosApps";
}
