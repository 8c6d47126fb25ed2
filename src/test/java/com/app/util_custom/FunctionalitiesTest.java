package com.app.util_custom;

import static com.app.AppTesting.dialogMessage;
import static com.app.AppTesting.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.app.screens.Information;
import com.ba.eezeecare.R;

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
		Functionalities.getInstance().callNumberSequence(activity, "(98) 200-300 40");
		Intent call = nextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9820030040", call.getDataString());

		Functionalities.getInstance().callNumberSequence(activity, "9820030040/9820030041,9820030042");
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listViewTab);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("9820030041", list.getAdapter().getItem(1));
		list.performItemClick(null, 2, 2);
		assertEquals("tel:9820030042", nextStartedActivity().getDataString());
	}

	@Test
	public void callNumberSequenceRefusesShortAndLetteredNumbers() {
		Functionalities.getInstance().callNumberSequence(activity, "12345");
		assertEquals("Invalid Number: 12345", dialogMessage());

		Functionalities.getInstance().callNumberSequence(activity, "98200300AB");
		assertEquals("Invalid Number: 98200300AB", dialogMessage());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
