/*
 * Checks that starting StepBlueActivity points the static helpers at it and counts one launch,
 * that its lifecycle runs through to destroy, and that back is passed on so the activity finishes.
 */
package com.welbenia.games.tapwhite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rensara.tool.AppUtils;
import com.rensara.tool.MyBannerAdManager;
import com.rensara.tool.MyScreenAdManager;
import com.rensara.tool.wx.WeChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StepBlueActivityTest {
	@Test
	public void startSetsUpTheHelpersAndRunsTheLifecycle() {
		ActivityController<StepBlueActivity> controller = Robolectric.buildActivity(StepBlueActivity.class).setup();
		StepBlueActivity activity = controller.get();

		// This app id is the one sent() expects in the share tests. Each helper holds this very
		// activity, so a newer activity replaces the one an earlier test set.
		assertEquals("wx0000000000000000", WeChatManager.getApplicationid());
		assertSame(activity, WeChatManager.getActivity());
		assertSame(activity, AppUtils.getActivity());
		assertSame(activity, MyScreenAdManager.getActivity());
		assertSame(activity, MyBannerAdManager.getActivity());
		// Setup counts exactly one launch; AppRaterTest's launch loop starts from this stored
		// count.
		assertEquals(1, activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).getLong("launch_count", 0));

		// Runs pause, stop and destroy after setup's create, start and resume, and expects no
		// exception.
		controller.pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}

	@Test
	public void backPressGoesToTheSystem() {
		StepBlueActivity activity = Robolectric.buildActivity(StepBlueActivity.class).setup().get();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// Back is not consumed, so the default handling finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
