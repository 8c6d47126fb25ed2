package com.app.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.Waiting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void splashOpensTheSecondSplash() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

		Intent next = Waiting.forStartedActivity();

		assertEquals(SplashScreenSpinner.class.getName(), next.getComponent().getClassName());
		Waiting.until(splash::isFinishing);
	}
}
