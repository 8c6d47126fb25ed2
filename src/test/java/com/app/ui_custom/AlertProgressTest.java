/*
 * Shows two progress dialogs in turn over one activity through the AlertProgress singleton and
 * checks that a single dismissProgressDialog call leaves neither showing, including the first one
 * that the second was shown over.
 */
package com.app.ui_custom;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.ProgressDialog;

import com.app.screens.Information;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertProgressTest {

	@Test
	public void dismissClosesADialogShownOverAnother() {
		Activity activity = Robolectric.buildActivity(Information.class).setup().get();
		ProgressDialog first = AlertProgress.getInstance().showProgressDialog(activity, "Please Wait...");
		ProgressDialog second = AlertProgress.getInstance().showProgressDialog(activity, "Fetching Contacts...");

		AlertProgress.getInstance().dismissProgressDialog();

		assertFalse(first.isShowing());
		assertFalse(second.isShowing());
	}
}
