/*
 * Checks, under Robolectric on a freshly set-up StepBlueActivity, the two ad helpers.
 * MyBannerAdManager places its banner at the top or bottom of an overlay layout and hides it.
 * MyScreenAdManager either shows a ready full-screen ad or, when none is ready, only loads one.
 * Dialogs are read back through ShadowDialog. The main looper is idled where a dismissal must be
 * processed before the next call.
 */
package com.rensara.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.welbenia.games.tapwhite.StepBlueActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
	private StepBlueActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(StepBlueActivity.class).setup().get();
	}

	@Test
	public void bannerGoesToTheBottomOrTopOfTheOverlayAndHides() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The overlay is taken to be the last child of the content frame, and the banner its first
		// child. A change in either order makes these casts fail.
		RelativeLayout overlay = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
		AdView banner = (AdView) overlay.getChildAt(0);

		// Passing false puts the banner at the top, so only ALIGN_PARENT_TOP is expected to be
		// set.
		MyBannerAdManager.showBannerAd(false);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// GONE, not INVISIBLE, so the hidden banner also gives up its space in the overlay.
		MyBannerAdManager.hideBannerAd();
		assertEquals(View.GONE, banner.getVisibility());

		MyBannerAdManager.showBannerAd(true);
		rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// Top placement came first, so TOP reading 0 here shows that moving the banner removes the
		// earlier rule instead of leaving both rules set.
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void screenAdShowsWhenReadyElseLoadsOne() {
		// The very first call already shows a dialog, so an ad must be ready before any call.
		MyScreenAdManager.showScreenAd();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());

		// The shown ad is used up: this call only loads another one, and the next shows it.
		MyScreenAdManager.showScreenAd();
		assertSame(shown, ShadowDialog.getLatestDialog());
		MyScreenAdManager.showScreenAd();
		// The ad library's loadAd reports ready at once, so this third call shows a new dialog
		// without idling the looper.
		assertNotSame(shown, ShadowDialog.getLatestDialog());
	}

	@Test
	public void closedAdIsLoadedAgain() {
		MyScreenAdManager.showScreenAd();
		Dialog shown = ShadowDialog.getLatestDialog();
		shown.dismiss();
		// Idling runs the dismiss listener and the reload it leads to. Without that reload the
		// next call would only load, and the latest dialog would still be the dismissed one.
		shadowOf(Looper.getMainLooper()).idle();

		MyScreenAdManager.showScreenAd();
		assertNotSame(shown, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
