/*
 * Stand-in for the kSOAP2 client library (org.ksoap2), which no registry here serves: posts an
 * envelope with its SOAPAction and parses the reply into it.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {

    /** Prints each request and reply. */
    public boolean debug;

    private final String url;

    private final int timeout;

    private volatile ServiceConnectionSE connection;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer writer = new KXmlSerializer();
        writer.setOutput(request, "UTF-8");
        writer.startDocument("UTF-8", null);
        envelope.write(writer);
        writer.endDocument();
        // With debug set, this stub prints the request and the reply to standard output, where
        // kSOAP2 keeps them in requestDump and responseDump instead.
        if (debug) {
            System.out.println(">>> SOAP request: " + request.toString("UTF-8"));
        }

        ServiceConnectionSE con = connection = new ServiceConnectionSE(url, timeout);
        con.setRequestProperty("SOAPAction", soapAction);
        con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        con.setRequestMethod("POST");
        con.connect();
        OutputStream os = con.openOutputStream();
        os.write(request.toByteArray());
        os.close();

        InputStream is = con.openInputStream();
        try {
            XmlPullParser parser = new KXmlParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(is, null);
            envelope.parse(parser);
            if (debug) {
                System.out.println(">>> SOAP reply: " + envelope.bodyIn);
            }
        } finally {
            is.close();
            con.disconnect();
        }
    }

    /** Drops the connection of a call in progress. */
    public void reset() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
