/*
 * Stand-in for the kSOAP2 client library (org.ksoap2), which no registry here serves: writes the
 * request SoapObject as a SOAP 1.1 envelope and reads a reply envelope into SoapObjects.
 */
package org.ksoap2.serialization;

import android.util.Base64;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Writes the parameters in the method's namespace, as .NET services expect. */
    public boolean dotNet;

    boolean base64;

    /** Only SOAP 1.1 (VER11) is spoken. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the reply's body object; a SOAP fault is thrown. */
    public Object getResponse() throws IOException {
        if (bodyIn instanceof IOException) {
            throw (IOException) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        return body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    @Override
    public void write(XmlSerializer writer) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        writer.setPrefix("v", ENV);
        writer.setPrefix("i", XSI);
        writer.setPrefix("d", XSD);
        // This stub writes no Header element and no xsi:type on plain values, unlike kSOAP2, which
        // writes an empty Header and types each value unless implicitTypes is set.
        writer.startTag(ENV, "Envelope");
        if (encodingStyle != null) {
            writer.attribute(ENV, "encodingStyle", encodingStyle);
        }
        writer.startTag(ENV, "Body");
        writer.setPrefix(dotNet ? "" : "n0", request.getNamespace());
        writeElement(writer, request.getNamespace(), request.getName(), request,
                dotNet ? request.getNamespace() : "");
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
    }

    private void writeElement(XmlSerializer writer, String namespace, String name, Object value,
            String childNamespace) throws IOException {
        writer.startTag(namespace, name);
        if (value instanceof SoapObject) {
            SoapObject object = (SoapObject) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                writeElement(writer, childNamespace, object.getPropertyName(i), object.getProperty(i),
                        childNamespace);
            }
        } else if (value == null) {
            writer.attribute(XSI, "nil", "true");
        } else if (base64 && value instanceof byte[]) {
            writer.attribute(XSI, "type", "d:base64Binary");
            writer.text(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else {
            writer.text(value.toString());
        }
        writer.endTag(namespace, name);
    }

    @Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        parser.nextTag();
        if ("Header".equals(parser.getName())) {
            readValue(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        parser.nextTag();
        String namespace = parser.getNamespace();
        String name = parser.getName();
        Object body = readValue(parser);
        if (ENV.equals(namespace) && "Fault".equals(name)) {
            SoapObject fault = (SoapObject) body;
            // A SOAP fault becomes a plain IOException whose message is "faultcode: faultstring",
            // where kSOAP2 gives a SoapFault that holds those parts as fields.
            bodyIn = new IOException(fault.getProperty("faultcode") + ": " + fault.getProperty("faultstring"));
        } else {
            bodyIn = body instanceof SoapObject ? body : new SoapObject(namespace, name);
        }
    }

    /**
     * Reads the element the parser stands on: one with child elements becomes a SoapObject, one
     * with text its text, an empty one null.
     */
    private Object readValue(XmlPullParser parser) throws XmlPullParserException, IOException {
        String type = parser.getAttributeValue(XSI, "type");
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        String namespace = parser.getNamespace();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, "anyType");
                }
                String name = parser.getName();
                object.addProperty(name, readValue(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (object != null) {
            return object;
        }
        if (text.toString().trim().length() == 0) {
            return null;
        }
        if (base64 && type != null && type.endsWith(":base64Binary")) {
            return Base64.decode(text.toString(), Base64.DEFAULT);
        }
        // Plain text comes back as a String, where kSOAP2 gives a SoapPrimitive.
        return text.toString();
    }
}
