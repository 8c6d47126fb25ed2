package com.app.ui_custom;

import android.app.ProgressDialog;
import android.content.Context;

import com.app.generic.ApplicationContext;

public class AlertProgress {
		
	private static AlertProgress instance = new  AlertProgress();
	private ProgressDialog progressDialog;
	private Context context;
	
	public static AlertProgress getInstance()
	{
		return instance;
	}
	
	private AlertProgress()
	{
	}
	
	public void initializeContext(Context context)
	{
		this.context = context;
	}
	
	public ProgressDialog showProgressDialog(String msg)
	{
		return showProgressDialog(context, msg);
	}
	
	public ProgressDialog showProgressDialog(Context context, String msg) {

		// Replaces the stored context, so later single-argument calls reuse whichever context was
		// passed most recently.
		this.context = context;
		if(msg == null) {			
			msg = ApplicationContext.SPINNER_DOALOG;
		}
		
		try{
			// A dialog still showing is closed first, since only the newest one is kept to dismiss.
			dismissProgressDialog();
			progressDialog = ProgressDialog.show(context, ApplicationContext.APPLICATION_NAME, msg);
		}catch(Exception ex){
			System.out.println("### AlertProgress showProgressDialog: "+ex.getMessage());
			// Callers get null rather than an exception when the dialog cannot be shown.
			return null;
		}
		
		return progressDialog;
	}

	public void dismissProgressDialog() {
		
		// Only the most recently shown dialog is tracked; showing one closes the one before.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
}
