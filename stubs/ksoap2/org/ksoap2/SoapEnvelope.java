/*
 * Stand-in for the kSOAP2 client library (org.ksoap2), which no registry here serves. Written from
 * the app's callers: a SOAP 1.1 envelope that the transport writes out and parses the reply into.
 */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** The parsed reply: the body's first element, or an IOException that tells of a SOAP fault. */
    public Object bodyIn;

    public Object bodyOut;

    public String encodingStyle;

    public abstract void write(XmlSerializer writer) throws IOException;

    public abstract void parse(XmlPullParser parser) throws XmlPullParserException, IOException;
}
