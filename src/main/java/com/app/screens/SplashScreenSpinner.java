/*
 * Keeps the splash image up while startup checks run, then opens the disclaimer or registration
 * screen, starts an app update, or simply finishes, depending on the startup result. On Android 6
 * and later it first makes sure phone state, call and contacts permissions are granted; earlier
 * versions go straight on. Going on means posting MSG_AUTHENTICATE to downloadHandler, which shows
 * a progress dialog on the UI thread and runs the EventHandler checks on a worker thread. A
 * version mismatch found there is posted back as MSG_VERSION_UPDATE so the update sequence starts
 * on the handler's thread.
 */
package com.app.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.Toast;

import com.app.generic.EventHandler;
import com.app.generic.PermissionUtil1;
import com.app.ui_custom.AlertProgress;
import com.app.ui_custom.AlertView;
import com.app.util_custom.Functionalities;
import com.ba.eezeecare.R;

public class SplashScreenSpinner extends Activity {

	private int imgRotation = -1;
	private ImageView img;
    FrameLayout container;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			container = new FrameLayout(this);
			
			{
				LayoutParams lp = new TableLayout.LayoutParams();
				lp.width = LayoutParams.FILL_PARENT;
				lp.height = LayoutParams.FILL_PARENT;
				container.setLayoutParams(lp);
				LayoutParams imgLP = new TableLayout.LayoutParams();
				imgLP.width = LayoutParams.FILL_PARENT;
				imgLP.height = LayoutParams.FILL_PARENT;
				img = new ImageView(this);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				container.addView(img, imgLP);
				setsplashImage();
				this.addContentView(container, imgLP);
			}
			// Runtime permissions exist from API 23 (M); before that they are granted at install,
			// so startup begins at once.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermission();
			} else {
				callDownloadHandler();
			}
	}

    public static final int MSG_AUTHENTICATE = 0;
    public static final int MSG_VERSION_UPDATE = 1;
    public static final String DB_DISCLAIMER_KEY = "DBdisclaimerShown";
    public static final String DB_SMS_KEY = "DBsmsSent";
    public static final String DB_IMEI_KEY = "DBdeviceIMEI";



/**
 * Created on the UI thread along with the activity, so its messages are handled there; the worker
 * thread below posts to it for work that must run on that thread.
 */
@SuppressLint("HandlerLeak")
private Handler downloadHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
        case MSG_AUTHENTICATE:
        AlertView.getInstance().initializeContext(SplashScreenSpinner.this);
                AlertProgress.getInstance().showProgressDialog(SplashScreenSpinner.this, "Please Wait...");
                // Disclaimer and startup checks run here, off the UI thread, while the progress
                // dialog shows.
                new Thread(){
                    @Override
                    public void run() {
                        int startupState = EventHandler.getInstance().disclaimerScreenShown(SplashScreenSpinner.this);
                        // An unaccepted disclaimer opens the disclaimer and skips doStartupWork.
                        if (startupState == EventHandler.STATE_DISCLAIMER_NOT_SHOWN) {
                            Functionalities.getInstance().launchScreen(
                                    SplashScreenSpinner.this,
                                    DisclaimerScreen.class);
                            AlertProgress.getInstance().dismissProgressDialog();
                            SplashScreenSpinner.this.finish();
                        } else {
                            startupState = EventHandler.getInstance()
                                    .doStartupWork(SplashScreenSpinner.this);
                            try {
                                // STATE_FINE finishes, STATE_REGISTRATION_NOT_SHOWN opens
                                // Registration, and STATE_VERSION_MISMATCH posts the version
                                // update. Any other state leaves this screen open. Exceptions here
                                // are swallowed, so the progress dialog is still dismissed.
                                if (startupState == EventHandler.STATE_FINE) {
                                    SplashScreenSpinner.this.finish();
                                } else if (startupState == EventHandler.STATE_REGISTRATION_NOT_SHOWN) {
                                    Functionalities.getInstance().launchScreen(SplashScreenSpinner.this, Registration.class);
                                    SplashScreenSpinner.this.finish();
                                } else if(startupState == EventHandler.STATE_VERSION_MISMATCH){
                                    // startUpdateAppSequence is not called from this worker
                                    // thread; the message carries it to the handler's thread.
                                    Message lMsg = downloadHandler.obtainMessage();
                                    lMsg.what = MSG_VERSION_UPDATE;
                                    downloadHandler.sendMessage(lMsg);
                                }
                            }catch(Exception ex){}

                            AlertProgress.getInstance().dismissProgressDialog();
                        }
                    
                    try{
                        // This pause comes after all routing, so it only delays the end of the
                        // worker thread.
                        Thread.sleep(2000);
                    }catch (InterruptedException e) {}
                    }
                }.start();
                    
                break;
        case MSG_VERSION_UPDATE:
            EventHandler.getInstance().startUpdateAppSequence(SplashScreenSpinner.this);
            break;
    }
}
};

/**
 * The single entry into startup, used directly before Android 6 and once all permissions are
 * granted.
 */
private void callDownloadHandler(){
Message lMsg = downloadHandler.obtainMessage();
lMsg.what = MSG_AUTHENTICATE;
downloadHandler.sendMessage(lMsg);
}


	/**
	 * Back is ignored so startup cannot be left halfway.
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
	 * Same check as in SplashScreen: the image is reloaded only when the orientation differs from
	 * the last one loaded, starting from -1 so the first call always loads.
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


    //Requesting permission
    private void requestPermission() {
        // Goes on only when all three permissions are held; otherwise asks for all three together
        // with request code 100, and onRequestPermissionsResult handles the answer.
        if (PermissionUtil1.hasPermission(this, Manifest.permission.READ_PHONE_STATE) &&
                PermissionUtil1.hasPermission(this, Manifest.permission.CALL_PHONE) &&
                PermissionUtil1.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            callDownloadHandler();
        } else {
            PermissionUtil1.requestPermission(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_CONTACTS}
                    , 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100 comes from requestPermission; other codes are ignored.
        if (requestCode == 100) {
            // Every result must be granted; a denial goes to the rationale checks below rather than
            // straight back to requestPermission, which would ask again without end.
            boolean granted = grantResults.length > 0;
            // Example: results {granted, denied, granted} leave granted false; an empty array, as
            // when the request is interrupted, is false from the start.
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                // requestPermission runs again, finds all three held and starts the startup work.
                requestPermission();
            } else {
                // The first permission, in this order, that the system says still merits an
                // explanation triggers a toast and a new request; if none does, as after the user
                // chose not to be asked again, nothing further happens and the screen stays on the
                // splash image.
                if (PermissionUtil1.showRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    showDeniedAndRequestPermission();
                } else if (PermissionUtil1.showRationale(this, Manifest.permission.CALL_PHONE)) {
                    showDeniedAndRequestPermission();
                }   else if (PermissionUtil1.showRationale(this, Manifest.permission.READ_CONTACTS)) {
                    showDeniedAndRequestPermission();
                }
            }
        }
    }

    /**
     * Shows the toast and asks again; each denial can come back here as long as a rationale is
     * still offered.
     */
    private void showDeniedAndRequestPermission() {
        Toast.makeText(this, "Permission Deaied", Toast.LENGTH_LONG).show();
        requestPermission();
    }
}
