/*
 * Android registration screen that shows a scrollable form for personal details, seven family
 * phone numbers, four emergency numbers and a time interval in minutes, pre-filled from values
 * stored on the device. Tapping any family or emergency field opens an Edit/Device dialog: Edit
 * unlocks the field for typing numbers with a 12-character limit, and Device loads the phone's
 * contacts into a selection list whose chosen number is written into that field. Save runs
 * validate on the UI thread, then a worker thread stores the form locally, records that
 * registration was done, sends the form to a SOAP service and opens the main SOS screen. The
 * length filter in FilterArray is built in subOnCreate, so it is ready before any field can switch
 * to edit mode.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.app.app_specific.ObjUserInfo;
import com.app.app_specific.UpdateDB;
import com.app.generic.ApplicationContext;
import com.app.generic.GeneralScreen;
import com.app.ui_custom.AlertProgress;
import com.app.ui_custom.AlertSelectionList;
import com.app.ui_custom.AlertView;
import com.app.ui_custom.CreateComponentTableConstruct;
import com.app.ui_custom.CreateComponents;
import com.app.ui_custom.SelectionList;
import com.app.ui_custom.SelectionListEntity;
import com.app.util_custom.Functionalities;
import com.app.util_custom.contacts.Contact;
import com.app.util_custom.database.DataBaseManager;
import com.app.web_service.CommunicationWorkerSoapXML;
import com.app.web_service.SoapResponseInfo;
import com.app.webservicespecific.RegisterUserService;
import com.ba.eezeecare.R;

import java.util.ArrayList;

public class Registration extends GeneralScreen
{
	/**
	 * Form fields assigned in createInputTable and read by subOnCreate, validate, the save thread
	 * and webCallForRegistration; they stay null until createInputTable has run.
	 */
	private EditText											name;
	private EditText											own_mobile_no;
	private EditText											email;
	private EditText											policy_no;
	private EditText											father_mob_no;
	private EditText											mother_mob_no;
	private EditText											spouse_mob_no;
	private EditText											sister_mob_no;
	private EditText											brother_mob_no;
	private EditText											friend_mob_no;
	private EditText											other_mob_no;
	private EditText											roadside_ass_no;
	private EditText											firebriged_con_no;
	private EditText											ambulance_con_no;
	private EditText											police_con_no;
	private EditText											time_interval;
	/**
	 * Written once Save completes, with the key itself as the value, so only the entry's presence
	 * carries meaning.
	 */
	public static final String									DB_KEY_REGISTRATION_SHOWN	= "dbRegShown";
	/**
	 * Key under which the "stringval1" value from the registration reply is stored.
	 */
	public static final String									DB_SHOW_ROADSIDE_ASS		= "DBshowAss";
	/**
	 * Character limit for contact fields in edit mode: with 12, a thirteenth typed digit is
	 * rejected. It does not apply to own_mobile_no, which never receives FilterArray.
	 */
	int maxLength = 12;
	/**
	 * One shared filter array, filled in subOnCreate and handed to every contact field that
	 * switches to edit mode, either through Edit or after a failed contact fetch.
	 */
	InputFilter[] FilterArray = new InputFilter[1];
	
	@Override
	protected View subOnCreate() {
		// Stored in ApplicationContext so that webCallForRegistration can pass it later as the
		// first value of the registration XML.
		ApplicationContext.IMEI = Functionalities.getInstance().getIMEI(Registration.this);
		System.out.println(">>> IMEI in Registration :-"+ApplicationContext.IMEI);
		// Built before the form exists, so any Edit choice later finds FilterArray already filled
		// and not holding a null entry.
		FilterArray[0] = new android.text.InputFilter.LengthFilter(maxLength);
		TableLayout contentTable = CreateComponentTableConstruct.getInstance().createStandardTable(Registration.this);
		// Must run before the setText calls below, because createInputTable is what assigns every
		// EditText field.
		createInputTable(CreateComponentTableConstruct.getInstance().addStandardTable(Registration.this, contentTable, new int[] { 0, 0, 0, 10 }));
		CreateComponentTableConstruct.getInstance().addStandardSpacing(Registration.this, contentTable);
		/**
		 * For showing details save in database
		 */
		ObjUserInfo info = UpdateDB.getDBValues(Registration.this);
		// Pre-fills each field from the stored user record, so reopening the screen shows the last
		// saved values.
		name.setText(info.getName());
		own_mobile_no.setText(info.getOwnMobile());
		email.setText(info.getEmail());
		policy_no.setText(info.getPolicyNo());
		father_mob_no.setText(info.getFatherMobile());
		mother_mob_no.setText(info.getMotherMobile());
		spouse_mob_no.setText(info.getSpouseMobile());
		brother_mob_no.setText(info.getBrotherMobile());
		sister_mob_no.setText(info.getSisterMobile());
		friend_mob_no.setText(info.getFriendMobile());
		other_mob_no.setText(info.getOtherMobile());
		roadside_ass_no.setText(info.getRoadAssiMobile());
		firebriged_con_no.setText(info.getFireMobile());
		ambulance_con_no.setText(info.getAmbulanceMobile());
		police_con_no.setText(info.getPoliceMobile());
		time_interval.setText(info.getTimeIntervalMin());
		
		// The table is wrapped in a vertical scroll view because the form is taller than most
		// screens; the scroll view is what subOnCreate returns.
		ScrollView mainScrollView = CreateComponents.getInstance().getStandardScrollViewVertical(Registration.this);
		mainScrollView.addView(contentTable);
		return mainScrollView;
	}
	/**
	 * Builds the form rows in on-screen order: personal section, family section, emergency
	 * section, time interval, then the Save button. Each contact field gets its own click listener
	 * that references that same field.
	 */
	private void createInputTable(TableLayout contentTable)
	{
		CreateComponentTableConstruct.getInstance().addStandardHeader(Registration.this, contentTable, "Personal Information", true);
		// Name, mobile, email and policy rows get no click listener and are typed directly.
		name = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Name", null);
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		own_mobile_no = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Mobile No.", null);
		// Restricts the keyboard to digits, but no length filter is set on this field.
		own_mobile_no.setInputType(InputType.TYPE_CLASS_NUMBER);
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		email = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Email", null);
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		policy_no = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Policy No.", null);
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		
		CreateComponentTableConstruct.getInstance().addStandardHeader(Registration.this, contentTable, "Family Contact No.", false);
		// The click listener opens the Edit/Device choice. The two dialog listeners are added in
		// the same order as the labels "Edit" and "Device" passed to showMsg.
		father_mob_no = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Father Mobile No.",new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				ArrayList<DialogInterface.OnClickListener> clickList = new ArrayList<DialogInterface.OnClickListener>();

				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * For writing edittext
						 */
						father_mob_no.setFocusable(true);
						// Applies the 12-character limit, then removes the click listener so that
						// later taps type into the field instead of reopening the dialog.
						father_mob_no.setFilters(FilterArray);
						father_mob_no.setOnClickListener(null);
						father_mob_no.setEnabled(true);
						father_mob_no.setInputType(InputType.TYPE_CLASS_NUMBER);
						father_mob_no.setFocusableInTouchMode(true);
						// Focus is requested only after the field has been enabled and made
						// focusable in touch mode.
						father_mob_no.requestFocus();
						father_mob_no.setBackgroundResource(R.drawable.bg_textview_selector);					
					}
				});
				
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Fills the field from a device contact; if fetching the contacts fails,
						// showContactList switches the field to edit mode the same way the Edit
						// branch does.
						showContactList(father_mob_no);					
					}
				});
				
				AlertView.getInstance().showMsg(Registration.this, "Do you want to take Contact from Device or Edit?", new String[]{"Edit","Device"}, clickList);
				// Only the father field requests focus right after the dialog is shown.
				father_mob_no.requestFocus();	
			}
		});
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);		
		// Same Edit/Device pattern as the father field, bound to the mother field.
		mother_mob_no = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Mother Mobile No.", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				ArrayList<DialogInterface.OnClickListener> clickList = new ArrayList<DialogInterface.OnClickListener>();

				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * For writing edittext
						 */
						
						mother_mob_no.setFocusable(true);
						mother_mob_no.setFilters(FilterArray);
						mother_mob_no.setOnClickListener(null);
						mother_mob_no.setEnabled(true);
						mother_mob_no.setInputType(InputType.TYPE_CLASS_NUMBER);
						mother_mob_no.setFocusableInTouchMode(true);
						mother_mob_no.requestFocus();
						mother_mob_no.setBackgroundResource(R.drawable.bg_textview_selector);		
						
					}
				});
				
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						showContactList(mother_mob_no);					
					}
				});
				AlertView.getInstance().showMsg(Registration.this, "Do you want to take Contact from Device or Edit?", new String[]{"Edit","Device"}, clickList);
			}
		});
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		// Same Edit/Device pattern, bound to the spouse field.
		spouse_mob_no = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Spouse Mobile No.",new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				ArrayList<DialogInterface.OnClickListener> clickList = new ArrayList<DialogInterface.OnClickListener>();

				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * For writing edittext
						 */											
						
						spouse_mob_no.setFocusable(true);
						spouse_mob_no.setFilters(FilterArray);
						spouse_mob_no.setOnClickListener(null);
						spouse_mob_no.setEnabled(true);
						spouse_mob_no.setInputType(InputType.TYPE_CLASS_NUMBER);
						spouse_mob_no.setFocusableInTouchMode(true);
						spouse_mob_no.requestFocus();
						spouse_mob_no.setBackgroundResource(R.drawable.bg_textview_selector);
					}
				});
				
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						showContactList(spouse_mob_no);					
					}
				});
				AlertView.getInstance().showMsg(Registration.this, "Do you want to take Contact from Device or Edit?", new String[]{"Edit","Device"}, clickList);
			}
		});		
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		// Same Edit/Device pattern, bound to the sister field.
		sister_mob_no = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Sister Mobile No.",new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				ArrayList<DialogInterface.OnClickListener> clickList = new ArrayList<DialogInterface.OnClickListener>();

				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * For writing edittext
						 */
						
						sister_mob_no.setFocusable(true);
						sister_mob_no.setFilters(FilterArray);
						sister_mob_no.setOnClickListener(null);
						sister_mob_no.setEnabled(true);
						sister_mob_no.setInputType(InputType.TYPE_CLASS_NUMBER);
						sister_mob_no.setFocusableInTouchMode(true);
						sister_mob_no.requestFocus();
						sister_mob_no.setBackgroundResource(R.drawable.bg_textview_selector);		
					}
				});
				
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						showContactList(sister_mob_no);					
					}
				});
				AlertView.getInstance().showMsg(Registration.this, "Do you want to take Contact from Device or Edit?", new String[]{"Edit","Device"}, clickList);
			}
		});				
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		// Same Edit/Device pattern, bound to the brother field.
		brother_mob_no = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Brother Mobile No.",new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ArrayList<DialogInterface.OnClickListener> clickList = new ArrayList<DialogInterface.OnClickListener>();

				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * For writing edittext
						 */
						
						brother_mob_no.setFocusable(true);
						brother_mob_no.setFilters(FilterArray);
						brother_mob_no.setOnClickListener(null);
						brother_mob_no.setEnabled(true);
						brother_mob_no.setInputType(InputType.TYPE_CLASS_NUMBER);
						brother_mob_no.setFocusableInTouchMode(true);
						brother_mob_no.requestFocus();
						brother_mob_no.setBackgroundResource(R.drawable.bg_textview_selector);		
						
					}
				});
				
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						showContactList(brother_mob_no);					
					}
				});
				AlertView.getInstance().showMsg(Registration.this, "Do you want to take Contact from Device or Edit?", new String[]{"Edit","Device"}, clickList);
			}
		});		
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		// Same Edit/Device pattern, bound to the friend field.
		friend_mob_no = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Friend Mobile No.",new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ArrayList<DialogInterface.OnClickListener> clickList = new ArrayList<DialogInterface.OnClickListener>();

				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * For writing edittext
						 */
						
						friend_mob_no.setFocusable(true);
						friend_mob_no.setFilters(FilterArray);
						friend_mob_no.setOnClickListener(null);
						friend_mob_no.setEnabled(true);
						friend_mob_no.setInputType(InputType.TYPE_CLASS_NUMBER);
						friend_mob_no.setFocusableInTouchMode(true);
						friend_mob_no.requestFocus();
						friend_mob_no.setBackgroundResource(R.drawable.bg_textview_selector);		
						
					}
				});
				
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						showContactList(friend_mob_no);					
					}
				});
				AlertView.getInstance().showMsg(Registration.this, "Do you want to take Contact from Device or Edit?", new String[]{"Edit","Device"}, clickList);
			}
		});	
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		// Same Edit/Device pattern, bound to the last of the seven family fields; validate needs
		// at least one of these seven to be filled.
		other_mob_no = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Other Mobile No.",new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ArrayList<DialogInterface.OnClickListener> clickList = new ArrayList<DialogInterface.OnClickListener>();

				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * For writing edittext
						 */
						other_mob_no.setFocusable(true);
						other_mob_no.setFilters(FilterArray);
						other_mob_no.setOnClickListener(null);
						other_mob_no.setEnabled(true);
						other_mob_no.setInputType(InputType.TYPE_CLASS_NUMBER);
						other_mob_no.setFocusableInTouchMode(true);
						other_mob_no.requestFocus();
						other_mob_no.setBackgroundResource(R.drawable.bg_textview_selector);		
					}
				});
				
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					
						showContactList(other_mob_no);					
					}
				});
				AlertView.getInstance().showMsg(Registration.this, "Do you want to take Contact from Device or Edit?", new String[]{"Edit","Device"}, clickList);
			}
		});		
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		
		// Emergency section: validate requires all four of these numbers.
		CreateComponentTableConstruct.getInstance().addStandardHeader(Registration.this, contentTable, "Emergency Contact", false);
		// Same Edit/Device pattern as the family fields, bound to the roadside assistance field.
		roadside_ass_no = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Roadside Assistance Contact No.", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				ArrayList<DialogInterface.OnClickListener> clickList = new ArrayList<DialogInterface.OnClickListener>();

				
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * For writing edittext
						 */
						roadside_ass_no.setFocusable(true);
						roadside_ass_no.setFilters(FilterArray);
						roadside_ass_no.setOnClickListener(null);
						roadside_ass_no.setEnabled(true);
						roadside_ass_no.setInputType(InputType.TYPE_CLASS_NUMBER);
						roadside_ass_no.setFocusableInTouchMode(true);
						roadside_ass_no.requestFocus();
						roadside_ass_no.setBackgroundResource(R.drawable.bg_textview_selector);		
						
					}
				});
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						showContactList(roadside_ass_no);					
					}
				});
				AlertView.getInstance().showMsg(Registration.this, "Do you want to take Contact from Device or Edit?", new String[]{"Edit","Device"}, clickList);
			}
		});		
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		// Same Edit/Device pattern, bound to the fire brigade field.
		firebriged_con_no = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Fire Brigade Contact No.",new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ArrayList<DialogInterface.OnClickListener> clickList = new ArrayList<DialogInterface.OnClickListener>();
				
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * For writing edittext
						 */
						firebriged_con_no.setFocusable(true);
						firebriged_con_no.setFilters(FilterArray);
						firebriged_con_no.setOnClickListener(null);
						firebriged_con_no.setEnabled(true);
						firebriged_con_no.setInputType(InputType.TYPE_CLASS_NUMBER);
						firebriged_con_no.setFocusableInTouchMode(true);
						firebriged_con_no.requestFocus();
						firebriged_con_no.setBackgroundResource(R.drawable.bg_textview_selector);		
					}
				});
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						showContactList(firebriged_con_no);					
					}
				});
				AlertView.getInstance().showMsg(Registration.this, "Do you want to take Contact from Device or Edit?", new String[]{"Edit","Device"}, clickList);
			}
		});	
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		// Same Edit/Device pattern, bound to the ambulance field.
		ambulance_con_no = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Ambulance Contact No.",new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ArrayList<DialogInterface.OnClickListener> clickList = new ArrayList<DialogInterface.OnClickListener>();
				
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * For writing edittext
						 */
						
						ambulance_con_no.setFocusable(true);
						ambulance_con_no.setFilters(FilterArray);
						ambulance_con_no.setOnClickListener(null);
						ambulance_con_no.setEnabled(true);
						ambulance_con_no.setInputType(InputType.TYPE_CLASS_NUMBER);
						ambulance_con_no.setFocusableInTouchMode(true);
						ambulance_con_no.requestFocus();
						ambulance_con_no.setBackgroundResource(R.drawable.bg_textview_selector);		
						
					}
				});
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showContactList(ambulance_con_no);					
					}
				});
				AlertView.getInstance().showMsg(Registration.this, "Do you want to take Contact from Device or Edit?", new String[]{"Edit","Device"}, clickList);
			}
		});	
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		// Same Edit/Device pattern, bound to the police field.
		police_con_no = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Police Contact No.",new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ArrayList<DialogInterface.OnClickListener> clickList = new ArrayList<DialogInterface.OnClickListener>();

				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * For writing edittext
						 */
						
						police_con_no.setFocusable(true);
						police_con_no.setFilters(FilterArray);
						police_con_no.setOnClickListener(null);
						police_con_no.setEnabled(true);
						police_con_no.setInputType(InputType.TYPE_CLASS_NUMBER);
						police_con_no.setFocusableInTouchMode(true);
						police_con_no.requestFocus();
						police_con_no.setBackgroundResource(R.drawable.bg_textview_selector);		
						
					}
				});
				clickList.add(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showContactList(police_con_no);					
					}
				});
				AlertView.getInstance().showMsg(Registration.this, "Do you want to take Contact from Device or Edit?", new String[]{"Edit","Device"}, clickList);
			}
		});	
		// Typed directly as digits, with no click listener and no length filter. validate does not
		// check it, so it can be saved empty.
		time_interval = CreateComponentTableConstruct.getInstance().addStandardEditText(Registration.this, contentTable, "Time Interval (In Minutes)", null);
		time_interval.setInputType(InputType.TYPE_CLASS_NUMBER);
		CreateComponentTableConstruct.getInstance().addStandardLine(Registration.this, contentTable);
		
		CreateComponentTableConstruct.getInstance().addStandardSpacing(Registration.this, contentTable);
		// Save handler: nothing is stored or sent unless validate passes.
		CreateComponentTableConstruct.getInstance().addStandardButton(Registration.this, contentTable, "Save", new View.OnClickListener() {
			public void onClick(View view) {
				
				// validate stops at the first failing rule, shows its message and focuses that
				// field, so at most one message appears per tap.
				if(validate())
				{
					AlertView.getInstance().initializeContext(Registration.this);
					// The progress dialog stays up through the local save and the blocking web
					// call, and is dismissed just before the main screen starts.
					AlertProgress.getInstance().showProgressDialog(Registration.this, "Please Wait...");
					// Database writes and the SOAP exchange run on a worker thread, so the UI
					// thread is not blocked while they run.
					new Thread(){
						public void run(){	
							// Every value is trimmed before storing, so " 98765 " is saved as
							// "98765".
							ObjUserInfo info = new ObjUserInfo();
							info.setName(name.getText().toString().trim());
							info.setOwnMobile(own_mobile_no.getText().toString().trim());
							info.setEmail(email.getText().toString().trim());
							info.setPolicyNo(policy_no.getText().toString().trim());
							
							info.setFatherMobile(father_mob_no.getText().toString().trim());
							info.setMotherMobile(mother_mob_no.getText().toString().trim());
							info.setSpouseMobile(spouse_mob_no.getText().toString().trim());
							info.setSisterMobile(sister_mob_no.getText().toString().trim());
							info.setBrotherMobile(brother_mob_no.getText().toString().trim());
							info.setFriendMobile(friend_mob_no.getText().toString().trim());
							info.setOtherMobile(other_mob_no.getText().toString().trim());
							
							info.setRoadAssiMobile(roadside_ass_no.getText().toString().trim());
							info.setFireMobile(firebriged_con_no.getText().toString().trim());
							info.setAmbulanceMobile(ambulance_con_no.getText().toString().trim());
							info.setPoliceMobile(police_con_no.getText().toString().trim());
							
							info.setTimeIntervalMin(time_interval.getText().toString().trim());
							
							// Saved locally before the web call, so the entered data stays on the
							// device even if the server call fails.
							UpdateDB.updateDB(Registration.this, info);						
							
							/**
							 * For dont showing Registration screen again
							 */
							DataBaseManager.getInstance(Registration.this).addData(DB_KEY_REGISTRATION_SHOWN, DB_KEY_REGISTRATION_SHOWN);
							/**
							 * Web Call
							 */
							webCallForRegistration();
							Intent intent = new Intent(Registration.this,SosMainScreen.class);
							// The registration screen is finished before the main screen starts,
							// so Back from the main screen does not return here.
							finish();
							AlertProgress.getInstance().dismissProgressDialog();
							startActivity(intent);
							
						}
					}.start();
							
						
				}
			}
		});
		
	}
	/**
	 * Sends the registration to the SOAP service. It re-reads and trims the current field text
	 * rather than using the saved ObjUserInfo, and passes the IMEI followed by sixteen field
	 * values in the order createXML expects.
	 */
	private void webCallForRegistration()
	{
		try {
			CommunicationWorkerSoapXML comWorker = new CommunicationWorkerSoapXML(RegisterUserService.URL, RegisterUserService.getInstance().createXML(ApplicationContext.IMEI, name.getText().toString().trim(), own_mobile_no.getText().toString().trim(), email.getText().toString().trim(), policy_no.getText().toString().trim(), father_mob_no.getText().toString().trim(), mother_mob_no.getText().toString().trim(), spouse_mob_no.getText().toString().trim(), sister_mob_no.getText().toString().trim(), brother_mob_no.getText().toString().trim(), friend_mob_no.getText().toString().trim(), other_mob_no.getText().toString().trim(), roadside_ass_no.getText().toString().trim(), firebriged_con_no.getText().toString().trim(), ambulance_con_no.getText().toString().trim(), police_con_no.getText().toString().trim(), time_interval.getText().toString().trim()), RegisterUserService.SOAPACTION, RegisterUserService.METHOD, CommunicationWorkerSoapXML.RESPONCE_TYPE_ENV);
			// Synchronous request on the calling thread; the reply object it returns is read by
			// the lines below.
			SoapResponseInfo res = comWorker.communicate();
			res.setFailFetchResponse("");
			System.out.println(">>>Registration Responce:-" + res.getSoapObject().toString());
			/**
			 * Show assistence
			 */
			
			System.out.println("@@@ Show ASSISTense: "+res.getParam("stringval1", res.getObjectParam("pSosObj_inout")));
			// Reads "stringval1" from the nested "pSosObj_inout" object of the reply and stores it
			// under DB_SHOW_ROADSIDE_ASS. Any exception while building, sending or reading the
			// reply skips this write and falls into the catch.
			DataBaseManager.getInstance(this).addData(DB_SHOW_ROADSIDE_ASS, res.getParam("stringval1", res.getObjectParam("pSosObj_inout")));
		} catch (Exception e) {
			// The form is saved on the device, so the user goes on, but is told it did not reach the server.
			runOnUiThread(new Runnable() {
				// This method runs on the save worker thread, so the toast is posted to the UI
				// thread.
				public void run() {
					AlertView.getInstance().showToast(getApplicationContext(), "Registration not sent to the server. Please save it again later.");
				}
			});
		}

	}

	/**
	 * Checks fields in screen order: name, own mobile, email format, at least one family number,
	 * then each of the four emergency numbers. Policy number and time interval are not checked.
	 */
	private boolean validate() {
		if(isInvalidEditText(name)){
			AlertView.getInstance().showMsg(Registration.this, "Enter Valid Name.",null, AlertView.ALERT_OK);
			name.requestFocus();
			return false;
		}
		if(isInvalidEditText(own_mobile_no)){
			AlertView.getInstance().showMsg(Registration.this, "Select Own Mobile Number.", null, AlertView.ALERT_OK);
			own_mobile_no.requestFocus();
			return false;
		}
		// The email must be non-empty and must also pass Functionalities.validateEmail after
		// trimming.
		if(isInvalidEditText(email) || !Functionalities.validateEmail(email.getText().toString().trim())){
			AlertView.getInstance().showMsg(Registration.this, "Enter Valid Email.",null, AlertView.ALERT_OK);
			email.requestFocus();
			return false;
		}
		/**
		 * At Least Select One from Family contact no.
		 */
		if(father_mob_no.getText().toString().equals("") && mother_mob_no.getText().toString().equals("") &&
				spouse_mob_no.getText().toString().equals("") && sister_mob_no.getText().toString().equals("") && 
				brother_mob_no.getText().toString().equals("") && friend_mob_no.getText().toString().equals("") && 
				other_mob_no.getText().toString().equals("")){
			// Reached only when all seven family fields are exactly empty. These checks compare
			// untrimmed text, so a field holding only spaces counts as filled.
			AlertView.getInstance().showMsg(Registration.this, "Select any one contact from family.",null, AlertView.ALERT_OK);
			father_mob_no.requestFocus();
			return false;
		}
		// Each emergency number is required on its own; filling three of the four still fails at
		// the missing one.
		if(isInvalidEditText(roadside_ass_no)){
			AlertView.getInstance().showMsg(Registration.this, "Select RoadSide Assistence Number.", null, AlertView.ALERT_OK);
			roadside_ass_no.requestFocus();
			return false;
		}
		if(isInvalidEditText(firebriged_con_no)){
			AlertView.getInstance().showMsg(Registration.this, "Select Fire Briged Number.", null, AlertView.ALERT_OK);
			firebriged_con_no.requestFocus();
			return false;
		}
		if(isInvalidEditText(ambulance_con_no)){
			AlertView.getInstance().showMsg(Registration.this, "Select Ambulance Number.", null, AlertView.ALERT_OK);
			ambulance_con_no.requestFocus();
			return false;
		}
		if(isInvalidEditText(police_con_no)){
			AlertView.getInstance().showMsg(Registration.this, "Select Police Number.", null, AlertView.ALERT_OK);
			police_con_no.requestFocus();
			return false;
		}
		return true;
	}
	/**
	 * check if entered text is empty
	 * @param editText
	 * @return true if empty
	 */
	private boolean isInvalidEditText(EditText editText) {
		// Compares the raw text without trimming: "" returns true, while " " returns false.
		if(editText.getText().toString() == null || editText.getText().toString().equals(""))
			return true;
		else return false;
	}
	/**
	 * show Contact list 
	 */
	private void showContactList(final EditText editTxt) {

		// Runs on the UI thread from the Device dialog button. It reads every contact, keeps those
		// with a phone number, and shows them as a selection list whose chosen entry's number is
		// written into editTxt.
		try {

			AlertView.getInstance().initializeContext(this);
			// The progress dialog covers the contact queries and is dismissed once the list has
			// been shown or the fetch has failed.
			AlertProgress.getInstance().showProgressDialog(Registration.this, "Fetching Contacts...");
			ArrayList<Contact> contactList = new ArrayList<Contact>();

			// The null projection, selection and sort order return all columns of all contacts in
			// the provider's default order.
			Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null,null);

			while (cursor.moveToNext()) {

				String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

				// HAS_PHONE_NUMBER is read as a string and parsed as an integer, so "1" is kept
				// and "0" is skipped.
				String hasNumber = cursor.getString(cursor.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER));

				if (Integer.parseInt(hasNumber) > 0) {

					// Looks up the phone rows of this one contact by matching CONTACT_ID against
					// the _ID read above.
					Cursor newCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null, 
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID+ " = " + id, null, null);

					// Only the first phone row is used, so a contact with several numbers appears
					// once with a single number.
					newCursor.moveToFirst();
					String number = newCursor.getString(newCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					System.out.println(">>> number is:"+number);
					// The name comes from the outer contacts cursor, not from the phone-row
					// cursor.
					String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					System.out.println(">>> name is:"+name);
					Contact entity = new Contact();
					entity.setName(name);
					entity.setNumber(new String[]{number});
					contactList.add(entity);
					// Each inner phone cursor is closed before the next contact is read.
					newCursor.close();
				}
				else
					System.out.println(">>> Contact not available!");
			}
			cursor.close();
			/**
			 * Show contact list on Screen
			 */
			ArrayList<SelectionListEntity> entityList = new ArrayList<SelectionListEntity>();

			for (int i = 0; i < contactList.size(); i++) {

				// Title is the contact name and subtitle is its single number; the subtitle is
				// what the listener below writes into the field.
				entityList.add(new SelectionListEntity(contactList.get(i).getName(), contactList.get(i).getNumber()[0],0));

			}

			SelectionList.getInstance().showSelectionList(Registration.this, new SelectionList.SelectionListListener() {

						public void alertSelectionListSelected(SelectionListEntity entity,Object extraDataObject) {

							// Replaces any existing text in the target field with the chosen
							// number.
							editTxt.setText(entity.getSubTitle());

						}

					}, null, entityList);
			// Dismissed once the list is shown, before the user picks from it.
			AlertProgress.getInstance().dismissProgressDialog();
		} catch (Exception e) {
			// Fallback to typing: applies the same steps as the Edit branch, including the
			// 12-character filter and removing the click listener.
			e.printStackTrace();
			AlertProgress.getInstance().dismissProgressDialog();
			AlertView.getInstance().showToast(this, "Unable to Fetch Contacts!");
			editTxt.setFocusable(true);
			editTxt.setFilters(FilterArray);
			editTxt.setOnClickListener(null);
			editTxt.setEnabled(true);
			editTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
			editTxt.setFocusableInTouchMode(true);
			editTxt.requestFocus();
			editTxt.setBackgroundResource(R.drawable.bg_textview_selector);		
		}
	}
	/**
	 * On contact selected from contact list
	 * @param editTxt
	 * @param contact
	 */
	private void contactSelected(EditText editTxt, Contact contact)
	{
		// A null number array leaves the field unchanged, a single number is written straight into
		// the field, and several numbers are offered through AlertSelectionList so the user can
		// pick one.
		if(contact.getNumber() != null)
			if(contact.getNumber().length == 1)
				editTxt.setText(contact.getNumber()[0]);
			else
				AlertSelectionList.getInstance().showSelectionList(Registration.this,null,editTxt,"", contact.getNumber());
	}
	@Override
	protected String screenTitle() {
		// Title shown by GeneralScreen for this screen.
		return "Registration";
	}
	@Override
	public void onBackPressed() {		
		// Back does not return to an earlier screen; it asks whether to exit the app. On OK the
		// screen finishes and the whole task is moved to the background.
		AlertView.getInstance().showMsg(Registration.this, "Do you want to Exit Application ?", new DialogInterface.OnClickListener() {				
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Registration.this.finish();
				Registration.this.moveTaskToBack(true);
			}
		}, AlertView.ALERT_OK_CANCEL);
	}
}
