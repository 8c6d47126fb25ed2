/*
 * Tests EventHandler's startup and update flow against the local insurer service started through
 * AppTesting, which reports a current version and serves an archive file. Each test starts from a
 * fresh DisclaimerScreen whose own package is given the signature OWN, so a downloaded archive's
 * signature can be made to match it or differ from it. The version tests check the state that
 * doStartupWork returns and whether DOWNLOAD_URL gets set. The download tests check whether the
 * installer opens or "Download Fail." is shown.
 */
package com.app.generic;

import static com.app.AppTesting.dialogMessage;
import static com.app.AppTesting.nextStartedActivity;
import static com.app.AppTesting.startInsurer;
import static com.app.AppTesting.waitUntil;
import static com.app.AppTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.app.AppTesting;
import com.app.screens.DisclaimerScreen;
import com.app.screens.Registration;
import com.app.screens.SosMainScreen;
import com.app.util_custom.Functionalities;
import com.app.util_custom.database.DataBaseManager;

import java.io.File;

import insurer.InsurerService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class EventHandlerTest {

	/**
	 * Served as the downloaded archive; the test only compares its byte length with the file
	 * written.
	 */
	private static final File THIS_APP = new File("target/resources.ap_");
	/**
	 * Made-up certificate bytes; they are only compared for equality with an archive's signature.
	 */
	private static final Signature OWN = new Signature("own certificate".getBytes());

	private DisclaimerScreen screen;
	private InsurerService insurer;

	@Before
	public void open() {
		// DOWNLOAD_URL is static and outlives a test, so it is reset for the tests that expect it
		// to stay null.
		ApplicationContext.DOWNLOAD_URL = null;
		screen = Robolectric.buildActivity(DisclaimerScreen.class).setup().get();
		// This edits the package info that the app's PackageManager returns, so the app's own
		// signature becomes OWN.
		shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName()).signatures =
				new Signature[]{OWN};
	}

	@After
	public void stop() {
		// Stopping the service sends requests back to the closed port, so a later test that starts
		// no service finds none.
		if (insurer != null) {
			AppTesting.stopInsurer(insurer);
		}
	}

	/** What Robolectric can't read from an archive itself: its package and signatures. */
	private void downloadedArchiveIs(String packageName, Signature signature) {
		PackageInfo archive = new PackageInfo();
		archive.packageName = packageName;
		archive.signatures = new Signature[]{signature};
		ShadowPackageManager packageManager = shadowOf(screen.getPackageManager());
		// The archive info is keyed by the full path the download writes to: the app directory,
		// "/", APPLICATION_NAME, then ".apk". Any other path gets no archive info.
		packageManager.setPackageArchiveInfo(Functionalities.getInstance().getAppDirectoryPath(screen) + "/"
				+ ApplicationContext.APPLICATION_NAME + ".apk", archive);
	}

	@Test
	public void sameVersionGoesOnToRegistrationThenToTheMainScreen() throws Exception {
		insurer = startInsurer("1.0", THIS_APP);

		// The versions match but the registration flag is not yet stored, so startup stops at the
		// registration state and leaves DOWNLOAD_URL unset.
		assertEquals(EventHandler.STATE_REGISTRATION_NOT_SHOWN, EventHandler.getInstance().doStartupWork(screen));
		assertNull(ApplicationContext.DOWNLOAD_URL);

		// Storing the key with itself as its value marks registration as shown, so the next call
		// reports STATE_FINE and starts SosMainScreen.
		DataBaseManager.getInstance(screen).addData(Registration.DB_KEY_REGISTRATION_SHOWN, Registration.DB_KEY_REGISTRATION_SHOWN);
		assertEquals(EventHandler.STATE_FINE, EventHandler.getInstance().doStartupWork(screen));
		assertEquals(SosMainScreen.class.getName(), nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anotherVersionAsksForTheUpdateFromTheServiceUrl() throws Exception {
		insurer = startInsurer("2.0", THIS_APP);

		assertEquals(EventHandler.STATE_VERSION_MISMATCH, EventHandler.getInstance().doStartupWork(screen));
		// A different version makes startup record the service's base URL, which the update
		// sequence later downloads from.
		assertEquals(insurer.baseUrl(), ApplicationContext.DOWNLOAD_URL);
	}

	@Test
	public void noServiceLetsTheAppGoOn() {
		// With no service started, requests reach no one, and startup returns the same state as
		// when the versions match.
		assertEquals(EventHandler.STATE_REGISTRATION_NOT_SHOWN, EventHandler.getInstance().doStartupWork(screen));
	}

	@Test
	public void newerVersionDownloadsThisAppSignedAlikeAndOpensTheInstaller() throws Exception {
		insurer = startInsurer("2.0", THIS_APP);
		// The archive info must be set before the click, because the download and its check run
		// from the click.
		downloadedArchiveIs(screen.getPackageName(), OWN);

		// Accept runs the startup work, which finds the different version and starts the download.
		withText(screen.getWindow().getDecorView(), "Accept").performClick();

		Intent install = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File downloaded = new File(install.getData().getPath());
		// Equal lengths show that the whole served file was written.
		assertEquals(THIS_APP.length(), downloaded.length());
		// The screen finishes from a task posted by another thread, so the test waits for it
		// rather than asserting at once.
		waitUntil(screen::isFinishing);
	}

	@Test
	public void failedDownloadShowsDownloadFail() throws Exception {
		// The service has no file to serve, so the download fails before any archive check.
		insurer = startInsurer("2.0", new File("target/no-such.apk"));
		// Set directly because startUpdateAppSequence is called without the version check that
		// would set it.
		ApplicationContext.DOWNLOAD_URL = insurer.baseUrl();

		EventHandler.getInstance().startUpdateAppSequence(screen);

		assertEquals("Download Fail.", dialogMessage());
		assertNull(shadowOf(screen.getApplication()).getNextStartedActivity());
	}

	@Test
	public void archiveOfAnotherAppOrSignerShowsDownloadFail() throws Exception {
		insurer = startInsurer("2.0", THIS_APP);
		ApplicationContext.DOWNLOAD_URL = insurer.baseUrl();

		// The first run checks the wrong package with the right signature, and the second the
		// right package with the wrong signature; each must fail on its own.
		downloadedArchiveIs("com.other.app", OWN);
		EventHandler.getInstance().startUpdateAppSequence(screen);
		assertEquals("Download Fail.", dialogMessage());

		downloadedArchiveIs(screen.getPackageName(), new Signature("other certificate".getBytes()));
		EventHandler.getInstance().startUpdateAppSequence(screen);
		assertEquals("Download Fail.", dialogMessage());
		// Neither rejected archive opens the installer or finishes the screen.
		assertNull(shadowOf(screen.getApplication()).getNextStartedActivity());
		assertTrue(!screen.isFinishing());
	}
}
