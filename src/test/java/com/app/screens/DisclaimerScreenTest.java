/*
 * Tests DisclaimerScreen's three exits on a screen built fresh for each test. Accept stores the
 * disclaimer flag and moves on through the startup work, Reject finishes without storing anything,
 * and Back leaves the screen open. Views are found by their visible text through
 * AppTesting.withText on the decor view.
 */
package com.app.screens;

import static com.app.AppTesting.nextStartedActivity;
import static com.app.AppTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.AppTesting;
import com.app.util_custom.database.DataBaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerScreenTest {

	private DisclaimerScreen screen;
	private View root;

	@Before
	public void open() {
		screen = Robolectric.buildActivity(DisclaimerScreen.class).setup().get();
		root = screen.getWindow().getDecorView();
	}

	@Test
	public void acceptStoresItAndRunsTheStartupWork() {
		// Confirms that the disclaimer text is laid out before anything is clicked.
		assertNotNull(withText(root, "Disclaimer:"));

		withText(root, "Accept").performClick();

		// The flag is stored with its own key as the value.
		assertEquals("DBdisclaimerShown", DataBaseManager.getInstance(screen).getData("DBdisclaimerShown"));
		// no insurer service answers here, so the startup goes on to the first registration
		assertEquals(Registration.class.getName(), nextStartedActivity().getComponent().getClassName());
		// Finishing follows the startup work, so the test waits for it instead of asserting it at
		// once.
		AppTesting.waitUntil(screen::isFinishing);
	}

	@Test
	public void rejectClosesWithoutStoring() {
		withText(root, "Reject").performClick();

		assertTrue(screen.isFinishing());
		// getData gives null for a key that was never stored.
		assertNull(DataBaseManager.getInstance(screen).getData("DBdisclaimerShown"));
	}

	@Test
	public void backStays() {
		screen.onBackPressed();

		// Back must leave the screen open, unlike Reject.
		assertFalse(screen.isFinishing());
	}
}
