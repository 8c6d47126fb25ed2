/*
 * A singleton of device helpers for Android screens. It covers starting activities and file
 * viewers, sending SMS with sent and delivered callbacks, dialling a cleaned or chosen number,
 * copying bundled assets into a folder on external storage, email, clipboard, alarm-tone playback,
 * reading contacts, a cached device id and email validation. The PDF, PPT and email helpers share
 * one path: build the file path from getAppDirectoryPath, copy the asset there if the file is
 * missing, then fire a view or send intent. The one instance holds two pieces of state. A
 * MediaPlayer is shared by playaudio and stopMusic, and a counter tags each SMS.
 */
package com.app.util_custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Html;

import com.app.generic.ApplicationContext;
import com.app.ui_custom.AlertSelectionList;
import com.app.ui_custom.AlertView;
import com.app.util_custom.contacts.Contact;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class Functionalities {

	/**
	 * Callback for sendSMS. The status argument is always one of the three constants below, and
	 * one send can produce a sent or fail report followed later by a delivered or fail report.
	 */
	public interface SMSsentResponse {
		final String SMS_SENT = "SMS Sent";
		final String SMS_FAIL = "SMS Not Sent";
		final String SMS_DELIVERED = "SMS Delivered";
		void smsResponseReceived(String dstNo, String msg , String status);
	}

	/**
	 * Created lazily by playaudio and paused but never released by stopMusic, so later calls reuse
	 * the same player.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Starts at zero and is incremented before use, so the first message gets id 1; it gives each
	 * send its own broadcast action names.
	 */
	private final AtomicInteger smsCount = new AtomicInteger();
	private static Functionalities instance = new Functionalities();	
	public static final Pattern EMAIL_ADDRESS_PATTERN = 
			Pattern.compile(
					"[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1," + 256 + "}" +
							"\\@" +
							"[a-zA-Z0-9][a-zA-Z0-9\\-]{0," + 64 + "}" +
							"(" +
							"\\." +
							"[a-zA-Z0-9][a-zA-Z0-9\\-]{0," + 25 + "}" +
							")+"
					);
	private Functionalities() {
	}

	public static Functionalities getInstance() {
		return instance;
	}

	/**
	 * Returns false instead of throwing when the activity cannot be started, for example when it
	 * is not declared for the app.
	 */
	public boolean launchScreen(Context context, Class<?> activityClass ) {
		boolean isLaunched = false;
		try {
			context.startActivity(new Intent(context, activityClass));
			isLaunched = true;
		} catch (Exception e) {
			System.out.println("### Error Launch Screen: "+activityClass.getName());
			e.printStackTrace();
		}
		return isLaunched;
	}

	public boolean launchScreen(Context context, Intent inte ) {
		boolean isLaunched = false;
		try {
			context.startActivity(inte);
			isLaunched = true;
		} catch (Exception e) {
			System.out.println("### Error Launch Intent: "+inte.getPackage());
			e.printStackTrace();
		}
		return isLaunched;
	}
	/**
	 * Splits a string on every occurrence of the separator and returns the pieces in order. An
	 * empty input gives an empty array. Trace "a,b" with ",": the string becomes ",a,b", then each
	 * pass drops the leading separator and takes text up to the next one, giving "a" and "b".
	 * Adjacent separators give empty pieces: ",a,,b" gives "a", "", "b".
	 */
	public String[] distinguishElements(String OrignalToSplit,String SplitBy){
		ArrayList<String> separatedStrings = new ArrayList<String>();
		int splitStringLength = SplitBy.length();
		String string = OrignalToSplit;
		try {
			if(string.length()>0){
				// The loop below always drops a leading separator first, so one is added when the
				// input does not begin with it; otherwise the first piece would lose its first
				// characters.
				if(!(string.substring(0, splitStringLength)).equals(SplitBy)){
					string = SplitBy + string;
				}
			}
		} 
		catch (Exception e) {
		}
		while(string.length()!=0){
			string = string.substring(splitStringLength, string.length());
			int nextStringPosition = string.indexOf(SplitBy);
			// No separator left, so the piece runs to the end; a trailing separator as in "a,"
			// still makes one last empty piece.
			if(nextStringPosition<0){
				nextStringPosition = string.length();
			}
			String newString="";
			try {
				newString = string.substring(0,nextStringPosition);
			} catch (Exception e) {
				System.out.println("### Error in spliting string: "+string);
			}
			separatedStrings.add(newString);
			// Leaves the string starting at the next separator, or empty, which ends the loop.
			string = string.substring(nextStringPosition,string.length());
		}	
		String newArray[]=new String[separatedStrings.size()];
		for(int i=0;i<newArray.length;i++){
			newArray[i]=separatedStrings.get(i);
		}
		return (newArray);
	}

	public void sendSMS(final Context context, final SMSsentResponse smsResponseListener, final String phoneNumber, final String message){
		// Each call gets its own id, so messages sent quickly one after another do not share
		// action names.
		final int smsId = smsCount.incrementAndGet();
		final String SENT = "SMS_SENT" + smsId;
		final String DELIVERED = "SMS_DELIVERED" + smsId;

		// The pending intents match the receivers below only through these action strings, which
		// are this message's own, so each listener hears only about its own message, once.
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,new Intent(SENT), 0);
		//---when the SMS has been sent---
		final BroadcastReceiver sentReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// Unregistering first means the receiver is removed no matter which result code
				// arrives.
				context.unregisterReceiver(this);
				// Any result code not listed here gives no callback at all, though the receiver is
				// still removed.
				switch (getResultCode()){
				case Activity.RESULT_OK:
					smsResponseListener.smsResponseReceived(phoneNumber, message, SMSsentResponse.SMS_SENT);
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					smsResponseListener.smsResponseReceived(phoneNumber, message, SMSsentResponse.SMS_FAIL);
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					smsResponseListener.smsResponseReceived(phoneNumber, message, SMSsentResponse.SMS_FAIL);
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					smsResponseListener.smsResponseReceived(phoneNumber, message, SMSsentResponse.SMS_FAIL);
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					smsResponseListener.smsResponseReceived(phoneNumber, message, SMSsentResponse.SMS_FAIL);
					break;
				}
			}
		};
		context.registerReceiver(sentReceiver, new IntentFilter(SENT));

		//---when the SMS has been delivered---
		PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,new Intent(DELIVERED), 0);
		final BroadcastReceiver deliveredReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				context.unregisterReceiver(this);
				switch (getResultCode())
				{
				case Activity.RESULT_OK:
					smsResponseListener.smsResponseReceived(phoneNumber, message, SMSsentResponse.SMS_DELIVERED);
					break;
				case Activity.RESULT_CANCELED:
					smsResponseListener.smsResponseReceived(phoneNumber, message, SMSsentResponse.SMS_FAIL);
					break;
				}
			}
		};
		// Both receivers are registered before sending so that neither broadcast can arrive before
		// a receiver is listening.
		context.registerReceiver(deliveredReceiver, new IntentFilter(DELIVERED));
		try
		{
			SmsManager sms = SmsManager.getDefault();
			sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI); 
		}
		catch(Exception e)
		{
			// If sending throws, neither broadcast will come, so both receivers are removed here
			// and the listener gets a single fail report.
			System.out.println(">>> e.printStackTrace:-"+e);
			context.unregisterReceiver(sentReceiver);
			context.unregisterReceiver(deliveredReceiver);
			smsResponseListener.smsResponseReceived(phoneNumber, message, SMSsentResponse.SMS_FAIL);
		}
	}

	/**
	 * Uses ACTION_CALL, which places the call directly and needs the call-phone permission; an
	 * exception from startActivity reaches the caller.
	 */
	public void callNumber(Context context,String phoneNumber) {//send phone number without spaces
		Intent callIntent = new Intent(android.content.Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + phoneNumber)); 
		context.startActivity(callIntent);
	}

	/**
	 * Creates the folder under the external storage root on first use and returns its path without
	 * a trailing slash, so callers add "/" and the file name.
	 */
	public String getAppDirectoryPath(Context context){
		String appDirPath = Environment.getExternalStorageDirectory() + "/BA BeSafe";		
		File appDir = new File(appDirPath);
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		return appDirPath;
	}

	public boolean launchPDF(Context context , String fileName){
		if(fileName!=null){
			String completeFileName = getAppDirectoryPath(context) +"/"+ fileName;
			File file = new File(completeFileName);
			// A missing file is taken from the app's assets under the same name before the viewer
			// is started.
			if (!file.exists()) {
				if(!copyfromAssetsToDevice(context, fileName)){
					AlertView.getInstance().showMsg(context, "File Not Found.", null, AlertView.ALERT_OK);
					return false;
				}
			}
			try {
				Uri path = Uri.fromFile(new File(completeFileName));
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(path, "application/pdf");
				context.startActivity(i);
				return true;
			} catch (Exception e) {
				return false;
			}
		}else{
			AlertView.getInstance().showMsg(context, "Invalid File Name.", null, AlertView.ALERT_OK);
			return false;
		}
	}
	/**
	 * Same flow as launchPDF, but with the PowerPoint MIME type.
	 */
	public boolean launchPPT(Context context, String fileName){
		if(fileName!=null){
			String completeFileName = getAppDirectoryPath(context) +"/"+ fileName;
			File file = new File(completeFileName);
			if (!file.exists()) {
				if(!copyfromAssetsToDevice(context, fileName)){
					AlertView.getInstance().showMsg(context, "File Not Found.", null, AlertView.ALERT_OK);
					return false;
				}
			}
			try {
				Uri path = Uri.fromFile(new File(completeFileName));
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(path, "application/vnd.ms-powerpoint");
				context.startActivity(i);
				return true;
			} catch (Exception e) {
				return false;
			}
		}else{
			AlertView.getInstance().showMsg(context, "Invalid File Name.", null, AlertView.ALERT_OK);
			return false;
		}
	}
	public boolean copyfromAssetsToDevice(Context context , String assetFileName){
		return copyfromAssetsToDevice(context, assetFileName, assetFileName);// in case both have same name
	}
	/**
	 * Streams the asset in 1 MiB chunks until read returns -1. It returns true only when the whole
	 * copy finishes and both streams close. It returns false if the asset cannot be opened or any
	 * read or write fails.
	 */
	public boolean copyfromAssetsToDevice(Context context , String assetFileName, String newFileName){
		File outputFile = new File(getAppDirectoryPath(context) +"/"+ newFileName);
		InputStream in = null;
		OutputStream out = null;
		try
		{
			in = context.getResources().getAssets().open(assetFileName);
			// Opens the target in append mode; the callers in this class call this only when the
			// target file does not yet exist.
			out = new FileOutputStream(outputFile , true);
		}
		catch (IOException e){e.printStackTrace();}
		if(in != null){
			try
			{
				byte[] b = new byte[1048576];
				while(true)
				{
					int data = in.read(b, 0, 1048576);
					if(data != -1)
					{
						out.write(b, 0, data);
					}
					else
					{
						break;
					}
				}
				in.close();
				out.close();					
				return true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return false;
	}




	/**
	 * Prints the message in pieces of at most 2000 characters, each with the tag. A 4500-character
	 * message prints as 2000, 2000 and 500; an empty message prints nothing.
	 */
	public void printLog(String tag, String message){
		while(message.length()>0){
			if(message.length()>2000){
				System.out.println(tag+": "+message.substring(0, 2000));
				message = message.substring(2000, message.length());
			}else{
				System.out.println(tag+": "+message);
				message = "";
			}
		}
	}


	/**
	 * Looks for the video in the same app folder but, unlike the PDF path, never copies it from
	 * assets; it returns false when the file is absent.
	 */
	public boolean playVideo(Context context,String videoName){
		try {
			String completeFileName = Environment.getExternalStorageDirectory() + "/BA BeSafe/" +videoName;	// absolute path
			File fle = new File(completeFileName);
			if(fle.exists())
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(fle), "video/mp4");
				context.startActivity(intent);
				return true;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}

	public void openLinkInBrowser(Context context, String url){
		context.startActivity(
				new Intent(Intent.ACTION_VIEW,Uri.parse(url))
				);
	}

	@SuppressLint("NewApi")
	public boolean copyToClipboard(Context context, String textToCopy, String displayMsg){
		boolean copied = false;
		try {
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
			ClipData clip = ClipData.newPlainText(displayMsg, textToCopy);
			clipboard.setPrimaryClip(clip);
			copied = true;
			if(displayMsg !=null){
				AlertView.getInstance().showToast(context, displayMsg + " Copied");
			}
		} catch (Exception e) {
		}
		return copied;
	}

	/**
	 * The body is parsed as HTML. An attachment is copied from assets into the app folder if
	 * missing and sent as a file URI. The method returns true once the chooser has started, not
	 * once mail is sent.
	 */
	public boolean sendEmail(Context context , String recipientEmail, String subject, String body, String attachmentFileName){
		try {
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { recipientEmail });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
			emailIntent.setType("message/rfc822");	//essential to show only email clients
			if(attachmentFileName !=null){
				String completeFileName = getAppDirectoryPath(context) +"/"+ attachmentFileName;
				File file = new File(completeFileName);
				if (!file.exists()) {
					if(!copyfromAssetsToDevice(context, attachmentFileName)){
						AlertView.getInstance().showMsg(context, "File Not Found.", null, AlertView.ALERT_OK);
						return false;
					}
				}
				Uri attachment = Uri.parse("file://"+completeFileName);
				emailIntent.putExtra(Intent.EXTRA_STREAM, attachment);
			}
			context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
		} catch (Exception e) {
			System.out.println("### Functionalities: SendEmail FAIL");
			return false;
		}
		return true;
	}

	/**
	 * Width and height are read in pixels from the application resources' current display metrics,
	 * so they follow the current orientation.
	 */
	public int getDeviceWidth(Context context){
		return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}
	public int getDeviceHeight(Context context){
		return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
	}


	/**
	 * Strips spaces, dashes and parentheses, then splits on "/" and ",". Several numbers go into a
	 * selection list, and picking one runs this method again on that choice. A single number is
	 * dialled only if it has at least 10 characters, each a digit or '+'.
	 */
	public void callNumberSequence(final Context finalContext, String phoneNumberToCall) {
		if(phoneNumberToCall!=null){
			//clean_up number
			String mobileNum = phoneNumberToCall;
			String modifiers[] = {" ","-","(",")"};
			//remove elements
			for(int j =0;j<modifiers.length;j++){
				// Splitting on a character and joining the pieces removes every copy of it, for
				// example "(022) 555-1234" becomes "0225551234". An input with no characters left
				// stays unchanged.
				String elements[] = distinguishElements(mobileNum, modifiers[j]);
				if(elements.length>0){
					mobileNum = "";
					for(int k =0;k<elements.length;k++){
						mobileNum +=elements[k];
					}
				}
			}
			//separate elements
			String splitters[] = {"/",","};	//"/" is before "," to take precedence over ","
			ArrayList<String> temp = new ArrayList<String>();
			temp.add(mobileNum);
			// Each number that still holds a splitter is replaced by its pieces at the end of the
			// list, and the scan restarts from index 0 until no entry holds "/" or ",".
			for (int l = 0; l < temp.size(); l++) {
				String num = temp.get(l);
				for(int m=0;m<splitters.length;m++){
					String compareTo = splitters[m];
					String elements[] = distinguishElements(num, compareTo);
					if(elements.length>1){
						//remove original number
						temp.remove(l);
						//add numbers individually
						for(int n =0;n<elements.length;n++){
							temp.add(elements[n]);
						}
						// Set to -1 because the loop's increment brings it back to 0.
						l = -1;//restart from beginning
						break;
					}
				}
			}
			//call
			if(temp.size()>1){//show list of all numbers
				String tempArray[] =  new String[temp.size()];
				for (int i = 0; i < tempArray.length; i++) {
					tempArray[i] = temp.get(i);
				}
				AlertSelectionList.getInstance().showSelectionList(finalContext, new AlertSelectionList.AlertSelectionListListener() {	
					@Override
					public void alertSelectionListSelected(Object selectionObject, String selectionString, String heading) {
						//recursive call to this method			
						callNumberSequence(finalContext, selectionString);
					}
				}, null, null, tempArray);
			}else{//call directly
				mobileNum = temp.get(0);//use modified number
				if(mobileNum.length()<10){
					System.out.println("### Call Number: "+mobileNum+", has less characters than valid");
					AlertView.getInstance().showMsg(finalContext, "Invalid Number: "+mobileNum, null, AlertView.ALERT_OK);
					return;
				}
				String validChars[] = {"0","1","2","3","4","5","6","7","8","9","+"};//not including invalid characters: "-"," ";
				for(int i =0;i<mobileNum.length();i++){
					String letter = mobileNum.substring(i, i+1);
					for(int j =0;j<validChars.length;j++){
						// The match test comes before the last-index test, so '+', the final valid
						// character, is accepted before the loop can treat it as invalid.
						if(letter.equalsIgnoreCase(validChars[j]))break;
						if(j==(validChars.length-1)){
							System.out.println("### Call Number: "+mobileNum+", has invalid character: "+letter);
							AlertView.getInstance().showMsg(finalContext, "Invalid Number: "+mobileNum, null, AlertView.ALERT_OK);
							return;
						}
					}
				}
				try {
					callNumber(finalContext, mobileNum);
					System.out.println(">>> Call made to number: "+mobileNum);
				} catch (Exception e) {
					AlertView.getInstance().showMsg(finalContext, "Unable To Make Call On: "+mobileNum, null, AlertView.ALERT_OK);
				}
			}
		}else{
			AlertView.getInstance().showMsg(finalContext, "Invalid Number", null, AlertView.ALERT_OK);
		}		
	}

	/**
	 * Opens the calendar's new-event editor with the title pre-filled; returns false if no app
	 * handles the intent.
	 */
	public boolean calendarEvent(Context context) {
		boolean success = false;

		try {
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");
			intent.putExtra("title", ApplicationContext.APPLICATION_NAME);
			intent.putExtra("description", "");
			context.startActivity(intent);

			success = true;
		} catch (Exception e) {
		}

		return success;
	}

	/**
	 * Works as a toggle on the shared player. It creates the player on the default alarm tone if
	 * needed. A player that is playing is paused and rewound, and the method returns false.
	 * Otherwise it starts looping from the beginning and returns true.
	 */
	public boolean playaudio(Context context, String fileOrResourceName){
		boolean isStarted = false;
		try
		{
			if(mediaPlayer == null)
			{
				mediaPlayer = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			}

			if (mediaPlayer.isPlaying())
			{	
				System.out.println(">>> Stop playing");
				mediaPlayer.pause();
				mediaPlayer.setVolume(20f, 20f);
				mediaPlayer.seekTo(0);
				mediaPlayer.setLooping(true);
			}
			else
			{	
				mediaPlayer.setVolume(20f, 20f);
				mediaPlayer.seekTo(0);
				mediaPlayer.start();
				mediaPlayer.setLooping(true);
				System.out.println(">>> Start playing");
				isStarted = true;

			}
		}
		catch(IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch(IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return isStarted;
	}

	/**
	 * Only pauses, so the next playaudio call finds the player not playing and restarts it from
	 * the start.
	 */
	public void stopMusic(Context applicationContext) {
		try
		{
			if (mediaPlayer != null)
			{
				mediaPlayer.pause();
			}
		}
		catch(IllegalStateException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The context must be an Activity because of the cast. It returns one Contact per phone
	 * number, so a person with two numbers appears twice, each with a one-element number array.
	 * The list is sorted by Contact's natural ordering.
	 */
	public ArrayList<Contact> fillContactsList(Context context) {
		ArrayList<Contact> contactList = new ArrayList<Contact>();//to get final contactlist

		Contact contact = new Contact();

		Activity act = (Activity)context;

		Cursor contacts = act.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

		while (contacts.moveToNext()) {
			String contact_id = contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts._ID));
			String name = contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

			// The contacts provider returns this flag as a string, "1" when the contact has at
			// least one number.
			int hasPhone = Integer.parseInt(contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

			if (hasPhone == 1) {
				Cursor phones = act.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { contact_id }, null);
				while (phones.moveToNext()){
					String number1=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

					String number[] ={number1};//	length =1
					contact = new Contact();
					contact.setName(name);
					contact.setNumber(number);

					contactList.add(contact);
				}
				phones.close();
			}
		}
		contacts.close();

		//sort contact list
		Collections.sort(contactList);
		System.out.println(">>>  Contact Temp LIst:-"+contactList);
		return contactList;
	}
	/**
	 * Reads the device id once and caches it in ApplicationContext.IMEI. The context must be an
	 * Activity. If the read fails or returns null, the cache stays null and the next call tries
	 * again.
	 */
	public String getIMEI(Context context){
		Activity activity = (Activity)context;

		if(ApplicationContext.IMEI==null){
			String deviceId = null;
			try {
				TelephonyManager mngr = (TelephonyManager) activity.getApplicationContext().getSystemService(Activity.TELEPHONY_SERVICE);
				deviceId = mngr.getDeviceId(); 

				ApplicationContext.IMEI = deviceId;
			} catch (Exception e) {
			}
		}
		return ApplicationContext.IMEI;
	}


	//check if its a valid email 
	public static Boolean validateEmail(String email){
		// matches() needs the whole string to fit the pattern, so text around a valid address is
		// rejected.
		if(EMAIL_ADDRESS_PATTERN.matcher(email).matches()){
			return true;
		}
		return false;
	}
}
