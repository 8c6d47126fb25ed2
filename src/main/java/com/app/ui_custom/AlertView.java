/*
 * Shows alert dialogs titled with the application name through one shared instance. Each showMsg
 * overload only stores the context, message, listeners and alert type in fields and sends an empty
 * message. The handler reads those fields when it processes the message, then builds and shows the
 * dialog, so it uses the values from the latest call made before handling. The alert type picks
 * the buttons: OK with the given listener or a plain dismiss, OK plus a dismissing Cancel, or
 * caller-named custom buttons. Any other type is handled like ALERT_OK.
 */
package com.app.ui_custom;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.app.generic.ApplicationContext;

import java.util.ArrayList;

public class AlertView {
	
	public static final int ALERT_OK = 1;
	public static final int ALERT_OK_CANCEL = 2;
	public static final int ALERT_CUSTOM = 3;
	
	private static AlertView instance = new  AlertView();

	private Context context;
	
	private String text;
	private DialogInterface.OnClickListener listener;
	private int alertType;
	
	private String alertNames[];
	private ArrayList<DialogInterface.OnClickListener> listenerList;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(ApplicationContext.APPLICATION_NAME);

			// ALERT_OK_CANCEL differs from ALERT_OK only by the added Cancel button; its OK part
			// repeats the same null check.
			switch (alertType) {
				case ALERT_OK:
					
					if(listener == null){
						builder.setMessage(text)
						.setCancelable(true)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								});
					}
					else {
						builder.setMessage(text)
						.setCancelable(true)
						.setPositiveButton("OK",
								listener);
					}
					break;

				case ALERT_OK_CANCEL:
				
					if(listener == null){
						builder.setMessage(text)
						.setCancelable(true)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								});
					}
					else {
						builder.setMessage(text)
						.setCancelable(true)
						.setPositiveButton("OK",
								listener);
					}
					
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});
					
					break;

				case ALERT_CUSTOM:
					
					builder.setMessage(text)
					.setCancelable(true);
						
					// Custom names map by index. Index 0 becomes the positive button with
					// listenerList.get(0), and index 1 the neutral button with get(1). Every later
					// name becomes a negative button that only dismisses; the builder keeps one
					// negative button, so with four names the last one shows.
					for (int i = 0; i < alertNames.length; i++) {
						
						if(i == 0){
							builder.setPositiveButton(alertNames[i], listenerList.get(i));
						}
						
						else if(i == 1){
							builder.setNeutralButton(alertNames[i],listenerList.get(i));
						}
						
						else {
							builder.setNegativeButton(alertNames[i],new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});
						}
					}
					
					break;

				default:

					if(listener == null){
						builder.setMessage(text)
						.setCancelable(true)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								});
					}
					else {
						builder.setMessage(text)
						.setCancelable(true)
						.setPositiveButton("OK",
								listener);
					}
					break;
				}
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	};
		
	public static AlertView getInstance()
	{
		return instance;
	}
	
	private AlertView()
	{
		
	}
	
	public void initializeContext(Context context)
	{
		this.context = context;
	}
	
	public void showMsg(String msg, DialogInterface.OnClickListener PositiveListener, int alert_type)
	{
		showMsg(context, msg, PositiveListener, alert_type);
	}
	
	public void showMsg(Context con, String msg, DialogInterface.OnClickListener PositiveListener, int alert_type) {

		this.context  = con;
		this.text = msg;
		this.listener = PositiveListener;
		this.alertType = alert_type; 
		
		// The message code 0 carries no meaning; the handler ignores it and reads only the fields
		// set above.
		handler.sendEmptyMessage(0);
	}

	/**
	 * listenerName needs a listener for each of the first two names; names past the second are not
	 * matched to any listener.
	 */
	public void showMsg(Context con, String msg, String[] alertName, ArrayList<DialogInterface.OnClickListener> listenerName) {

		this.context = con;
		this.text = msg;
		this.alertNames = alertName;
		this.listenerList = listenerName;
		this.alertType = ALERT_CUSTOM;
		
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Unlike showMsg, the toast shows at once and uses the given context without storing it.
	 */
	public void showToast(Context context, String message)
	{
	  	Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

}
