/*
 * Robolectric tests that drive the main emergency screen through its nine grid tiles, its menu
 * button and the back button, checking started intents, toasts, tile icons, scheduled alarms and
 * recorded SMS. Before each test, registeredUser stores a user with a family number, a friend
 * number, emergency numbers and a five-minute interval. It also empties the static
 * locationMessages map and the SentSms.SENT record, then builds a fresh screen, so counts from one
 * test cannot leak into another. Tiles are reached by their position in the grid adapter.
 * setLocation supplies a last-known GPS fix for the tests that send location text. Tests that
 * check sent SMS poll with waitUntil until the expected count appears.
 */
package com.app.screens;

import static com.app.AppTesting.clickDialogButton;
import static com.app.AppTesting.dialogMessage;
import static com.app.AppTesting.find;
import static com.app.AppTesting.nextStartedActivity;
import static com.app.AppTesting.waitUntil;
import static com.app.AppTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.DeviceProvider;
import com.app.SentSms;
import com.app.app_specific.ObjUserInfo;
import com.app.app_specific.UpdateDB;
import com.app.util_custom.Functionalities;
import com.ba.eezeecare.R;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SosMainScreenTest {

	private Application app;
	/**
	 * Rebuilt before each test; the recreated-screen test replaces it, together with grid, partway
	 * through.
	 */
	private SosMainScreen screen;
	/**
	 * The tile grid found in the screen's view tree; the label order asserted in the first test
	 * fixes the tile indices used everywhere else.
	 */
	private GridView grid;

	@Before
	public void registeredUser() {
		app = RuntimeEnvironment.getApplication();
		ObjUserInfo info = new ObjUserInfo();
		info.setName("Asha");
		info.setFatherMobile("9800000001");
		info.setFriendMobile("9800000006");
		info.setFireMobile("1011");
		info.setAmbulanceMobile("1022");
		info.setPoliceMobile("1000");
		info.setTimeIntervalMin("5");
		// Stored before the screen is built, so the new screen already shows this user's name in
		// its title and dials these numbers.
		UpdateDB.updateDB(app, info);
		// Both collections are static, so they are emptied here to keep the map contents and SMS
		// counts of one test out of the next.
		SosMainScreen.locationMessages.clear();
		SentSms.SENT.clear();
		screen = Robolectric.buildActivity(SosMainScreen.class).setup().get();
		grid = find(screen.getWindow().getDecorView(), GridView.class);
	}

	/**
	 * The adapter's items are the tile views themselves, so getItem can be cast to View and
	 * clicked directly.
	 */
	private View tile(int index) {
		return (View) grid.getAdapter().getItem(index);
	}

	/**
	 * Returns the drawable resource id the tile's image was created from, so tests can tell an on
	 * icon such as whistleon from its off icon.
	 */
	private int icon(int index) {
		ImageView image = tile(index).findViewById(R.id.mainScreenTabImage);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Grants fine location and sets the GPS provider's last known fix; tests that skip this call
	 * get the "Location not available" path instead.
	 */
	private void setLocation(double latitude, double longitude) {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	@Test
	public void showsWelcomeNineTilesAndTheMenu() {
		assertEquals("Welcome Asha", ((TextView) screen.findViewById(R.id.screenTitle)).getText().toString());
		// The positions asserted below are: 1 fire, 2 ambulance, 3 location SMS, 4 whistle, 5
		// police, 6 video, 7 family SMS and 8 information.
		assertEquals(9, grid.getAdapter().getCount());
		String[] labels = new String[9];
		for (int i = 0; i < 9; i++) {
			labels[i] = ((TextView) tile(i).findViewById(R.id.mainScreenTabTxt)).getText().toString();
		}
		assertEquals(Arrays.asList("Roadside assistance", "Fire brigade", "Ambulance", "Sms my location",
				"Emergency whistle", "Police", "Quick video record", "Sms family / friends", "Information"),
				Arrays.asList(labels));

		// The right header button opens Registration.
		screen.findViewById(R.id.screen_RightButton).performClick();

		assertEquals(Registration.class.getName(), nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fireAmbulanceAndPoliceTilesCallTheStoredNumbers() {
		// Tiles and expected tel: Uris are paired by array position, matching the fire, ambulance
		// and police numbers stored in setup.
		int[] tiles = {1, 2, 5};
		String[] numbers = {"tel:1011", "tel:1022", "tel:1000"};
		for (int i = 0; i < tiles.length; i++) {
			tile(tiles[i]).performClick();
			Intent call = nextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals(numbers[i], call.getDataString());
		}
	}

	@Test
	public void whistleTileStartsAndStopsTheSoundAndBackStopsIt() {
		// Gives the shadow media player a 60000 ms duration for the default alarm ringtone, so it
		// can be prepared and played when the whistle tile starts it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(
				RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(60000, 0));

		tile(4).performClick();
		assertEquals(R.drawable.whistleon, icon(4));
		assertTrue(isWhistling());

		tile(4).performClick();
		assertEquals(R.drawable.whistle, icon(4));
		assertTrue(!isWhistling());

		// A third click starts the sound again, so the following back press is shown to stop a
		// whistle that is playing.
		tile(4).performClick();
		screen.onBackPressed();
		assertTrue(!isWhistling());
	}

	/**
	 * Reads the private mediaPlayer field of the Functionalities singleton by reflection and
	 * reports whether it is playing; reflection failures become an AssertionError so they fail the
	 * test directly.
	 */
	private boolean isWhistling() {
		try {
			Field player = Functionalities.class.getDeclaredField("mediaPlayer");
			player.setAccessible(true);
			return ((MediaPlayer) player.get(Functionalities.getInstance())).isPlaying();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The device's media store, which files the camera's output (Android does this for file Uris). */
	public static class MediaStoreProvider extends DeviceProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file" + Uri.encode(arg, "/")));
			return out;
		}
	}

	@Test
	public void videoTileOpensTheCameraForAFileUnderExBeSafe() {
		// Registers the provider under the media store authority, so media store calls in this
		// test reach it.
		Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
		// Creates the public Pictures directory that the expected output path lies under.
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		tile(6).performClick();
		Intent capture = nextStartedActivity();
		assertEquals(CaptureVideo.class.getName(), capture.getComponent().getClassName());

		CaptureVideo video = Robolectric.buildActivity(CaptureVideo.class, capture).setup().get();

		Intent camera = shadowOf(video).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
		Uri file = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Expects the output file to be named VID_ followed by an eight-digit group, an underscore
		// and a six-digit group, with an .mp4 extension.
		assertTrue(file.getPath(), file.getPath().matches(".*/Pictures/EX BeSafe/VID_\\d{8}_\\d{6}\\.mp4"));
		// Delivering RESULT_OK for the capture request must finish CaptureVideo.
		shadowOf(video).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertTrue(video.isFinishing());
	}

	@Test
	public void videoTileWithoutCameraShowsAToast() {
		// With the camera feature reported absent, the tile shows a toast and starts no activity.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		tile(6).performClick();
		assertEquals("This device has no camera!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void informationTileShowsTheFeaturesAndBackClosesIt() {
		tile(8).performClick();
		Intent intent = nextStartedActivity();
		Information information = Robolectric.buildActivity(Information.class, intent).setup().get();

		assertNotNull(withText(information.getWindow().getDecorView(), "App Features:"));
		// The features text is the TextView inside the ScrollView, which is separate from the
		// heading matched above.
		TextView text = find(find(information.getWindow().getDecorView(), ScrollView.class), TextView.class);
		assertTrue(text.getText().toString().contains("The key features of this application are:"));
		information.onBackPressed();
		assertTrue(information.isFinishing());
	}

	@Test
	public void familyTileSendsTheLocationLinkToEachFamilyNumber() {
		setLocation(18.52, 73.85);
		tile(7).performClick();
		// SentSms.SENT holds [number, text] pairs in the order they were sent; the family number
		// comes before the friend number.
		waitUntil(() -> SentSms.SENT.size() == 2);
		// The coordinates from setLocation appear unchanged in the link: 18.52 and 73.85 become
		// q=18.52,73.85.
		String text = "I need help getting home safely. My location approx. is http://maps.google.com/maps?q=18.52,73.85 please call when you are close.";
		assertEquals("9800000001", SentSms.SENT.get(0)[0]);
		assertEquals(text, SentSms.SENT.get(0)[1]);
		assertEquals("9800000006", SentSms.SENT.get(1)[0]);
		assertEquals(text, SentSms.SENT.get(1)[1]);
	}

	@Test
	public void familyTileWithoutLocationSendsNothing() {
		// No setLocation call is made here, so there is no last known fix.
		tile(7).performClick();
		assertEquals("Location not available. SMS not sent.", ShadowToast.getTextOfLatestToast());
		assertTrue(SentSms.SENT.isEmpty());
	}

	@Test
	public void locationTileRepeatsTheLocationSmsUntilTappedAgain() {
		setLocation(18.52, 73.85);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

		tile(3).performClick();

		assertEquals(R.drawable.mylocationon, icon(3));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The repeat interval comes from the stored interval of "5" minutes: 5 * 60 * 1000 =
		// 300000 ms.
		assertEquals(5 * 60 * 1000, alarm.getIntervalMs());
		String text = "My current location is: http://maps.google.com/maps?q=18.52,73.85";
		// The tap fills locationMessages with one entry per stored number, keyed by that number;
		// the alarm later sends these entries.
		assertEquals(text, SosMainScreen.locationMessages.get("9800000001"));
		assertEquals(text, SosMainScreen.locationMessages.get("9800000006"));

		// A broadcast with an unrelated action must send nothing.
		new AlarmReceiver().onReceive(app, new Intent("com.example.other.ACTION"));
		assertTrue(SentSms.SENT.isEmpty());
		// The order of sends after the alarm fires is not fixed, so the numbers are compared as a
		// set.
		alarms.fireAlarm(alarm);
		waitUntil(() -> SentSms.SENT.size() == 2);
		assertEquals(new HashSet<>(Arrays.asList("9800000001", "9800000006")),
				new HashSet<>(Arrays.asList(SentSms.SENT.get(0)[0], SentSms.SENT.get(1)[0])));
		assertEquals(text, SentSms.SENT.get(0)[1]);

		// A second tap restores the off icon and cancels the repeating alarm.
		tile(3).performClick();
		assertEquals(R.drawable.mylocation, icon(3));
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void locationTileTurnsTheAlarmOffFromARecreatedScreen() {
		setLocation(18.52, 73.85);
		tile(3).performClick();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertNotNull(alarms.peekNextScheduledAlarm());

		// A new screen instance is built while the alarm from the first one is still scheduled;
		// its first tap must cancel that alarm instead of starting another.
		screen = Robolectric.buildActivity(SosMainScreen.class).setup().get();
		grid = find(screen.getWindow().getDecorView(), GridView.class);
		tile(3).performClick();

		assertNull(alarms.peekNextScheduledAlarm());
	}

	/** The app ends with System.exit, which a SecurityManager turns into an exception here. */
	@Test
	@SuppressWarnings("removal")
	public void backAsksThenCancelsTheAlarmAndCloses() {
		setLocation(18.52, 73.85);
		tile(3).performClick();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertNotNull(alarms.peekNextScheduledAlarm());

		// Back opens a confirmation dialog rather than closing at once.
		screen.onBackPressed();
		assertEquals("Do you want to Exit Application ?", dialogMessage());
		// The previous security manager is kept and restored in finally, so later tests run
		// without the exit trap.
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything so that only exit is blocked, and checkExit turns
		// System.exit into a SecurityException that carries the status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			clickDialogButton(DialogInterface.BUTTON_POSITIVE);
			// Reached only if the positive button returned without calling System.exit.
			throw new AssertionError("the app did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Finishing and alarm cancellation are checked after the exception, so both must happen
		// before the exit call.
		assertTrue(screen.isFinishing());
		assertNull(alarms.peekNextScheduledAlarm());
		// A tap on the location tile after exit must not throw.
		tile(3).performClick();
	}
}
