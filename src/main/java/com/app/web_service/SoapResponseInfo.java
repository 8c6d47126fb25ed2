package com.app.web_service;

import org.ksoap2.serialization.SoapObject;

/**
 * Body object of a SOAP reply, read by name. A value that is missing gives the fail response, which
 * is null until setFailFetchResponse is called.
 */
public class SoapResponseInfo
{
	private SoapObject soapObject;

	private String failFetchResponse = null;

	public SoapResponseInfo(SoapObject soapObject)
	{
		this.soapObject = soapObject;
	}

	public SoapObject getSoapObject()
	{
		return soapObject;
	}

	public void setFailFetchResponse(String failFetchResponse)
	{
		this.failFetchResponse = failFetchResponse;
	}

	public String getParam(String name)
	{
		return getParam(name, soapObject);
	}

	/**
	 * Reads a value of a nested object, as given by getObjectParam.
	 */
	public String getParam(String name, SoapObject object)
	{
		Object value = (object == null) ? null : object.getProperty(name);
		return (value == null) ? failFetchResponse : value.toString();
	}

	/**
	 * Returns null when the body holds no object of that name.
	 */
	public SoapObject getObjectParam(String name)
	{
		Object value = soapObject.getProperty(name);
		return (value instanceof SoapObject) ? (SoapObject) value : null;
	}
}
