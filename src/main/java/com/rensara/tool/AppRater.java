/*
 * Keeps a launch count and a first-launch time in private shared preferences. Once at least five
 * launches and three days since that time have passed, a rate dialog appears on each launch. Rate
 * and No, thanks both set the flag that stops all counting, while Later changes nothing, so the
 * dialog returns on the next launch.
 */
package com.rensara.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Rate prompt. Each call to app_launched counts one launch; once enough launches and days since
 * the first have passed, it asks the player to rate the game, until the player rates it or says
 * never.
 */
public class AppRater {
	private static final String PREFS_NAME = "apprater";
	private static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_FIRST_LAUNCH = "date_firstlaunch";

	static final int LAUNCHES_UNTIL_PROMPT = 5;
	static final int DAYS_UNTIL_PROMPT = 3;

	public static void app_launched(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
			return;
		}

		// The first counted launch stores count 1 and the current time; a stored 0 means no first
		// launch has been recorded.
		long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
		long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
		}
		// Saved before the check, so the count keeps rising on launches that show the dialog too.
		prefs.edit().putLong(KEY_LAUNCH_COUNT, launchCount).putLong(KEY_FIRST_LAUNCH, firstLaunch).apply();

		// Both limits must hold. 24L makes the day sum a long: 3 days is 259,200,000 ms.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			showRateDialog(context, prefs);
		}
	}

	private static void showRateDialog(Context context, final SharedPreferences prefs) {
		final DialogInterface.OnClickListener neverAskAgain = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
			}
		};
		new AlertDialog.Builder(context)
				.setTitle("Rate this game")
				.setMessage("If you enjoy playing, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.rateApp();
						// Rating also sets the never-again flag, by reusing that listener.
						neverAskAgain.onClick(dialog, which);
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("No, thanks", neverAskAgain)
				.show();
	}
}
