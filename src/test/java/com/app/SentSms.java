package com.app;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Robolectric's SmsManager, keeping every message sent rather than the last: {number, text}. Set for
 * every test in robolectric.properties, since SmsManager's default instance outlives a test.
 */
@Implements(SmsManager.class)
public class SentSms extends ShadowSmsManager {

	public static final List<String[]> SENT = Collections.synchronizedList(new ArrayList<String[]>());

	@Implementation
	@Override
	protected void sendTextMessage(String destination, String scAddress, String text, PendingIntent sentIntent,
			PendingIntent deliveryIntent) {
		super.sendTextMessage(destination, scAddress, text, sentIntent, deliveryIntent);
		SENT.add(new String[]{destination, text});
	}
}
