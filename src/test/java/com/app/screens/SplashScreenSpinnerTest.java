/*
 * Robolectric tests of the second splash screen's permission step. On creation the screen requests
 * phone state, call and contacts permissions with request code 100. Each test then replays an
 * answer through the activity's result dispatch. A full grant leads to the disclaimer screen. A
 * denial with a rationale set shows a toast and requests again. A grant of phone state alone, with
 * no rationale for the others, makes no new request.
 */
package com.app.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.app.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenSpinnerTest {

	/**
	 * The order matters because answer pairs its result values with these names by position.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS};

	private final Application app = RuntimeEnvironment.getApplication();

	/** Answers the permission request as Android does, through the activity's result dispatch. */
	private void answer(SplashScreenSpinner spinner, int... results) {
		// Builds the intent the platform returns permission results in, with names and results
		// under the request-permissions extras, and dispatches it under the internal
		// requestPermissions key with code 100, so the activity's permission result handler runs
		// as it would on a device.
		Intent answer = new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
		shadowOf(spinner).internalCallDispatchActivityResult("@android:requestPermissions:", 100, Activity.RESULT_OK, answer);
	}

	@Test
	public void grantingThePermissionsStartsTheStartupWork() {
		SplashScreenSpinner spinner = Robolectric.buildActivity(SplashScreenSpinner.class).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(spinner).getLastRequestedPermission();
		assertEquals(100, request.requestCode);
		assertArrayEquals(PERMISSIONS, request.requestedPermissions);

		// Drops activities started during setup, so the next started activity read is the one the
		// grant caused.
		shadowOf(app).clearNextStartedActivities();

		// The shadow grant makes later permission checks agree with the granted results passed
		// below.
		shadowOf(app).grantPermissions(PERMISSIONS);
		answer(spinner, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);

		// on a first start the disclaimer comes first
		assertEquals(DisclaimerScreen.class.getName(), AppTesting.nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDenialShowsTheToastAndAsksAgain() {
		SplashScreenSpinner spinner = Robolectric.buildActivity(SplashScreenSpinner.class).setup().get();
		ShadowActivity.PermissionsRequest first = shadowOf(spinner).getLastRequestedPermission();
		// Marks CALL_PHONE as needing a rationale, which leads the screen to show its toast and
		// ask again rather than stop.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);

		answer(spinner, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);

		assertEquals("Permission Deaied", ShadowToast.getTextOfLatestToast());
		ShadowActivity.PermissionsRequest again = shadowOf(spinner).getLastRequestedPermission();
		// A different request object shows the permissions were requested a second time, with the
		// same names.
		assertNotSame(first, again);
		assertArrayEquals(PERMISSIONS, again.requestedPermissions);
	}

	@Test
	public void phoneStateAloneWithTheOthersDeniedForGoodAsksNoMore() {
		SplashScreenSpinner spinner = Robolectric.buildActivity(SplashScreenSpinner.class).setup().get();
		ShadowActivity.PermissionsRequest first = shadowOf(spinner).getLastRequestedPermission();
		// Only phone state is granted, and no rationale is set for the others.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

		answer(spinner, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);

		// The last request is still the one made on creation, so nothing was asked again.
		assertSame(first, shadowOf(spinner).getLastRequestedPermission());
	}
}
