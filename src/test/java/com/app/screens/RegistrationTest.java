/*
 * Tests the Registration form: its prefilled values, the order of Save's validation, what Save
 * stores, the back dialog, and how each number field is filled from device contacts or by typing.
 * field() finds an input through its label: it takes the label's parent row and looks up the
 * tableRow_EditText view in it, so each label must share a row with its input. Contacts come from
 * DeviceProvider subclasses registered under the contacts authority. The policy tests start the
 * insurer service so that its answer decides the roadside assistance flag, which is checked again
 * through SosMainScreen's first grid tile.
 */
package com.app.screens;

import static com.app.AppTesting.clickDialogButton;
import static com.app.AppTesting.dialogMessage;
import static com.app.AppTesting.nextStartedActivity;
import static com.app.AppTesting.startInsurer;
import static com.app.AppTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.AppTesting;
import com.app.DeviceProvider;
import com.app.generic.ApplicationContext;
import com.app.app_specific.ObjUserInfo;
import com.app.app_specific.UpdateDB;
import com.app.util_custom.database.DataBaseManager;
import com.ba.eezeecare.R;

import java.io.File;
import java.util.Map;

import insurer.InsurerService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	private Registration screen;
	private InsurerService insurer;

	/**
	 * Tests that start a service keep it in insurer; stopping it restores the closed port so that
	 * later tests reach no service.
	 */
	@After
	public void stop() {
		if (insurer != null) {
			AppTesting.stopInsurer(insurer);
		}
	}

	private Registration open() {
		// The form reads stored values when it is created, so a test must store values before
		// calling this.
		screen = Robolectric.buildActivity(Registration.class).setup().get();
		return screen;
	}

	private EditText field(String label) {
		// The label and its input share a parent row, and the input is found by id within that row
		// only.
		View row = (View) withText(screen.getWindow().getDecorView(), label).getParent();
		return row.findViewById(R.id.tableRow_EditText);
	}

	private void save() {
		withText(screen.getWindow().getDecorView(), "Save").performClick();
	}

	/**
	 * Fills the fields that Save requires. Mother and Sister are left empty, and Fire Brigade,
	 * Ambulance and Police keep their prefilled values; Roadside gets a value that differs from
	 * its default.
	 */
	private void fillForm(String policy) {
		field("Name").setText("Asha");
		field("Mobile No.").setText("9800000000");
		field("Email").setText("asha@example.com");
		field("Policy No.").setText(policy);
		field("Father Mobile No.").setText("9800000001");
		field("Other Mobile No.").setText("9800000007");
		field("Roadside Assistance Contact No.").setText("18002090144");
		field("Time Interval (In Minutes)").setText("5");
	}

	@Test
	public void opensPrefilledWithTheStoredValuesAndTheDefaults() {
		// "1011" matches no default, so seeing it in the field shows that the stored value wins
		// over the default.
		DataBaseManager.getInstance(RuntimeEnvironment.getApplication()).addData(ObjUserInfo.nameKey, "Asha");
		DataBaseManager.getInstance(RuntimeEnvironment.getApplication()).addData(ObjUserInfo.fire_mobKey, "1011");
		open();

		assertEquals("Asha", field("Name").getText().toString());
		assertEquals("1011", field("Fire Brigade Contact No.").getText().toString());
		// Email has no stored value and no default, so it opens empty.
		assertEquals("", field("Email").getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, field("Email").getInputType());
		assertEquals("18001035858", field("Roadside Assistance Contact No.").getText().toString());
		assertEquals("102", field("Ambulance Contact No.").getText().toString());
		assertEquals("100", field("Police Contact No.").getText().toString());
		assertEquals("15", field("Time Interval (In Minutes)").getText().toString());
	}

	@Test
	public void saveShowsEachValidationMessageOnItsField() {
		open();
		// the field filled in next, its value, then the message that Save shows and the field it focuses
		String[][] steps = {
				{"Name", "", "Enter Valid Name.", "Name"},
				{"Name", "Asha", "Select Own Mobile Number.", "Mobile No."},
				{"Mobile No.", "9800000000", "Enter Valid Email.", "Email"},
				{"Email", "asha@example", "Enter Valid Email.", "Email"},
				{"Email", "asha@example.com", "Select any one contact from family.", null},
				{"Sister Mobile No.", "9800000004", null, null},
				{"Roadside Assistance Contact No.", "", "Select RoadSide Assistence Number.", null},
				{"Roadside Assistance Contact No.", "18001035858", null, null},
				{"Fire Brigade Contact No.", "", "Select Fire Briged Number.", null},
				{"Fire Brigade Contact No.", "101", null, null},
				{"Ambulance Contact No.", "", "Select Ambulance Number.", null},
				{"Ambulance Contact No.", "102", null, null},
				{"Police Contact No.", "", "Select Police Number.", null}};
		// Each step sets one field, then, if a message is given, presses Save and expects that
		// message. A null focus entry skips the focus check, which is the case for the family and
		// emergency-number messages. The steps reveal the order of the rules: name, own mobile,
		// email, at least one family number, then roadside, fire, ambulance and police.
		for (String[] step : steps) {
			field(step[0]).setText(step[1]);
			if (step[2] != null) {
				save();
				assertEquals(step[2], dialogMessage());
			}
			if (step[3] != null) {
				assertTrue(step[3], field(step[3]).hasFocus());
			}
		}
		// Police is left empty at the end, so Save never passes and no activity is started.
		assertNull(shadowOfApp().getNextStartedActivity());
	}

	/**
	 * Fully qualified so that it returns the application's shadow without clashing with another
	 * static import.
	 */
	private static org.robolectric.shadows.ShadowApplication shadowOfApp() {
		return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
	}

	@Test
	public void saveStoresEveryFieldAndOpensTheMainScreen() {
		open();
		fillForm("P-1");

		save();

		// Save opens the main screen even though no service answered, as the toast below shows.
		assertEquals(SosMainScreen.class.getName(), nextStartedActivity().getComponent().getClassName());
		ObjUserInfo stored = UpdateDB.getDBValues(screen);
		assertEquals("Asha", stored.getName());
		assertEquals("9800000000", stored.getOwnMobile());
		assertEquals("asha@example.com", stored.getEmail());
		assertEquals("P-1", stored.getPolicyNo());
		assertEquals("9800000001", stored.getFatherMobile());
		// A family field left empty is stored as an empty string, not null.
		assertEquals("", stored.getMotherMobile());
		assertEquals("9800000007", stored.getOtherMobile());
		assertEquals("18002090144", stored.getRoadAssiMobile());
		// fillForm never sets this field, so "101" is the form's prefilled value.
		assertEquals("101", stored.getFireMobile());
		// Minutes are stored as milliseconds: 5 becomes 5 * 60 * 1000 = 300000.
		assertEquals(5 * 60 * 1000, stored.getTimeInterval());
		DataBaseManager db = DataBaseManager.getInstance(screen);
		// The registration-shown flag is stored here with the value "dbRegShown".
		assertEquals("dbRegShown", db.getData(Registration.DB_KEY_REGISTRATION_SHOWN));
		// no insurer service answered, so roadside assistance stays locked
		assertNull(db.getData(Registration.DB_SHOW_ROADSIDE_ASS));
		// This toast is the only sign that the server was not reached.
		assertEquals("Registration not sent to the server. Please save it again later.", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backAsksToExit() {
		open().onBackPressed();
		assertEquals("Do you want to Exit Application ?", dialogMessage());
		assertFalse(screen.isFinishing());

		// The positive button is the one that exits.
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}

	/** The phone's contacts: Ravi has no number, Meena and Dev have one each. */
	public static class Contacts extends DeviceProvider {
		/**
		 * The contacts list gets three rows. Every other query, which is the phone lookup, gets
		 * one number, chosen by whether the selection ends in "2".
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
						ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
				// HAS_PHONE_NUMBER is "0" for this contact, so the app's list should leave it out.
				contacts.addRow(new Object[]{1, "Ravi", "0"});
				contacts.addRow(new Object[]{2, "Meena", "1"});
				contacts.addRow(new Object[]{3, "Dev", "1"});
				return contacts;
			}
			MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
			// The selection is expected to end with the contact id: id 2 gets the first number,
			// and any other id, in practice 3, gets the second.
			phones.addRow(new Object[]{selection.endsWith("2") ? "9822222222" : "9833333333"});
			return phones;
		}
	}

	@Test
	public void deviceListsThePhonesContactsAndTheChosenNumberFillsTheField() {
		// Registered under ContactsContract.AUTHORITY, so the app's content resolver queries reach
		// this provider.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		open();

		field("Father Mobile No.").performClick();
		assertEquals("Do you want to take Contact from Device or Edit?", dialogMessage());
		// The neutral button takes the number from the device; the positive button, used in
		// editMakesTheFieldTypeable, makes the field typeable.
		clickDialogButton(DialogInterface.BUTTON_NEUTRAL);

		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listViewTab);
		// There are two rows because the contact without a number is skipped.
		assertEquals(2, list.getAdapter().getCount());
		// Each row shows the name, a newline, then the number.
		assertEquals("Meena\n9822222222", list.getAdapter().getItem(0));
		// Position 1 is contact 3, so its number, 9833333333, fills the field.
		list.performItemClick(null, 1, 1);
		assertEquals("9833333333", field("Father Mobile No.").getText().toString());
	}

	/** Meena says she has a number, but the phone holds no row for it. */
	public static class ContactWithoutPhoneRow extends Contacts {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The contacts list is unchanged, but the phone query returns an empty cursor for
			// every contact.
			return uri.equals(ContactsContract.Contacts.CONTENT_URI) ? super.query(uri, projection, selection, args, order)
					: new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
		}
	}

	@Test
	public void contactsThatCannotBeReadCloseTheProgressAndLetTheFieldBeTyped() {
		Robolectric.buildContentProvider(ContactWithoutPhoneRow.class).create(ContactsContract.AUTHORITY);
		open();

		field("Father Mobile No.").performClick();
		dialogMessage();
		clickDialogButton(DialogInterface.BUTTON_NEUTRAL);

		// With no phone row to read, the app shows this toast, closes the progress dialog and
		// makes the field typeable instead.
		assertEquals("Unable to Fetch Contacts!", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(field("Father Mobile No.").isFocusableInTouchMode());
	}

	@Test
	public void editMakesTheFieldTypeable() {
		open();
		EditText mother = field("Mother Mobile No.");
		// Number fields start out not focusable, so a tap opens the dialog rather than the
		// keyboard.
		assertFalse(mother.isFocusable());

		mother.performClick();
		dialogMessage();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);

		assertTrue(mother.isFocusableInTouchMode());
		assertTrue(mother.hasFocus());
		// The click listener is removed, so later taps type into the field instead of reopening
		// the dialog.
		assertFalse(mother.hasOnClickListeners());
	}

	@Test
	public void aListedPolicyUnlocksRoadsideAssistance() throws Exception {
		// The service lists "POL-7" as a qualifying policy and reports version "1.0", served from
		// the same archive path that EventHandlerTest uses.
		insurer = startInsurer("1.0", new File("target/resources.ap_"), "POL-7");
		// The permission is granted and a device id is set so that the app can read one; IMEI is
		// static and is cleared so that it is read again rather than kept from an earlier test.
		shadowOfApp().grantPermissions(Manifest.permission.READ_PHONE_STATE);
		org.robolectric.Shadows.shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		ApplicationContext.IMEI = null;
		open();
		fillForm("POL-7");

		save();

		Intent main = nextStartedActivity();
		assertEquals("Y", DataBaseManager.getInstance(screen).getData(Registration.DB_SHOW_ROADSIDE_ASS));
		Map<String, String> posted = insurer.registrations().get(0);
		// The posted parameters are checked by the names the service records: the policy, the
		// device id, the name and the other mobile number.
		assertEquals("POL-7", posted.get("stringval17"));
		assertEquals("356938035643809", posted.get("stringval1"));
		assertEquals("Asha", posted.get("stringval2"));
		assertEquals("9800000007", posted.get("stringval11"));
		// The main screen is built from the intent that was started, so it reads the stored flag
		// as the app would.
		SosMainScreen sos = Robolectric.buildActivity(SosMainScreen.class, main).setup().get();
		roadsideTile(sos).performClick();
		// The unlocked tile dials the roadside number entered in the form.
		assertEquals("tel:18002090144", nextStartedActivity().getDataString());
	}

	@Test
	public void anotherPolicyKeepsRoadsideAssistanceLocked() throws Exception {
		insurer = startInsurer("1.0", new File("target/resources.ap_"), "POL-7");
		open();
		fillForm("POL-8");

		save();

		Intent main = nextStartedActivity();
		// "N" is stored when the service answered but did not list the policy, unlike the null
		// stored when no service answered.
		assertEquals("N", DataBaseManager.getInstance(screen).getData(Registration.DB_SHOW_ROADSIDE_ASS));
		SosMainScreen sos = Robolectric.buildActivity(SosMainScreen.class, main).setup().get();
		roadsideTile(sos).performClick();
		assertTrue(dialogMessage().startsWith("This is not a valid Example Assurance private car woman customer's policy."));
		// The locked tile shows only the message and starts no activity.
		assertNull(shadowOfApp().getNextStartedActivity());
	}

	private static View roadsideTile(SosMainScreen sos) {
		// The grid adapter's items are Views, and item 0 is the roadside tile.
		return (View) AppTesting.find(sos.getWindow().getDecorView(), android.widget.GridView.class).getAdapter().getItem(0);
	}
}
