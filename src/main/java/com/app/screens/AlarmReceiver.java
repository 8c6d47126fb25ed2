/*
 * Sends SMS messages when a broadcast carrying ACTION arrives. onReceive filters by action, and
 * sendSms walks SosMainScreen.locationMessages, a static map shared with that screen, sending each
 * value as text to the number held in its key. Nothing is sent while that map is null or empty.
 */
package com.app.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import java.util.Map;

public class AlarmReceiver extends BroadcastReceiver
{ 
	public static final String ACTION = "com.example.alarm.ACTION";
	
    @Override 
    public void onReceive(Context context, Intent intent) 
    {
        // Other actions delivered to this receiver are ignored, and comparing from the constant
        // side also tolerates a null action.
        if(ACTION.equals(intent.getAction()))
        {
            sendSms();
        } 
    }
     
    private void sendSms() 
    {
    	if (SosMainScreen.locationMessages == null)
    		return;
    		
        System.out.println(">>>AlarmReceiver size locationMessages.size():-" + SosMainScreen.locationMessages.size());
        if (SosMainScreen.locationMessages.size() != 0)
        {
        	// Iterate through records
        	for (Map.Entry entry : SosMainScreen.locationMessages.entrySet()) 
        	{
        	    System.out.print(entry.getKey() + ": ");
        	    System.out.println(entry.getValue());
        	    
        	    try 
        	    {
                    SmsManager smsManager = SmsManager.getDefault();
                    // Each entry is sent on its own, so a failure on one number is logged and the
                    // loop moves on to the next; no sent or delivery callbacks are requested.
                    smsManager.sendTextMessage(entry.getKey().toString(), null, entry.getValue().toString(), null, null);
                    System.out.println(">>>> message sent:-" + entry.getValue().toString());
        	    } 
        	    catch (Exception e) 
        	    {
        	    	System.out.println(">>>> sending failed!");
        	        e.printStackTrace();
        	    }
        	}
        	
        }
    }
}
