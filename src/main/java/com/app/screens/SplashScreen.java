/*
 * Shows a full-screen splash image for about a second, then opens SplashScreenSpinner and finishes
 * itself; a background thread does the waiting so the UI thread stays free.
 */
package com.app.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.app.generic.ApplicationContext;
import com.ba.eezeecare.R;

public class SplashScreen extends Activity {

	// Splash screen timer
	private static final long SPLASH_TIME = 1000;
	/**
	 * Orientation the image was last loaded for; -1 matches no orientation, so the first
	 * setsplashImage call always loads it.
	 */
	private int imgRotation = -1;
	private ImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LinearLayout mainContainer = new LinearLayout(this);
		
		{
			LayoutParams lp = new TableLayout.LayoutParams();
			lp.width = LayoutParams.FILL_PARENT;
			lp.height = LayoutParams.FILL_PARENT;
			mainContainer.setLayoutParams(lp);
			mainContainer.setOrientation(LinearLayout.VERTICAL);

				LayoutParams imgLP = new TableLayout.LayoutParams();
				imgLP.width = LayoutParams.FILL_PARENT;
				imgLP.height = LayoutParams.FILL_PARENT;

				img = new ImageView(this);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				mainContainer.addView(img, imgLP);
				setsplashImage();
				this.addContentView(mainContainer, imgLP);

		}	
		
		ApplicationContext.APP_ALIVE = true;

		// Start timer and launch the next screen
		Thread splashTread = new Thread() {
			
			@Override
			public void run() {
				try {
					// Ten sleeps of 100 ms make up the 1000 ms SPLASH_TIME; an interrupt ends the
					// wait early and skips opening the next screen.
					int waited = 0;
					while (waited < SPLASH_TIME) {
						sleep(100);
						waited += 100;
					}
					
					Intent intent = new Intent(SplashScreen.this,   // Intent to start SplashScreenSpinner.class from SplashScreen.class.
			        		SplashScreenSpinner.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		            startActivity(intent);
		            
		            SplashScreen.this.finish(); // finish current activity SplashScreen.class
		            
				} catch (InterruptedException e) {
					// do nothing
				}
			}
		};
		splashTread.start();
	}
	
	/**
	 * Back is ignored during the splash, so the user cannot leave before the next screen opens.
	 */
	@Override
	public void onBackPressed(){
		//Don't call super
	}
	
	@Override
	public void onConfigurationChanged(Configuration aNewConf) {	
		super.onConfigurationChanged(aNewConf);
		
		setsplashImage();
	}
	
	/**
	 * Loads the image only when the orientation differs from the last one loaded, so repeated
	 * changes in the same orientation do nothing; an orientation that is neither landscape nor
	 * portrait loads nothing but is still recorded.
	 */
	private void setsplashImage(){
		if(img != null){
			int currentOrientation = getResources().getConfiguration().orientation;
			if(currentOrientation != imgRotation){
				if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE){
					img.setImageResource(R.drawable.bajaj_splash_android_tab_p);
				}else if(currentOrientation == Configuration.ORIENTATION_PORTRAIT){
					img.setImageResource(R.drawable.bajaj_splash_android_tab_p);
				}
				
				imgRotation = currentOrientation;
			}
		}
	}
}
