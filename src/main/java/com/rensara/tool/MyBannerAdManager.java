/*
 * Places one ad view from the ad SDK inside a full-screen RelativeLayout overlaid on the
 * Activity's content, then lets callers pin it to the top or bottom edge or hide it. setActivity
 * builds the layout and view and must run first, and show and hide post their changes to the UI
 * thread. The destroy, resume and pause hooks do nothing.
 */
package com.rensara.tool;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;

public class MyBannerAdManager {
	private static final String TAG = "Banner";
	private static Activity mActivity = null;
	private static AdView adView;
	private static RelativeLayout layout;

	public static Activity getActivity() {
		return mActivity;
	}

	/**
	 * Touches the view hierarchy directly, so it must be called on the UI thread, as
	 * StepBlueActivity does from onCreate.
	 */
	public static void setActivity(Activity mActivity) {
		MyBannerAdManager.mActivity = mActivity;
		layout = new RelativeLayout(mActivity);
		mActivity.addContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		initBannerAd();
	}

	private static void initBannerAd() {
		adView = new AdView(mActivity);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Starts pinned to the bottom; showBannerAd later replaces these params.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layout.addView(adView, lp);
	}

	public static void showBannerAd(final boolean isBottom) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					// New params on each call, so a top rule from an earlier call cannot linger
					// next to a new bottom rule.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					if (isBottom) {
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					} else {
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					}

					adView.setLayoutParams(layoutParams);
					adView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public static void hideBannerAd() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.setVisibility(View.GONE);
				}
			}
		});
	}

	public static void destroyAd() {
	}

	public static void resumeAd() {
	}

	public static void pauseAd() {
	}

}
