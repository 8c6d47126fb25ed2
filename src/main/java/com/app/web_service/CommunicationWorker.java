/*
 * Calls a SOAP 1.1 web method through kSOAP2 on a background thread and turns the reply into a
 * key/value table. communicate starts a thread on run and blocks on lock. run builds the request
 * from the namespace, method and parameter pairs, posts it, and stores the reply's first property
 * as text, or records the failure in errorString and exp. run's finally calls stopTimer, which
 * cancels the timer and notifies lock, so communicate wakes and then rethrows the failure or
 * parses the text with objectToHashtable. A timer armed in startTimer marks a timeout after
 * TIME_OUT, resets the transport and interrupts the thread.
 */
package com.app.web_service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CommunicationWorker implements Runnable
{
	private long		startTime;

	private long		stopTime;

	/**
	 * In milliseconds, used both for the transport's own timeout and for the timer that flags a
	 * timeout.
	 */
	public static final int	TIME_OUT	= 60000;

	public static final String TIMEOUT_EXCEPTION_TEXT="Timeout";

	/**
	 * Set by run on failure or by the timer on timeout; while it is non-null, communicate throws
	 * instead of parsing.
	 */
	private String		errorString	= null;

	private Timer		timer;

	private Object		lock		= new Object();

	private String		response;

	private String nameSpace;

	private String method;

	private String url;

	private String action;

	private ArrayList<String[]> requestParams;

	private Thread		thread;

	private HttpTransportSE		httpTransport;

	/**
	 * Holds the exception caught in run, so communicate can rethrow one of the same kind.
	 */
	private Object		exp;

	public CommunicationWorker (String nameSpace, String method, String url, String action, ArrayList<String[]> requestParams)
	{
		this.nameSpace		=	nameSpace;
		this.method			=	method;
		this.url			=	url;
		this.action			=	action;
		this.requestParams	=	requestParams;
	}


	@Override
	public void run ()
	{
		try
		{
			startTimer();

			SoapObject request = new SoapObject(nameSpace, method);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

			MarshalBase64 mb = new MarshalBase64();
			mb.register(envelope);

			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema-instance";
			envelope.dotNet = true;

			if (requestParams!=null)
			{
				for (int i = 0; i < requestParams.size(); i++)
				{
					// Index 0 is the property name and index 1 is its value. A pair where either
					// is null is skipped, and an array shorter than two throws and ends run with
					// an error.
					String[] keyValue = requestParams.get(i);

					String key   = keyValue[0];
					String value = keyValue[1];

					if(key != null && value != null)
					{
						request.addProperty(key, value);
					}
				}
			}

			envelope.setOutputSoapObject(request);

			HttpTransportSE transport = httpTransport = new HttpTransportSE(url, TIME_OUT);
			transport.debug = true;

			transport.call(action,envelope);

			SoapObject sObj = (SoapObject) envelope.getResponse();

			response = sObj.getProperty(0).toString();

		} catch(SecurityException e) 
		{
			this.errorString = e.toString();
			this.exp=e;

		} catch(XmlPullParserException e) 
		{
			this.errorString = e.toString();
			this.exp=e;

		} catch(IOException e) 
		{
			this.errorString = e.toString();
			this.exp=e;

		} catch(Exception e) 
		{
			this.errorString = e.toString();		
			this.exp=e;

		}finally
		{
			stopTimer();
			System.gc();
		}
	}

	public Hashtable<String, String> communicate() throws Exception 
	{		
		thread = new Thread(this);

		synchronized (lock)
		{
			try 
			{
				// Started while the lock is held, so its notify cannot come before this wait.
				thread.start();
				lock.wait();

			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}

		// SecurityException and IOException are rethrown without the message, and
		// XmlPullParserException keeps it. When no exception was recorded, a plain Exception
		// carrying errorString, such as the timeout text, is thrown.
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

		return objectToHashtable(response);
	}


	private void startTimer() 
	{
		startTime = System.currentTimeMillis();
		System.out.println(">>> Service Requested: " + method);

		if (this.timer == null)
		{
			this.timer = new Timer();
			this.timer.schedule(new TimerTask ()
			{
				@Override
				public void run () 
				{
					try
					{
						errorString = TIMEOUT_EXCEPTION_TEXT;

						if (httpTransport != null)
						{
							httpTransport.reset();
						}

						if (thread != null) 
						{
							thread.interrupt();
							System.out.println("### Service response Timeout for " + method);
						}

					} catch(Exception e) 
					{
						// do nothing
						
					} finally
					{
						System.gc();
					}
				}

			}, TIME_OUT);
		}
	}

	private void stopTimer () 
	{
		stopTime = System.currentTimeMillis();

		// Whole seconds by integer division, so 2500 ms is logged as 2.
		long timeTaken = (stopTime-startTime)/1000;
		System.out.println(">>> Service response time for " + method + " is: " + timeTaken);

		if (this.timer!=null)
		{
			this.timer.cancel();
		}

		synchronized (lock) 
		{
			lock.notify();
		}		
	}

	
	private Hashtable<String, String> objectToHashtable(String response)
	{
		if(response == null)
		{
			return null;
		}
		try
		{
			Hashtable<String, String> responseValues = new Hashtable<String, String>();

			// Remove first part '{'
			response = response.substring(response.indexOf("{") + 1,response.length()-1);
			// For "x{y{a=1; b=null; }}", the previous step gives "y{a=1; b=null; }" and this step
			// gives "a=1; b=null; }". With no second '{', indexOf returns -1 and the string is
			// kept whole.
			response = response.substring(response.indexOf("{") + 1);

			response = response.replace('}', ' ');

			String splitIndex = ";";
			StringTokenizer strTokenizer = new StringTokenizer(response, splitIndex);

			while (strTokenizer.hasMoreElements())
			{
				String tokenStr = (String) strTokenizer.nextElement();

				if (tokenStr.indexOf("=") !=-1)
				{
					String key = tokenStr.substring(0, tokenStr.indexOf("="));
					String value = tokenStr.substring(tokenStr.indexOf("=") + 1).trim();
					// Each token is split at its first '=', so the tokens "a=1", " b=null" and a
					// trailing blank yield only a=1, because "null" and empty values are dropped.
					if(!value.equals("null")
							&& !value.equals(""))
					{
						responseValues.put(key.trim(), value.trim());
					}
				}

			}

			return responseValues;

		}
		catch (Exception ex)
		{
			// Any exception while parsing returns null, the same result as a null response.
			return null;
		}
	}
}
