/*
 * Builds the emergency screen: a three-column grid of nine tiles whose taps go through
 * setOnclickListener by tile position, placing calls to numbers from the user record, opening
 * other screens, playing a siren or sending location texts. The user record is read from the
 * database in subOnCreate before the grid exists, and every call and text handler takes its
 * numbers from it. Tile 3 turns a repeating alarm on or off: serviceSMS fills the static
 * locationMessages map with one message per contact number and fireAlarm schedules an
 * AlarmReceiver broadcast, while stopSmSService cancels it and clears the static alarm field that
 * marks the on state. Tile 7 instead texts each family contact once, from a background thread,
 * through myFamilySendSms.
 */
package com.app.screens;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.app_specific.ObjUserInfo;
import com.app.app_specific.UpdateDB;
import com.app.generic.ApplicationContext;
import com.app.generic.GeneralScreen;
import com.app.generic.GridviewAdapter;
import com.app.ui_custom.AlertView;
import com.app.util_custom.Functionalities;
import com.app.util_custom.GPSTracker;
import com.app.util_custom.database.DataBaseManager;
import com.ba.eezeecare.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SosMainScreen extends GeneralScreen{
	
	public static final int IMAGE_MAX_DIMENSION = 200;
	
	 public static final String TEXT_ROAD = "Roadside assistance";
	 public static final String TEXT_FIREBRIGED = "Fire brigade";
	 public static final String TEXT_AMBULANCE = "Ambulance";
	 public static final String TEXT_MY_LOCATION = "Sms my location";
	 public static final String TEXT_WHISTLE = "Emergency whistle";
	 public static final String TEXT_POLICE = "Police";
	 public static final String TEXT_RECORD = "Quick video record";
	 public static final String TEXT_FAMILY = "Sms family / friends";
	 public static final String TEXT_INFORMATION = "Information";
	
	/**
	 * Only the first entry is read, so the grid has 3 columns in either orientation; with nine
	 * tiles that makes three rows.
	 */
	public static final int[] COLOMNS_L_P = new int[]{3, 3};

	/**
	 * Labels and icon ids are parallel arrays: entry i of each describes the tile at position i,
	 * and that position is the value setOnclickListener switches on.
	 */
	private String[] IMAGE_LABELS;
	private int[] imageIDsON;
	/**
	 * Keyed by contact phone number, each value being the text last built by serviceSMS; contacts
	 * with equal numbers share one entry, and a later serviceSMS call overwrites earlier values.
	 */
	public static HashMap<String, String> locationMessages = new HashMap<String, String>();

	private View[] screenTabs;

	public MediaRecorder mrec  = new MediaRecorder();
	File video;
		//user details loaded from the database
		private ObjUserInfo userInfo;
		/**
		 * A non-null value means the repeating location alarm is scheduled. Tile 3 uses it as its
		 * on/off state, and being static it is shared by every instance of this screen, as is the
		 * pendingIntent that cancels it.
		 */
		private static AlarmManager alarm;
		private static PendingIntent pendingIntent;
		private Button roadsideBtn;
		private Button fireBrigedBtn;
		private Button ambulanceBtn;
		private Button mylocationBtn;
		private Button whistleBtn;
		private Button policeBtn;
		private Button recordBtn;
		private Button familyBtn;

		private ImageView imgMyLocation;
		private ImageView imgSiron;
		/*Camera screen*/
		private Camera mCamera;
		private SurfaceView surfaceView;
		private SurfaceHolder surfaceHolder;

		/**
		 * Loads the user record first because the tile click handlers read contact numbers from
		 * it, then fills the label arrays before createGrid reads them; the returned vertical
		 * container holds only the grid.
		 */
		@Override
		protected View subOnCreate() {
			System.out.println(">>> SosMainScreen <<<");
			userInfo =  UpdateDB.getDBValues(this);
			setScreenElements();
			LinearLayout titleLayout = new LinearLayout(this);
			titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			titleLayout.setBackgroundResource(R.drawable.titlw1);
			LinearLayout bottomLayout = new LinearLayout(this);
			bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			bottomLayout.setBackgroundResource(R.drawable.bottom);
			LinearLayout verticalMainContainer = new LinearLayout(this);
			verticalMainContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			verticalMainContainer.setOrientation(LinearLayout.VERTICAL);
			verticalMainContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			verticalMainContainer.addView(createGrid(getResources().getConfiguration().orientation));
			return verticalMainContainer;
		}
		
		/**
		 * The order here fixes each tile's index, so adding or moving an entry means keeping label
		 * and icon in the same position and changing the cases in setOnclickListener and the index
		 * checks in addEntity to match.
		 */
		private void setScreenElements(){
			ArrayList<String> tabs = new ArrayList<>();
			ArrayList<Integer> tabImages = new ArrayList<>();
			
			//##############################################
			//Set tabs
			tabs.add(TEXT_ROAD);
			tabImages.add(R.drawable.roadside);
			tabs.add(TEXT_FIREBRIGED);
			tabImages.add(R.drawable.fire);
			tabs.add(TEXT_AMBULANCE);
			tabImages.add(R.drawable.ambulance);
			tabs.add(TEXT_MY_LOCATION);
			tabImages.add(R.drawable.mylocation);
			tabs.add(TEXT_WHISTLE);
			tabImages.add(R.drawable.whistle);
			tabs.add(TEXT_POLICE);
			tabImages.add(R.drawable.police);
			tabs.add(TEXT_RECORD);
			tabImages.add(R.drawable.record);
			tabs.add(TEXT_FAMILY);
			tabImages.add(R.drawable.family);
			tabs.add(TEXT_INFORMATION);
			tabImages.add(R.drawable.info);
			//##############################################
			
			IMAGE_LABELS = new String[tabs.size()];
			imageIDsON = new int[tabImages.size()];
			for(int i = 0; i < tabs.size(); i++){
				IMAGE_LABELS[i] = tabs.get(i);
				imageIDsON[i] = tabImages.get(i);
			}
			
			screenTabs = new View[IMAGE_LABELS.length];
		}
		
		/**
		 * Inflates one tile per label, stores it in screenTabs at the same index, and hands all of
		 * them to the adapter to lay out in COLOMNS_L_P[0] columns.
		 */
		private GridView createGrid(int aOrinetation){
			 GridviewAdapter tGridAdapter = new GridviewAdapter(this);
			 tGridAdapter.setGeneralLP(null);

		        for (int i = 0; i < IMAGE_LABELS.length; ++i) {
		        	LinearLayout gridItem = addEntity(this, IMAGE_LABELS[i], imageIDsON[i], i, null, aOrinetation);
		        	screenTabs[i] = gridItem;
		        	tGridAdapter.addToGrid(gridItem);
		        }
		        
		        return tGridAdapter.generateGrid(COLOMNS_L_P[0], null);
		}
		
		
		
		/**
		 * Inflates the tile layout, sets its text and icon, and binds a click to
		 * setOnclickListener with the tile's fixed index; index is final so the anonymous listener
		 * can capture it.
		 */
		private LinearLayout addEntity(Context aContext, String aLabel, int aIconID, final int index, View.OnClickListener aClicker, int aOrinetation){
			LayoutInflater tLayoutInflater = LayoutInflater.from(aContext);
			
			LinearLayout tWidgetCard = (LinearLayout) tLayoutInflater.inflate(R.layout.main_screen_icon_tab, null);
			
			TextView tCardLabel = (TextView) tWidgetCard.findViewById(R.id.mainScreenTabTxt);
			tCardLabel.setText(aLabel);
			
			ImageView image = (ImageView) tWidgetCard.findViewById(R.id.mainScreenTabImage);
				image.setImageResource(aIconID);
			tWidgetCard.setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            public void onClick(View v) {
	                setOnclickListener(index);
	            }
	        });
			
			// keep the icons that change state when tapped
			if (index == 3) {
				imgMyLocation = image;
			} else if (index == 4) {
				imgSiron = image;
			}
			
			return tWidgetCard;
		}

		/**
		 * Dispatches a tap by tile position 0 to 8, matching the order set in setScreenElements;
		 * any other value does nothing.
		 */
		public void setOnclickListener(Integer aScreenId){
			switch (aScreenId) {
			case 0://roadside Assistance
				// Only "Y" in any letter case allows the call; a missing value (null) makes
				// equalsIgnoreCase return false, so the alert is shown instead.
				String showAss = DataBaseManager.getInstance(this).getData(Registration.DB_SHOW_ROADSIDE_ASS);
				if("Y".equalsIgnoreCase(showAss)){
					Functionalities.getInstance().callNumber(this, userInfo.getRoadAssiMobile());
				}else
					AlertView.getInstance().showMsg(this,
								"This is not a valid Example Assurance private car woman customer's policy.\nPlease enter correct policy number to use this feature.",
							null, AlertView.ALERT_OK);
				
				break;
			case 1:
				Functionalities.getInstance().callNumber(this, userInfo.getFireMobile());
				break;
				
			case 2:
				Functionalities.getInstance().callNumber(this, userInfo.getAmbulanceMobile());
				break;
			case 3:
				 // A non-null alarm means the periodic location texts are scheduled, so this tap
				 // stops them; otherwise the icon turns on and serviceSMS schedules them, setting
				 // alarm again through fireAlarm.
				 if(alarm != null){
					 stopSmSService();
					imgMyLocation.setImageResource(R.drawable.mylocation);
				} else {
					imgMyLocation.setImageResource(R.drawable.mylocationon);
					serviceSMS();
				}
				break;
			case 4:
				// The icon follows whatever playaudio returns: true shows the on icon, false the
				// plain one.
				boolean start = Functionalities.getInstance().playaudio(this, ApplicationContext.EMERGENCY_SIRON);
				if (start) {
					imgSiron.setImageResource(R.drawable.whistleon);
				} else {
					imgSiron.setImageResource(R.drawable.whistle);
				}
				break;
				
			case 5:
				Functionalities.getInstance().callNumber(this, userInfo.getPoliceMobile());
				 
				break;
			 
			case 6://QUICK VIDEO RECORD

				// Check for the camera hardware
				if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
					// This device has a camera
					System.out.println(">>>> This device has camera!");
					// Recording happens in CaptureVideo; this screen only checks first that the
					// device reports a camera.
					Functionalities.getInstance().launchScreen(
							SosMainScreen.this,CaptureVideo.class);
				} else {
					// This device has no camera
					System.out.println(">>>> This device has no camera!");
					Toast.makeText(getApplicationContext(),"This device has no camera!",Toast.LENGTH_SHORT).show();
				}

				 
				break;
 
			case 7:
				// Read once and held final so the worker thread sends the same coordinates to
				// every contact.
				final Location loc = GPSTracker.getInstance(this).getLocation();
				if (loc != null) {
				 	AlertView.getInstance().showToast(this, "Sending SMS.");
					// The seven sends run in turn on this one thread, because each may block on a
					// geocoder lookup.
					new Thread(){
							 
						public void run() {
						myFamilySendSms(userInfo.getFatherMobile(),loc);
						myFamilySendSms(userInfo.getMotherMobile(),loc);
						myFamilySendSms(userInfo.getSpouseMobile(),loc);
						myFamilySendSms(userInfo.getSisterMobile(),loc);
						myFamilySendSms(userInfo.getBrotherMobile(),loc);
						myFamilySendSms(userInfo.getFriendMobile(),loc);
						myFamilySendSms(userInfo.getOtherMobile(),loc);

					}}.start();
					
					
				} else {
						AlertView.getInstance().showToast(this, "Location not available. SMS not sent.");
				}
				break;
			 
			case 8:
				Functionalities.getInstance().launchScreen(this, Information.class);
				break;
			default:
				break;
			}
		}
		

		//my family monitor location sms function
		public void myFamilySendSms(String monitorMobile,Location aLocation){
			// Coordinates stay 0 when no location is passed, which skips the geocoder lookup but
			// still sends the text with q=0.0,0.0 in the link; for example lat 12.5 and longi
			// 77.25 give a link ending q=12.5,77.25.
			double lat = 0;
			double longi = 0;
			StringBuilder builder = new StringBuilder();
		
			if(aLocation != null){
				lat = aLocation.getLatitude();
				longi = aLocation.getLongitude();
			}
			
     		if (lat == 0 && longi == 0) {
		         
	        } else {
	            System.out.println(">>>> lat in family := " + lat + "~~~ longitude in family:-" + longi);
				// getFromLocation may block on the network; asking for one result returns at most
				// the best match, and an IOException is logged and the text is still sent.
				Geocoder geocoder = new Geocoder(this, Locale.getDefault());
				try {
						List<Address> addresses = geocoder.getFromLocation(lat,longi, 1);
						if (addresses != null && addresses.size() > 0)
						{
							Address address = addresses.get(0);
							builder.append(address.getAddressLine(0)).append("\n");
							builder.append(address.getAddressLine(1)).append("\n");
							builder.append(address.getAddressLine(2)).append("\n");
							builder.append(address.getCountryName());
							System.out.println(">>>> Actual Location in family:-" + builder.toString());
						}
				} catch (IOException e){
					Log.e("tag",e.getMessage());
				}
			}
				
			// monitorMobile is passed on as given; the text carries the coordinates in a map link.
			Functionalities.getInstance().sendSMS(this, new Functionalities.SMSsentResponse(){
							 
        		@Override
				public void smsResponseReceived(String aDestination, String aStatus, String aAckStatus) {
						 
				 }}, monitorMobile,"I need help getting home safely. My location approx. is http://maps.google.com/maps?q="+lat+","+longi + " please call when you are close.");
		}
		//Emergency SMS FUNCTION
		public void serviceSMS() {
			 // Takes one location fix and, when there is one, stores a message with its
			 // coordinates for each of the seven contact numbers before scheduling the alarm; with
			 // no fix it schedules the alarm anyway and leaves locationMessages unchanged.
			 final Location loc = GPSTracker.getInstance(this).getLocation();
			 double latitude = 0.0;
			 double longitude = 0.0;
			 StringBuilder builder = new StringBuilder();
			 if (loc != null) {
		        	
		              latitude = loc.getLatitude();
		              longitude = loc.getLongitude();
		         if (latitude == 0 && longitude == 0) {
		        	 
		         } else {
		             System.out.println(">>>> lat := " + latitude + "~~~ longitude :-" + longitude);
		             // The lookup blocks, so it runs on its own thread, as the family sends do.
		             final double lat = latitude, longi = longitude;
		             new Thread(){
		              public void run() {
					 Geocoder geocoder = new Geocoder(SosMainScreen.this, Locale.getDefault());
					 try {
							 List<Address> addresses = geocoder.getFromLocation(lat, longi, 1);
							 if (addresses != null && addresses.size() > 0) {

								 Address address = addresses.get(0);
								 builder.append(address.getAddressLine(0));
								 builder.append("\n");
								 builder.append(address.getAddressLine(1));
								 builder.append("\n");
								 builder.append(address.getAddressLine(2));
								 builder.append("\n");
								 builder.append(address.getCountryName());

								 System.out.println(">>>> Actual Location :-" + builder.toString());
							 }
					 }catch (IOException e) {
							 Log.e("tag",e.getMessage());
					 }
		              }}.start();
				 }
				 builder.append("");
				 //******************************************************
				 // store the current location message for each contact; the alarm sends it
				 //******************************************************
				 final String currentLocation= "My current location is: " + "http://maps.google.com/maps?q="+latitude+","+longitude;
				 locationMessages.put(userInfo.getFatherMobile(), currentLocation);
				 locationMessages.put(userInfo.getMotherMobile(), currentLocation);
				 locationMessages.put(userInfo.getSpouseMobile(), currentLocation);
				 locationMessages.put(userInfo.getSisterMobile(), currentLocation);
				 locationMessages.put(userInfo.getBrotherMobile(), currentLocation);
				 locationMessages.put(userInfo.getFriendMobile(), currentLocation);
				 locationMessages.put(userInfo.getOtherMobile(), currentLocation);
				 fireAlarm();
		        } else{
		        	imgMyLocation.setImageResource(R.drawable.mylocationon);
		        	AlertView.getInstance().showToast(this, "Sending SMS.");
		        	fireAlarm();
		        }
		}
		
		/**
		 * Schedules the AlarmReceiver broadcast to fire now and then every
		 * userInfo.getTimeInterval() milliseconds, waking the device if asleep; for example 60000
		 * gives a first broadcast at once and one each minute after. FLAG_CANCEL_CURRENT replaces
		 * any earlier pending intent for the same action and cancel clears any alarm already set
		 * with it, so repeated calls leave one schedule, kept in the static fields that the
		 * cancelling code uses.
		 */
		public void fireAlarm(){

			Intent i = new Intent(this,AlarmReceiver.class);
			i.setAction(AlarmReceiver.ACTION);
			 pendingIntent = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
			
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			 alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarm.cancel(pendingIntent);
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), userInfo.getTimeInterval(), pendingIntent);
			 
		}
		
		/**
		 * Stops any playing siren at once, then asks for confirmation; only on OK does it stop the
		 * AlarmReceiver service, cancel the repeating alarm and end the process with
		 * System.exit(0), while Cancel leaves everything running.
		 */
		@Override
		public void onBackPressed(){
			Functionalities.getInstance().stopMusic(this);
			AlertView.getInstance().showMsg(SosMainScreen.this, "Do you want to Exit Application ?", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog,int which){
		        	
					stopService(new Intent(SosMainScreen.this, AlarmReceiver.class));
					
					if (alarm != null) {
						System.out
								.println(">>> alarm service destroy !!!");
						alarm.cancel(pendingIntent);
					}
					SosMainScreen.this.finish();
					moveTaskToBack(true);
					System.exit(0);
		        }
		    }, AlertView.ALERT_OK_CANCEL);	
		}
		
		
		/**
		 * Stops the AlarmReceiver service and releases the recorder but leaves a scheduled alarm
		 * in place; only stopSmSService and the confirmed back press cancel it.
		 */
		@Override
		protected void onDestroy() {
			super.onDestroy();
			System.out.println(">>> On destroy call");
			stopService(new Intent(this, AlarmReceiver.class));
			mrec.release();
		}
		/**
		 * Cancelling and clearing the static field is what returns tile 3 to its off state; when
		 * nothing is scheduled the call does nothing.
		 */
		public void stopSmSService() {
			
			if(alarm != null){
					System.out.println(">>> alarm service destroy in stopService!!!");
					alarm.cancel(pendingIntent);
					alarm = null;
			}
		}
		@Override
		protected boolean subShowTitleBar() {
			return true;
		}

		/**
		 * Reads the user record again for the name; with no record (null) the title is "Welcome "
		 * with nothing after it.
		 */
		@Override
		protected String screenTitle() {
			ObjUserInfo userDetails =  UpdateDB.getDBValues(this);
			return "Welcome " + (userDetails != null ? userDetails.getName() : "");
		}

		@Override
		protected View.OnClickListener subGetRightButtonListener() {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Functionalities.getInstance().launchScreen(SosMainScreen.this, Registration.class);
					UpdateDB.getDBValues(SosMainScreen.this);
				}
			};
		}

		@Override
		protected int subGetRightButtonImage() {
			return R.drawable.menu;
		}
}
