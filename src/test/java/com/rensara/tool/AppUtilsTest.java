/*
 * Checks AppUtils's static helpers against a Robolectric-set-up StepBlueActivity: store links,
 * package presence, version code, signing-certificate text, the CN-user decision, and the offline
 * check with its toast. Package, telephony and connectivity state are set through Robolectric
 * shadows before each call, so the helpers read the faked device. One test changes the JVM-wide
 * default Locale, which is put back after every test so it cannot leak into others.
 */
package com.rensara.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.welbenia.games.tapwhite.StepBlueActivity;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
	private StepBlueActivity activity;
	/**
	 * Captured when the test instance is built, before any test changes it. JUnit creates a new
	 * instance per test, so each run restores the locale it started with.
	 */
	private final Locale locale = Locale.getDefault();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(StepBlueActivity.class).setup().get();
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	private PackageInfo ownPackage() {
		// This is the package manager's own mutable record for the app, so assigning its
		// signatures changes what AppUtils reads next.
		return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
	}

	@Test
	public void storeLinksOpenThisAppsPageAndThePublishersSearch() {
		AppUtils.rateApp();
		assertEquals("market://details?id=com.welbenia.games.tapwhite", shadowOf(activity).getNextStartedActivity().getDataString());
		AppUtils.moreGames();
		assertEquals("market://search?q=pub:RensaRaStudios", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void isAppExistTellsInstalledFromMissingPackages() {
		// A fresh Robolectric device has no store package, so this is false until one is
		// installed.
		assertFalse(AppUtils.isMarketExist(activity));
		PackageInfo market = new PackageInfo();
		market.packageName = "com.android.vending";
		shadowOf(activity.getPackageManager()).installPackage(market);
		assertTrue(AppUtils.isMarketExist(activity));
		// The app's own package counts as installed without being added.
		assertTrue(AppUtils.isAppExist(activity, activity.getPackageName()));
		assertFalse(AppUtils.isAppExist(activity, "com.example.missing"));
		// A null context yields false rather than throwing.
		assertFalse(AppUtils.isAppExist(null, "com.android.vending"));
	}

	@Test
	public void versionCodeIsTheManifests() {
		assertEquals(1, AppUtils.getVersionCode());
	}

	@Test
	public void signInfoIsTheCertificatesModulusAndSerial() throws Exception {
		byte[] der;
		// The certificate comes from the test resources. If the resource is absent, in is null and
		// the test fails here.
		try (InputStream in = getClass().getResourceAsStream("/signing-cert.der")) {
			der = in.readAllBytes();
		}
		ownPackage().signatures = new Signature[] { new Signature(der) };
		// The expected parts are derived independently with the JDK's X.509 parser: the RSA
		// modulus and the serial number in decimal.
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(der));
		BigInteger modulus = ((RSAPublicKey) cert.getPublicKey()).getModulus();
		String serial = cert.getSerialNumber().toString();
		String info = AppUtils.getSignInfo();
		// The runtime's key text gives the modulus in hex (Android) or in decimal (the JDK).
		assertTrue(info, info.equals(modulus.toString(16) + serial) || info.equals(modulus.toString(10) + serial));

		ownPackage().signatures = new Signature[0];
		// With no signatures the result is the empty string.
		assertEquals("", AppUtils.getSignInfo());
	}

	@Test
	public void cnUserBySimOperatorElseByLocale() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(telephony).setSimOperator("46001");
		Locale.setDefault(Locale.US);
		// With a ready SIM the operator code decides and the locale is ignored: 46001 gives true
		// under US, and 31026 gives false under CHINA.
		assertTrue(AppUtils.isCnUser());
		shadowOf(telephony).setSimOperator("31026");
		Locale.setDefault(Locale.CHINA);
		assertFalse(AppUtils.isCnUser());

		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// With no SIM the locale decides: CHINA, still set from above, gives true, and US gives
		// false.
		assertTrue(AppUtils.isCnUser());
		Locale.setDefault(Locale.US);
		assertFalse(AppUtils.isCnUser());
	}

	@Test
	public void networkStatusOfflineShowsAToast() {
		// Robolectric starts with a connected network, so the check passes and no toast is shown.
		assertTrue(AppUtils.networkStatus());
		assertNull(ShadowToast.getTextOfLatestToast());
		// A null active network counts as offline.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(AppUtils.networkStatus());
		// Idling runs anything the call posted to the main thread before the toast text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Network is not available!", ShadowToast.getTextOfLatestToast());
	}
}
