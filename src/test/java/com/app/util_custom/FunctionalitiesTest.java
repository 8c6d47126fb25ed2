/*
 * Tests the Functionalities singleton over an Information activity built fresh before each test.
 * The tests cover dialing with number cleanup, validation and a choice dialog for several numbers,
 * SMS sent-result callbacks, and opening a stored video by file name.
 */
package com.app.util_custom;

import static com.app.AppTesting.dialogMessage;
import static com.app.AppTesting.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.ListView;

import com.app.screens.Information;
import com.ba.eezeecare.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FunctionalitiesTest {

	private Activity activity;

	@Before
	public void screen() {
		activity = Robolectric.buildActivity(Information.class).setup().get();
	}

	@Test
	public void callNumberSequenceDialsTheCleanNumberOrOffersTheChoice() {
		// Brackets, dashes and spaces are stripped, so "(98) 200-300 40" dials 9820030040
		// directly.
		Functionalities.getInstance().callNumberSequence(activity, "(98) 200-300 40");
		Intent call = nextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9820030040", call.getDataString());

		// A string holding numbers split by "/" and "," opens a list of three; clicking position 2
		// dials the third.
		Functionalities.getInstance().callNumberSequence(activity, "9820030040/9820030041,9820030042");
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listViewTab);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("9820030041", list.getAdapter().getItem(1));
		list.performItemClick(null, 2, 2);
		assertEquals("tel:9820030042", nextStartedActivity().getDataString());
	}

	@Test
	public void callNumberSequenceRefusesShortAndLetteredNumbers() {
		// A five-digit number and a number containing letters each show an Invalid Number dialog
		// and start no call.
		Functionalities.getInstance().callNumberSequence(activity, "12345");
		assertEquals("Invalid Number: 12345", dialogMessage());

		Functionalities.getInstance().callNumberSequence(activity, "98200300AB");
		assertEquals("Invalid Number: 98200300AB", dialogMessage());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void eachSmsHearsOnlyItsOwnResultAndOnlyOnce() {
		List<String> heard = new ArrayList<String>();
		Functionalities.SMSsentResponse listener = (number, text, status) -> heard.add(number + ": " + status);
		Functionalities.getInstance().sendSMS(activity, listener, "9800000001", "first");
		Functionalities.getInstance().sendSMS(activity, listener, "9800000002", "second");

		// Takes the sent intent of the second message, the last one sent, and broadcasts it twice
		// below.
		Intent sent = shadowOf(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()).getSavedIntent();
		for (int i = 0; i < 2; i++) {
			activity.sendOrderedBroadcast(sent, null, null, null, Activity.RESULT_OK, null, null);
			// Idling the main looper delivers each ordered broadcast to its receivers before the
			// next one is sent.
			shadowOf(Looper.getMainLooper()).idle();
		}

		// Two broadcasts yield one callback, for the second number only: the first message's
		// listener ignores them and the second listener reacts only once.
		assertEquals(List.of("9800000002: SMS Sent"), heard);
	}

	@Test
	public void playVideoOpensTheFileFromItsPath() throws Exception {
		// The file is placed in a folder under external storage; playVideo receives only its name
		// and must open a file Uri with this exact path.
		File video = new File(Environment.getExternalStorageDirectory(), "BA BeSafe/help.mp4");
		video.getParentFile().mkdirs();
		assertTrue(video.createNewFile());

		assertTrue(Functionalities.getInstance().playVideo(activity, "help.mp4"));

		Intent view = nextStartedActivity();
		assertEquals("file", view.getData().getScheme());
		assertEquals(video.getPath(), view.getData().getPath());
	}
}
