/*
 * Gives static helpers that act on one stored Activity: opening store pages, checking installed
 * packages, reading the version and signing certificate, guessing the user's region, checking
 * connectivity and sending the task to the back. setActivity must run before any method that
 * dereferences mActivity. The store and toast helpers post their work through runOnUiThread, while
 * the package, signature and region checks run on the caller's thread.
 */
package com.rensara.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

public class AppUtils {

	/**
	 * Shared by every helper below and set only through setActivity, so it is null until then.
	 */
	private static Activity mActivity = null;
	/**
	 * When true, the link helpers build web store URLs instead of market: URIs; nothing in this
	 * class assigns it, so it stays false unless set elsewhere.
	 */
	private static boolean isAmazon = false;

	public static Activity getActivity() {
		return mActivity;
	}

	public static void setActivity(final Activity mActivity) {
		AppUtils.mActivity = mActivity;
	}

	public static void rateApp() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String urlStr = "market://details?id=";
				if (isAmazon)
					urlStr = "http://www.amazon.com/gp/mas/dl/android?p=";
				Uri uri = Uri.parse(urlStr + mActivity.getPackageName());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				mActivity.startActivity(it);
			}
		});
	}

	public static void showRateDialog() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppRater.app_launched(mActivity);
			}
		});
	}

	/**
	 * Returns true only when the package manager resolves the package; a null ctx or packageName,
	 * or any exception such as NameNotFoundException for an absent package, leaves the result
	 * false.
	 */
	public static boolean isAppExist(Context ctx, String packageName) {
		boolean appExist = false;
		if (ctx != null && packageName != null) {
			try {
				PackageManager pm = ctx.getPackageManager();
				pm.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
				appExist = true;
			} catch (Exception e) {
			}
		}
		return appExist;
	}

	public static boolean isMarketExist(Context ctx) {
		return isAppExist(ctx, "com.android.vending");
	}

	public static void moreGames() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String keyword = "market://search?q=pub:RensaRaStudios";
				if (isAmazon)
					keyword = "http://www.amazon.com/gp/mas/dl/android?p=" + mActivity.getPackageName() + "&showAll=1";
				Uri uri = Uri.parse(keyword);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mActivity.startActivity(intent);
			}
		});
	}

	/**
	 * Returns 0 if the app's own package lookup fails, since the exception is only printed.
	 */
	public static int getVersionCode() {
		PackageManager packageManager = mActivity.getPackageManager();
		PackageInfo packInfo = null;
		int versionCode = 0;
		try {
			packInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * Uses only the first signing certificate; any failure is caught and printed, leaving the
	 * empty string as the result.
	 */
	public static String getSignInfo() {
		String signInfo = "";

		try {
			PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature signs[] = packageInfo.signatures;

			Signature sign = signs[0];
			signInfo = parseSignature(sign.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return signInfo;
	}

	/**
	 * Parses the bytes as an X.509 certificate and joins the modulus text, cut out of the public
	 * key's toString form, with the serial number in decimal. Two layouts are recognised: text
	 * after "modulus: " up to the next newline, or after "{modulus=" up to ",publicExponent". With
	 * any other layout the modulus part is empty, so the result is just the serial number; a
	 * CertificateException yields the empty string.
	 */
	private static String parseSignature(byte[] signature) {
		String signNumberKey = "";
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));
			String pubKey = cert.getPublicKey().toString();
			if (pubKey.indexOf("modulus: ") != -1) {
				int indexBegin = pubKey.indexOf("modulus: ") + "modulus: ".length();
				int indexEnd = pubKey.indexOf("\n", pubKey.indexOf("modulus:"));
				pubKey = pubKey.substring(indexBegin, indexEnd);
			} else if (pubKey.indexOf("{modulus=") != -1) {
				int indexBegin = pubKey.indexOf("{modulus=") + "{modulus=".length();
				int indexEnd = pubKey.indexOf(",publicExponent");
				pubKey = pubKey.substring(indexBegin, indexEnd);
			} else {
				pubKey = "";
			}

			signNumberKey = pubKey + cert.getSerialNumber().toString();
		} catch (CertificateException e) {
			e.printStackTrace();
		}

		return signNumberKey;
	}

	/**
	 * With no ready SIM or an empty operator string, falls back to whether the default locale's
	 * country contains "CN"; otherwise the result is true only if the SIM operator code starts
	 * with "460". Returns false when no Activity has been set.
	 */
	public static boolean isCnUser() {
		boolean result = false;
		if (mActivity != null) {
			TelephonyManager manager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			boolean simCardUnable = manager.getSimState() != TelephonyManager.SIM_STATE_READY;
			String simOperator = manager.getSimOperator();
			if (simCardUnable || TextUtils.isEmpty(simOperator)) {
				String curCountry = Locale.getDefault().getCountry();
				if (curCountry != null && curCountry.contains("CN"))
					result = true;
				else
					result = false;
			} else {
				if (simOperator.startsWith("460"))
					result = true;
			}
		}
		return result;
	}

	/**
	 * True only when an active network exists and reports connected; when false it also posts a
	 * short toast on the UI thread, so callers need not show their own message.
	 */
	public static boolean networkStatus() {
		boolean ret = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			ret = true;
		}

		if (!ret) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mActivity, "Network is not available!", Toast.LENGTH_SHORT).show();
				}
			});
		}

		return ret;
	}

	/**
	 * The null check lets this run before setActivity without throwing.
	 */
	public static void moveToBack() {
		if (mActivity != null) {
			mActivity.moveTaskToBack(true);
		}
	}
}
