/*
 * Holds one interstitial from the ad SDK. setActivity creates it and starts a load, the listener
 * reloads after each dismissal, and showScreenAd shows it when ready or requests another load. The
 * lifecycle hooks are empty, and onBackPressed always returns false, so the back key is never
 * consumed.
 */
package com.rensara.tool;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

public class MyScreenAdManager {
	private static final String TAG = "Chartboost";
	private static Activity mActivity = null;
	/**
	 * Region check result taken once during setup; nothing else in this class reads it.
	 */
	static boolean isCnUser = false;

	private static InterstitialAd insert;

	public static Activity getActivity() {
		return mActivity;
	}

	public static void setActivity(Activity mActivity) {
		MyScreenAdManager.mActivity = mActivity;
		isCnUser = AppUtils.isCnUser();
		insert = new InterstitialAd(mActivity);
		insert.loadAd();

		insert.setListener(new InterstitialAdListener() {

			@Override
			public void onAdReady() {
			}

			@Override
			public void onAdPresent() {
			}

			@Override
			public void onAdDismissed() {
				// 开发者需要在此处重新该实例的load方法
				insert.loadAd();
			}

			@Override
			public void onAdFailed(String reason) {
				// 广告失败,reason广告失败原因
			}

			@Override
			public void onAdClick(InterstitialAd arg0) {
				// 广告点击
			}
		});
	}

	public static void showScreenAd() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When not ready, this call shows nothing and only requests a load, so a later
				// call may succeed.
				if (insert.isAdReady()) {
					// 展示插屏广告
					insert.showAd(mActivity);
				} else {
					insert.loadAd();
				}
			}
		});
	}

	public static void onStart() {
	}

	public static void onStop() {
	}

	public static void onDestroy() {
	}

	public static boolean onBackPressed() {
		return false;
	}
}
