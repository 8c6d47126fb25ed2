/*
 * Shows a disclaimer that must be answered before startup continues. subOnCreate stacks a title, a
 * scrolling disclaimer and an Accept/Reject row in a weighted vertical layout. Accept stores the
 * disclaimer key in DataBaseManager and posts MSG_AUTHENTICATE to downloadHandler. The handler
 * shows a progress dialog and runs EventHandler.doStartupWork on a worker thread, whose result
 * either finishes this screen, opens Registration, or posts MSG_VERSION_UPDATE back to the handler
 * to start the update sequence. Reject closes the screen, and Back is ignored.
 */
package com.app.screens;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.generic.EventHandler;
import com.app.generic.GeneralScreen;
import com.app.ui_custom.AlertProgress;
import com.app.ui_custom.AlertView;
import com.app.ui_custom.CreateComponents;
import com.app.util_custom.Functionalities;
import com.app.util_custom.database.DataBaseManager;

/***********************************************************************
 * <h2>Class Name: DisclaimerScreen</h2>
 *
 * <h3>Description:</h3>
 * Display Disclaimer screen.
 **********************************************************************/
public class DisclaimerScreen extends GeneralScreen implements View.OnClickListener
{	
	/**
	 * The labels double as the buttons' identity: onClick compares the clicked button's text with
	 * these strings, so a new label only needs to be changed here.
	 */
	private String TXT_ACCEPT = "Accept";
	private String TXT_REJECT = "Reject";
	
	@Override
	protected String screenTitle() 
	{
		return "EX BeSafe";
	}
	
	@Override
	protected boolean subShowTitleBar() 
	{
		return false;
	}

	@Override
	protected View subOnCreate()
	{
		LinearLayout lytMain = CreateComponents.getInstance().getStandardLinearLayout(
				this);
		
		if (lytMain != null)
			lytMain.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		// These are the vertical weights for the title, the disclaimer and the buttons; with zero
		// heights below, a 1300 px screen splits into 100, 1000 and 200 px (1/13, 10/13, 2/13).
		int[] controls = {1, 10, 2};	
		
		TextView tvTitle = CreateComponents.getInstance().getStandardTextView("Disclaimer:", this);
		if (tvTitle != null)
		{
			LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			lp.weight = controls[0];
			tvTitle.setLayoutParams(lp);
			lytMain.addView(tvTitle);
		}
		
		ScrollView scrollView = CreateComponents.getInstance().getStandardScrollViewVertical(this);
        if (scrollView != null)
        {
        	LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
    		lp.weight = controls[1];
    		scrollView.setLayoutParams(lp);
        	// The disclaimer text sits inside the scroll view so its full length can be read
        	// within the 10/13 share.
        	scrollView.addView(CreateComponents.getInstance().getStandardTextView(DISCLAIMER_TEXT, this));
        	lytMain.addView(scrollView);
        }
        
        LinearLayout lytButtons = CreateComponents.getInstance().getStandardLinearLayout(
				this);
        lytButtons.setOrientation(LinearLayout.HORIZONTAL);
        if (lytButtons != null)
        {
        	LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
    		lp.weight = controls[2];
    		lytButtons.setLayoutParams(lp);
    		
    		// Both buttons share this width-0, weight-1 param, so the row is split in half between
    		// them.
    		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
        	param.weight = 1;
        	
        	Button btnAccept = CreateComponents.getInstance().getStandardButton(TXT_ACCEPT, this, this); 
        	btnAccept.setLayoutParams(param);
        	lytButtons.addView(btnAccept);
        	
        	Button btnReject = CreateComponents.getInstance().getStandardButton(TXT_REJECT, this, this); 
        	btnReject.setLayoutParams(param);
        	lytButtons.addView(btnReject);
        	
        	lytMain.addView(lytButtons);
        }
		
		return lytMain;
	}

	@Override
	public void onClick(View v) 
	{
		if (v instanceof Button)
		{
			String buttonText = ((Button)v).getText().toString();
			
			if (buttonText.equals(TXT_ACCEPT))
			{
				// Acceptance is stored under SplashScreenSpinner.DB_DISCLAIMER_KEY, with the key
				// itself as the value, before startup work begins.
				DataBaseManager.getInstance(this).addData(SplashScreenSpinner.DB_DISCLAIMER_KEY, 
						SplashScreenSpinner.DB_DISCLAIMER_KEY);
				
				// Startup does not run here; it is handed to downloadHandler, which shows the
				// progress dialog and starts the worker.
				Message msg = downloadHandler.obtainMessage();
				msg.what = SplashScreenSpinner.MSG_AUTHENTICATE;
				downloadHandler.sendMessage(msg);
			}
			else
			{
				// Rejecting closes this screen and sends the task to the background instead of
				// continuing startup.
				finish();
				moveTaskToBack(true);
			}
		}
	}
	
	/**
	 * Back is swallowed, so the user has to pick Accept or Reject.
	 */
	@Override
	public void onBackPressed()
	{
		//Nothing happens when back pressed.
	}
	
	/**
	 * This is the legal text placed in the scroll view by subOnCreate.
	 */
	private static final String DISCLAIMER_TEXT = 
			"Example General Insurance Co Ltd ('EGIC') has developed the Be Safe app " +
			"as add on services, free of cost, to our valued Customers/public [who are " +
			"citizens of India]. Due care is taken by EGIC to ensure to suitably " +
			"connect and link the respective service providers/public officers. " +
			"Working/non-working and result of use of Be Safe app will, " +
			"inter alia, depends upon the user\u2019s environment, security features, " +
			"mobile network connectivity, etc., " +
			"Further, EGIC shall take no responsibility at all " +
			"if Be Safe app (i) does not function properly/malfunctions, or (ii) does not " +
			"immediately connect the service providers/public officers or (iii) delay in " +
			"so connecting/sending messages, or (iv) for connecting to wrong " +
			"numbers/service providers/public officers or (v) for sending " +
			"wrong messages and the result thereof, or (vi) for any other " +
			"result/consequences thereof, and (vii) The response time the " +
			"service provider/pubic officers concerned [such as the ambulance, " +
			"fire brigade, police authorities, etc.,] takes to attend the requested " +
			"services is beyond the control of EGIC and hence EGIC shall in no way be " +
			"responsible or liable for such delay/failure to respond by concerned " +
			"Service Provider/public officers concerned. " +
			"Some of the services, such as 24*7 road side assistance, which are part of Be Safe app " +
			"are restrictive and are available only to Customers of EGIC having valid and subsisting " +
			"insurance Policies and accordingly provision of such restrictive " +
			"services shall be availed only by Customers of EGIC and the same are also " +
			"governed by the terms and conditions of the valid and subsisting insurance " +
			"policy they hold from EGIC. " +
			"Be Safe app is developed and owned by EGIC and no ownership/legal rights " +
			"will be given or acquired by any person " +
			"Downloading the same. " +
			"Only a limited license to use the same for his/her personal safety/services are allowed. " +
			"The Be Safe app shall not be sold or otherwise transferred for any " +
			"profit by any person downloading the same or to or by any person " +
			"not citizen of India. " +
			"You agree that the Courts at Pune shall have exclusive " +
			"jurisdiction for any alleged claims or suits etc.";
	
	/**
	  *  Runs the startup work once the disclaimer has been accepted.
	  */
	@SuppressLint("HandlerLeak")
	private Handler downloadHandler = new Handler()
	{ 
		// The handler runs on the thread that created the screen, so messages posted from the
		// worker come back here. MSG_AUTHENTICATE starts the startup work and MSG_VERSION_UPDATE
		// starts the update sequence.
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case SplashScreenSpinner.MSG_AUTHENTICATE:
				{
					// The alert and progress helpers are given this screen as their context before
					// the worker starts.
					AlertView.getInstance().initializeContext(DisclaimerScreen.this);
					AlertProgress.getInstance().showProgressDialog(DisclaimerScreen.this,
							"Please Wait...");
					// doStartupWork runs on a new thread so the UI thread is not blocked while it
					// works.
					Thread process = new Thread()
					{
						public void run()
						{
							// Startup work runs off the UI thread; STATE_FINE closes this screen,
							// STATE_REGISTRATION_NOT_SHOWN opens Registration first, and other
							// states leave the screen open.
							int result = EventHandler.getInstance().doStartupWork(DisclaimerScreen.this);	
							try
							{
								// The dialog is dismissed before acting on the result, whichever
								// state came back.
								AlertProgress.getInstance().dismissProgressDialog();
								if (result == EventHandler.STATE_FINE)
								{
									DisclaimerScreen.this.finish();
								}
								else if (result == EventHandler.STATE_REGISTRATION_NOT_SHOWN)
								{
									Functionalities.getInstance().launchScreen(DisclaimerScreen.this, Registration.class);
									DisclaimerScreen.this.finish();
								}
								else if (result == EventHandler.STATE_VERSION_MISMATCH)
								{
									// A version mismatch is routed back through the handler rather
									// than handled on the worker, so startUpdateAppSequence runs
									// on the handler's thread while this screen stays open.
									Message msg = downloadHandler.obtainMessage();
									msg.what = SplashScreenSpinner.MSG_VERSION_UPDATE;
									downloadHandler.sendMessage(msg);
								}
							}
							catch (Exception e){}
							// Dismissing again covers the case where the try block threw before
							// reaching its own dismissal, since exceptions there are dropped.
							AlertProgress.getInstance().dismissProgressDialog();
							
							try 
							{
								// The worker then waits two seconds before ending; an interrupt
								// only ends the wait early.
								Thread.sleep(2000);
							} catch (InterruptedException e)
							{
							}
						}
					};
					process.start();
					break;
				}
				case SplashScreenSpinner.MSG_VERSION_UPDATE:
					EventHandler.getInstance().startUpdateAppSequence(DisclaimerScreen.this);
					break;
			}
		}
	};
}
