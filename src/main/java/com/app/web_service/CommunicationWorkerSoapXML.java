/*
 * Posts a prebuilt SOAP envelope string to a URL over a kSOAP2 ServiceConnectionSE on a background
 * thread and returns the parsed reply body wrapped in SoapResponseInfo. communicate starts a
 * thread on run and waits on lock. run sends the envelope, parses the reply with an envelope
 * chosen by responceType, and records either soapResponse or the failure in errorString and exp.
 * run's finally calls stopTimer, which cancels the timer and notifies lock, so communicate can
 * return soapResponse or rethrow. If TIME_OUT passes first, the timer marks a timeout, disconnects
 * the connection and interrupts the worker thread.
 */
package com.app.web_service;

import com.app.util_custom.Functionalities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnectionSE;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommunicationWorkerSoapXML implements Runnable
{
	private long startTime;

	private long stopTime;

	private static final long TIME_OUT = 60 * 1000;// 1 minute

	private String errorString = null;

	private SoapResponseInfo soapResponse;

	private Timer timer;

	private Object lock = new Object();

	private String url;

	private String envelope;

	private String soapAction;

	private String identity;

	/**
	 * RESPONCE_TYPE_ENV selects the SOAP envelope encoding style for parsing; any other value,
	 * RESPONCE_TYPE_XSI included, selects the XMLSchema-instance style.
	 */
	private int responceType;

	private Thread thread;

	private HttpTransportSE httpTransport;

	private ServiceConnectionSE connection;

	private Object exp;

	public static final int RESPONCE_TYPE_XSI = 1;

	public static final int RESPONCE_TYPE_ENV = 2;

	private static final String TIMEOUT_EXCEPTION_TEXT = "Timeout";

	public CommunicationWorkerSoapXML(String url, String envelope, String soapAction, String identity, int responceType)
	{
		this.url = url;
		// The envelope is altered once, here, with every "&" becoming "%26", so "a&b" is sent as
		// "a%26b".
		this.envelope = modifyRequest(envelope);
		this.soapAction = soapAction;
		this.identity = identity;
		this.responceType = responceType;
	}

	public void run()
	{
		startTimer();

		Functionalities.getInstance().printLog("@@@ Upload Envelope: " + identity, envelope.toString());

		// The connection is kept in the connection field as well as in con, so the timer task can
		// disconnect it in the middle of a request.
		try
		{
			// Open a HTTP connection to the URL

			ServiceConnectionSE con = connection = new ServiceConnectionSE(url, (int) TIME_OUT);

			con.setRequestProperty("User-Agent", "kSOAP/2.0");
			con.setRequestProperty("SOAPAction", soapAction);
			con.setRequestProperty("Content-Type", "text/xml");
			con.setRequestProperty("Connection", "close");
			con.setRequestMethod("POST");

			con.connect();

			// write the SOAP message to the connection
			OutputStream os = con.openOutputStream();
			// getBytes() with no argument encodes the envelope using the platform default charset.
			os.write(envelope.getBytes());
			os.close();

			InputStream is = con.openInputStream();

			SoapEnvelope env = null;

			env = parseResponse(is, responceType);

			// The parsed body is cast to SoapObject; any other body type makes the cast throw,
			// which the handlers below catch and record as the error.
			soapResponse = new SoapResponseInfo(((SoapObject) env.bodyIn));

			// The connection is closed only after parsing has consumed the response stream.
			con.disconnect();

			if (is != null)
			{
				try
				{
					is.close();
				}catch (Exception e)
				{
					// DO NOTHING
				}
			}

			Functionalities.getInstance().printLog("@@@ Response >> " + identity, soapResponse.getSoapObject().toString());

		}catch(SecurityException e) 
		{
			this.errorString = e.toString();
			this.exp=e;

		}catch(IOException e) 
		{
			this.errorString = e.toString();
			this.exp=e;

		}catch(XmlPullParserException e) 
		{
			this.errorString = e.toString();
			this.exp=e;

		}catch(Exception e) 
		{
			this.errorString = e.toString();		
			this.exp=e;

		}finally
		{
			stopTimer();
			System.gc();
		}
	}

	public SoapResponseInfo communicate() throws Exception
	{
		thread = new Thread(this);

		synchronized (lock)
		{
			try
			{
				// Started while the lock is held, so its notify cannot come before this wait.
				thread.start();
				lock.wait();
			}catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		
		// SecurityException and IOException are rethrown without the message, and
		// XmlPullParserException keeps errorString. Otherwise a plain Exception carrying
		// errorString, such as the timeout text, is thrown.
		if (errorString != null) 
		{
			if (this.exp != null)
			{
				if (this.exp instanceof SecurityException) 
				{
					throw new SecurityException();
					
				}else if (this.exp instanceof XmlPullParserException)
				{
					throw new XmlPullParserException(errorString);
					
				}else if (this.exp instanceof IOException) 
				{
					throw new IOException();
				} 
			}

			throw new Exception(errorString);
		}
		
		return soapResponse;
	}

	private void startTimer()
	{
		startTime = System.currentTimeMillis();
		System.out.println(">>> XML Service Requested: " + identity);

		if (this.timer == null)
		{
			this.timer = new Timer();
			this.timer.schedule(new TimerTask()
			{
				public void run()
				{
					try
					{
						// errorString is set before the connection is broken, so communicate
						// throws even if the worker then finishes without an error of its own.
						errorString = TIMEOUT_EXCEPTION_TEXT;

						if (httpTransport != null)
						{
							httpTransport.reset();
						}

						if (connection != null)
						{
							connection.disconnect();
						}

						if (thread != null)
						{
							thread.interrupt();
							System.out.println("### XML Service response Timeout for " + identity);
						}

					}catch (Exception e)
					{
						// do nothing
					}finally
					{
						System.gc();
					}
				}

			}, TIME_OUT);
		}
	}

	private void stopTimer()
	{
		stopTime = System.currentTimeMillis();

		// Whole seconds by integer division, so 59999 ms is logged as 59.
		long timeTaken = (stopTime - startTime) / 1000;
		System.out.println(">>> XML Service response time for " + identity + " is: " + timeTaken);

		if (this.timer != null)
		{
			this.timer.cancel();
		}

		synchronized (lock)
		{
			lock.notify();
		}
	}

	private SoapEnvelope parseResponse(InputStream inputStream, int responseType)
			throws XmlPullParserException, IOException
	{
		SoapSerializationEnvelope env = null;

		if (responseType == RESPONCE_TYPE_ENV)
		{
			env = getEnvolopTypeENV();
		}else
		{
			env = getEnvolopTypeXSI();
		}

		XmlPullParser xpp = new KXmlParser();
		xpp.setFeature(KXmlParser.FEATURE_PROCESS_NAMESPACES, true);

		xpp.setInput(inputStream, null);
		env.parse(xpp);

		return env;
	}

	private SoapSerializationEnvelope getEnvolopTypeENV()
	{
		SoapSerializationEnvelope requestEnv = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		MarshalBase64 mb = new MarshalBase64();
		mb.register(requestEnv);

		requestEnv.encodingStyle = "http://schemas.xmlsoap.org/soap/envelope/";

		return requestEnv;
	}

	private SoapSerializationEnvelope getEnvolopTypeXSI()
	{
		SoapSerializationEnvelope requestEnv = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		MarshalBase64 mb = new MarshalBase64();
		mb.register(requestEnv);

		requestEnv.encodingStyle = "http://www.w3.org/2001/XMLSchema-instance";

		return requestEnv;
	}

	private String modifyRequest(String request)
	{
		return request.replace("&", "%26");
	}
}
