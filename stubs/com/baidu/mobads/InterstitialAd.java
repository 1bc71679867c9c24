/*
 * Stand-in for the Baidu ad SDK's full-screen ad: an ad service is not rebuilt here. loadAd loads
 * a plain placeholder ad at once, and showAd shows it as a full-screen dialog with the word "Ad";
 * closing that dialog (back) dismisses the ad, which then has to be loaded again.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
	private InterstitialAdListener mListener;
	private boolean mReady;

	public InterstitialAd(Context context) {
	}

	public void setListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		mReady = true;
		if (mListener != null) {
			mListener.onAdReady();
		}
	}

	public boolean isAdReady() {
		return mReady;
	}

	public void showAd(Activity activity) {
		TextView ad = new TextView(activity);
		ad.setText("Ad");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.BLACK);
		ad.setBackgroundColor(Color.rgb(0xf0, 0xc0, 0x30));
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (mListener != null) {
					mListener.onAdDismissed();
				}
			}
		});
		mReady = false;
		dialog.show();
		if (mListener != null) {
			mListener.onAdPresent();
		}
	}
}
