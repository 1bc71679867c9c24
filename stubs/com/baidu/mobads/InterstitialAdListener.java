/*
 * Stand-in for the Baidu ad SDK's full-screen ad listener: an ad service is not rebuilt here.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {
	void onAdReady();

	void onAdPresent();

	void onAdDismissed();

	void onAdFailed(String reason);

	void onAdClick(InterstitialAd ad);
}
