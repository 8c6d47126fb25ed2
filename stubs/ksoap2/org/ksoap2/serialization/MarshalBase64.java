/*
 * Stand-in for the kSOAP2 client library (org.ksoap2), which no registry here serves: once
 * registered, the envelope writes byte[] values as xsd:base64Binary and reads them back.
 */
package org.ksoap2.serialization;

public class MarshalBase64 {

    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64 = true;
    }
}
