/*
 * Drives the app screen by screen under Robolectric. It builds the launcher activity, then polls
 * the main looper. If the screen asks for permissions, it grants them and answers the request. If
 * the screen starts another activity of this package, that activity becomes the next screen. Each
 * screen is saved as a PNG before moving on. The walk ends when a screen starts no in-app activity
 * within WAITS_FOR_THE_USER_MS, so the last picture shows where the app waits for input.
 */
package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as Android does, in Robolectric: launches the launcher activity, follows each screen
 * that the app itself opens, grants the permissions it asks for (the host's part), saves a picture of
 * each screen under target/screens, and stops where the app waits for the user. The README's start
 * command runs it; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * This is the quiet period per screen. A started in-app activity ends the wait early.
	 */
	private static final long WAITS_FOR_THE_USER_MS = 5000;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// getLastRequestedPermission keeps returning the same request after it has been answered,
		// so remembering it stops the same request being granted again on every poll.
		ShadowActivity.PermissionsRequest answered = null;
		for (int number = 1; intent != null; number++) {
			// The intent's component names the activity class; asSubclass throws
			// ClassCastException if that class is not an Activity.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup drives the activity through create, start, resume and visible, so its window
			// has a laid-out decor view to draw later.
			Activity screen = Robolectric.buildActivity(type, intent).setup().get();
			System.out.println("Screen " + number + ": " + type.getSimpleName());
			// Cleared so that the while loop waits for a new screen; if it is still null after the
			// wait, the outer for loop ends.
			intent = null;
			long quiet = System.currentTimeMillis() + WAITS_FOR_THE_USER_MS;
			while (intent == null && System.currentTimeMillis() < quiet) {
				// Runs the tasks posted to the main looper, including those posted by the app's
				// background threads during the sleep.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
				ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
				if (request != null && request != answered) {
					answered = request;
					grant(app, screen, request);
				}
				// Activities of other packages, and intents without a component, are skipped; only
				// this package's screens continue the walk.
				Intent started = shadowOf(app).getNextStartedActivity();
				if (started != null && started.getComponent() != null
						&& app.getPackageName().equals(started.getComponent().getPackageName())) {
					intent = started;
				}
			}
			save(screen, number);
		}
	}

	private static void grant(Application app, Activity screen, ShadowActivity.PermissionsRequest request) {
		System.out.println("Granting " + Arrays.toString(request.requestedPermissions));
		// The permissions are granted at application level first, so later checkSelfPermission
		// calls report them as granted when the answer arrives.
		shadowOf(app).grantPermissions(request.requestedPermissions);
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
		// The extras carry the permission names and results as Android's permission dialog returns
		// them; every result here is PERMISSION_GRANTED.
		Intent answer = new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
		// Activity treats a result sent to this target string as a permissions answer and passes
		// it to onRequestPermissionsResult with the original request code.
		shadowOf(screen).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
				Activity.RESULT_OK, answer);
	}

	private static void save(Activity screen, int number) throws IOException {
		View root = screen.getWindow().getDecorView();
		// Uses the decor view's laid-out size; a width or height of zero makes createBitmap throw
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// For example, screen 3 of type Main is saved as target/screens/03-Main.png; %02d keeps
		// the files in order up to 99.
		File file = new File("target/screens", String.format("%02d-%s.png", number, screen.getClass().getSimpleName()));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file);
	}
}
