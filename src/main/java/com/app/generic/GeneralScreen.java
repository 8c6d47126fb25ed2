/*
 * Base Activity for the app's screens. Its final onCreate builds a shared frame from the
 * app_general_screen layout: a title bar, an optional right button, the subclass's content inside
 * screenView, and a background picked by orientation. Subclasses customise the frame only through
 * the screenTitle, subOnCreate and sub* hooks, because the lifecycle methods are final. onResume
 * re-checks orientation, runs subOnResume, then finishes the screen if APP_ALIVE is false.
 */
package com.app.generic;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ba.eezeecare.R;

public abstract class GeneralScreen extends Activity {
    
    private int screenOrientation;
    private RelativeLayout screenView;
    
    /**
     * A null array gives a white background. One entry is used as a colour value, not a resource.
     * Three entries use the first resource in both orientations. Other lengths use index 0 in
     * portrait and index 1 in landscape. The array must be set before setBGImage runs in onCreate,
     * for example in subOnCreate.
     */
    protected int[] imageBGResource = null;
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_general_screen);
        
        String value = screenTitle();
        if (subShowTitleBar()) {
            findViewById(R.id.screenTitleContainer).setVisibility(View.VISIBLE);
            TextView titleView = (TextView)findViewById(R.id.screenTitle);
            titleView.setTextSize(18);
            if (value != null)
                titleView.setText(value);
            else
                titleView.setText(ApplicationContext.APPLICATION_NAME);
            
            // A null user title leaves the "Logged In As" line hidden. The default returns
            // ApplicationContext.USER_NAME.
            if (subShowUserTitle() != null) {
                titleView = ((TextView) findViewById(R.id.screenUserTitle));
                titleView.setText("Logged In As: " + subShowUserTitle()); 
                titleView.setTextSize(12);
                titleView.setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.screenTitle).setVisibility(View.GONE);
        }
        
        // The button appears only when both an image resource and a listener are given. The
        // defaults (0 and null) keep it hidden.
        if (subGetRightButtonImage() != 0 && subGetRightButtonListener() != null) {
            
            Button button = (Button) findViewById(R.id.screen_RightButton);
            button.setVisibility(View.VISIBLE);
            button.setBackgroundResource(subGetRightButtonImage());
            button.setOnClickListener(subGetRightButtonListener());
        }

        screenView = (RelativeLayout) findViewById(R.id.screenView);
        screenView.setPadding(ApplicationContext.SPACING, ApplicationContext.SPACING, ApplicationContext.SPACING, 0);
        // Runs after the frame is built, so the subclass can rely on it. A null result leaves
        // screenView empty.
        final View view = subOnCreate();
        if (view != null)
            screenView.addView(view);
        
        // Recorded so that updateOrientation only redraws the background when the orientation
        // really differs.
        screenOrientation = getResources().getConfiguration().orientation;
        setBGImage(subShouldRotateToOrientation(screenOrientation));
    }
    
    @Override
    protected final void onResume() {
        super.onResume();
        
        // The orientation may have changed while the screen was paused.
        updateOrientation(getResources().getConfiguration().orientation);
        
        subOnResume();
        // Checked after subOnResume, so the subclass's resume work still runs on a screen that is
        // about to finish.
        if (!ApplicationContext.APP_ALIVE) {
            System.out.println("### onResume() finish() Application Not Alive.");
            finish();
        }
    }
    
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientation(newConfig.orientation);
    }

    /**
     * For example, with portrait stored and landscape passed in, the background is redrawn with
     * the landscape index. The current configuration's orientation is stored, not the argument.
     */
    public final void updateOrientation(int orientation) {
        if (screenOrientation != orientation) {
            setBGImage(subShouldRotateToOrientation(orientation));
            screenOrientation = getResources().getConfiguration().orientation;
        }
    }
    
    private final void setBGImage(int orientInt) {
        if (imageBGResource == null) {
            screenView.setBackgroundColor(Color.WHITE);
        } else if (imageBGResource.length == 1) {
            screenView.setBackgroundColor(imageBGResource[0]);
        } else if (imageBGResource.length == 3) {
            screenView.setBackgroundResource(imageBGResource[0]);
        } else {
            if (orientInt == Configuration.ORIENTATION_PORTRAIT) {
                screenView.setBackgroundResource(imageBGResource[0]);
            } else if (orientInt == Configuration.ORIENTATION_LANDSCAPE) {
                screenView.setBackgroundResource(imageBGResource[1]);
            }
        }
    }
    
    protected boolean subShowBackButton() {
        return true;
    }
    
    protected boolean subShowTitleBar() {
        return true;
    }
    
    protected String subShowUserTitle() {
        return ApplicationContext.USER_NAME;
    }
    
    protected abstract String screenTitle();
    
    protected int subGetRightButtonImage() {
        return 0;
    }
    
    protected View.OnClickListener subGetRightButtonListener() {
        return null;
    }
    
    /**
     * Any value other than portrait, including undefined, maps to landscape, so setBGImage always
     * receives one of the two.
     */
    protected int subShouldRotateToOrientation(int newOreientationType) {
        if (newOreientationType == Configuration.ORIENTATION_PORTRAIT) {
            return Configuration.ORIENTATION_PORTRAIT;
        } else {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
    }
    
    /**
     * This will be called only once at the time of OnCreate method cycle.
     * 
     * @return
     */
    protected abstract View subOnCreate();
    
    /**
     * This will be called at the every time activity goes to focus again.
     */
    protected void subOnResume(){};
}
