/*
 * Shows a static help screen. subOnCreate builds a full-size vertical layout with an "App
 * Features:" heading above a scroll view wrapping INFORMATION_TEXT, and returns it as the content
 * view for the GeneralScreen base. The title bar is turned off, clicks do nothing, and Back closes
 * the screen.
 */
package com.app.screens;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.generic.GeneralScreen;
import com.app.ui_custom.CreateComponents;

public class Information extends GeneralScreen implements View.OnClickListener
{
	/**
	 * This is the feature list shown to the user; the blank-line separators give each numbered
	 * item its own paragraph in the text view.
	 */
	private static final String INFORMATION_TEXT = "\n" + 
            "The application can be used as a supporting tool helping users in certain moments of distress. The user can download this application on their smart phone and can use it to handle emergency situations.\n\n\n"
            + "The key features of this application are:\n\n"
             + "1)     Quick Video Record: It will be a shortcut to the video camera available on the mobile phone. At the time of distress the user taps this icon and a video camera will be turned on, the user can record the video by clicking record button. \n\n"
             + "2)     Road Side Assistance:  One Touch Call to Spot Assistance Call centre for Flat Tyres, Battery Run Off& Fuel Support as per the customers links with their spot assistance providers. When the user taps this icon only once, automatic call should be made to the assigned number of call centre for the user to talk to the call center executive.\n\n"
             + "3)     Fire Brigade Assistance: One touch Call to Fire Brigade. When the user taps this icon only once, automatic call should be made to the assigned number of Fire Brigade service.\n\n"
            +  "4)     Ambulance Assistance: One touch Call to Ambulance. When the user taps this icon only once, automatic call should be made to the assigned number of Ambulance service.\n\n"
             + "5)     SMS My Location: SMS alerts with GPS information of the location will be sent to all emergency contacts every 15 minutes (time lag can be defined as more than 15 min also). The person can thus be tracked or even reached depending on the kind of emergency. \n\n"
            +  "When the user taps this icon only once, at specified time intervals, SMS should be sent with GPS information of the location of the user to the designated numbers continuously at specified intervals. If the phone is not in range when icon was pressed or as per the time interval then as soon as it comes in range, the SMS should be triggered. Once the user reaches the destination, next tap on the icon should stop the SMS\n\n"
             + "6)     Emergency Whistle: Play a loud whistle sound to deter would-be attackers or signal for help. This should work even when phone is on Silent or Vibration mode. When the user taps this icon only once, a loud whistle or siren at maximum sound emitting capacity of the smart phone should be broadcasted and should be activated even if the phone is in Silent or Vibration mode. User needs to tap again on the icon to stop the siren.\n\n"
             + "7)     SOS Police: One touch Call to Police. When the user taps this icon only once, automatic call should be made to the assigned number of Police.\n\n"
             + "8)     SOS Family: SOS SMS to nominated family members with the GPS information of the location. When the user taps this icon only once, SMS should be sent with GPS information of the location of the user to the designated numbers. If the phone is not in range when icon was pressed then as soon as it comes in range, the SMS should be triggered.\n\n";

	@Override
	protected String screenTitle() 
	{
		return "EX BeSafe";
	}
	
	/**
	 * Returning false tells the GeneralScreen base not to show a title bar for this screen.
	 */
	@Override
	protected boolean subShowTitleBar() 
	{
		return false;
	}

	@Override
	protected View subOnCreate()
	{
		// The root fills the whole screen in both directions, so the scroll view below can take
		// all the space left under the heading.
		LinearLayout linearLayout = CreateComponents.getInstance().getStandardLinearLayout(
				this);				
		if (linearLayout != null)
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		TextView tvTitle = CreateComponents.getInstance().getStandardTextView("App Features:", this);
		if (tvTitle != null)
		{
			// The heading takes only the height of its text, plus a 10 px bottom margin that
			// separates it from the scrolling text.
			LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.bottomMargin = 10;
			tvTitle.setLayoutParams(lp);
			linearLayout.addView(tvTitle);
		}
		
		ScrollView scrollView = CreateComponents.getInstance().getStandardScrollViewVertical(this);
        if (scrollView != null)
        {
        	// A MATCH_PARENT height lets the scroll view fill the rest of the vertical layout, so
        	// long text scrolls inside it rather than running off screen.
        	scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        	// The whole feature list goes into one text view, the single child a ScrollView
        	// allows.
        	scrollView.addView(CreateComponents.getInstance().getStandardTextView(INFORMATION_TEXT, this));
        	linearLayout.addView(scrollView);
        }
        
		return linearLayout;
	}

	/**
	 * Click events are accepted but produce no action.
	 */
	@Override
	public void onClick(View v) 
	{
	}
	
	/**
	 * Back closes this screen, unlike the disclaimer screen, which ignores it.
	 */
	@Override
	public void onBackPressed()
	{
		finish();
	}
}
