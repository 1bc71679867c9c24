/*
 * Checks when AppUtils.showRateDialog prompts for a rating and what each answer does. The launch
 * count and first-launch time live in the "apprater" preferences, which the test reads and
 * rewrites directly. A prompt needs both AppRater.LAUNCHES_UNTIL_PROMPT launches and
 * AppRater.DAYS_UNTIL_PROMPT days since the first launch. launchUntilDue shifts the stored
 * first-launch time back, then raises the count to that point. Answers are clicked on the dialog's
 * buttons, and the looper is idled so they take effect before the next check.
 */
package com.rensara.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import com.welbenia.games.tapwhite.StepBlueActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private StepBlueActivity activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(StepBlueActivity.class).setup().get();
		prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	}

	/** Moves the first launch back by the given days, then launches until enough launches are counted. */
	private AlertDialog launchUntilDue(long firstLaunchDaysAgo) {
		// This launch ensures a first-launch time is stored, even right after the preferences are
		// cleared, so the next line has a value to shift back.
		AppUtils.showRateDialog();
		prefs.edit().putLong("date_firstlaunch", prefs.getLong("date_firstlaunch", 0) - firstLaunchDaysAgo * DAY).apply();
		// Calls run from the stored count up to one short of the threshold, with no prompt allowed
		// on the way. Example: with a threshold of 7 and a stored count of 2, the loop runs for 2
		// through 5 (four calls). The call after the loop is the fifth, bringing the count to 7.
		for (long launch = prefs.getLong("launch_count", 0); launch < AppRater.LAUNCHES_UNTIL_PROMPT - 1; launch++) {
			AppUtils.showRateDialog();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		AppUtils.showRateDialog();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void promptShowsOnlyWhenEnoughLaunchesAndDaysHavePassed() {
		// One day short: the launches are reached but the time check fails. A further launch past
		// the count still brings no dialog.
		assertNull(launchUntilDue(AppRater.DAYS_UNTIL_PROMPT - 1));
		AppUtils.showRateDialog();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Clearing resets both the count and the first-launch time, so the second run starts
		// fresh.
		prefs.edit().clear().apply();
		assertNotNull(launchUntilDue(AppRater.DAYS_UNTIL_PROMPT));
	}

	@Test
	public void rateOpensTheStorePageAndNeverAsksAgain() {
		answer(launchUntilDue(AppRater.DAYS_UNTIL_PROMPT), DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.welbenia.games.tapwhite",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Reset clears Robolectric's latest-dialog record. A null afterwards then means that no
		// new dialog opened, not that a stale one is still being reported.
		ShadowAlertDialog.reset();
		AppUtils.showRateDialog();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void laterAsksAgainAndNeverDoesNot() {
		answer(launchUntilDue(AppRater.DAYS_UNTIL_PROMPT), DialogInterface.BUTTON_NEUTRAL);
		// "Later" starts nothing, but the next launch prompts again without waiting for more
		// launches or days.
		assertNull(shadowOf(activity).getNextStartedActivity());
		ShadowAlertDialog.reset();
		AppUtils.showRateDialog();
		AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(again);

		answer(again, DialogInterface.BUTTON_NEGATIVE);
		ShadowAlertDialog.reset();
		AppUtils.showRateDialog();
		// After "never", later launches no longer prompt and open nothing.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
