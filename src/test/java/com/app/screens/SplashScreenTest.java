/*
 * Checks that building the first splash screen starts SplashScreenSpinner and that the splash then
 * finishes itself; finishing is polled with waitUntil rather than expected at once.
 */
package com.app.screens;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.app.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void splashOpensTheSecondSplash() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

		Intent next = AppTesting.nextStartedActivity();

		assertEquals(SplashScreenSpinner.class.getName(), next.getComponent().getClassName());
		AppTesting.waitUntil(splash::isFinishing);
	}
}
