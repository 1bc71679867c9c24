/*
 * Hosts the cocos2d-x game: it loads the native library, and in onCreate it sets up the WeChat and
 * social managers with IDs from resources, hands itself to the utility and ad managers, and then
 * asks for the rate dialog. Lifecycle callbacks are forwarded to the ad managers, and activity
 * results go to GameCenter.
 */
package com.welbenia.games.tapwhite;

import android.content.Intent;
import android.os.Bundle;

import com.rensara.tool.AppUtils;
import com.rensara.tool.MyBannerAdManager;
import com.rensara.tool.MyScreenAdManager;
import com.rensara.tool.gamecenter.GameCenter;
import com.rensara.tool.wx.WeChatManager;
import com.dormeza.social.EziSocialManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class StepBlueActivity extends Cocos2dxActivity {
	static {
		// Runs once when the class is initialised, before onCreate, so native code is available to
		// the Cocos2dx base.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WeChatManager.setApplicationID(getApplicationContext().getString(R.string.app_wxid));
		WeChatManager.setActivity(this);

		EziSocialManager.setApplicationID(getApplicationContext().getString(R.string.app_fbid));
		EziSocialManager.setEnableDebugLogs(BuildConfig.DEBUG);
		EziSocialManager.setActivity(this);

		// Must come before MyScreenAdManager.setActivity, whose call to AppUtils.isCnUser reads
		// this stored Activity; showRateDialog below also depends on it.
		AppUtils.setActivity(this);
		MyScreenAdManager.setActivity(this);
		MyBannerAdManager.setActivity(this);
		
		AppUtils.showRateDialog();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests 5-6-5 RGB colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		GameCenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		MyScreenAdManager.onDestroy();
		MyBannerAdManager.destroyAd();
	}

	@Override
	protected void onResume() {
		super.onResume();

		MyBannerAdManager.resumeAd();
	}

	@Override
	protected void onPause() {
		super.onPause();

		MyBannerAdManager.pauseAd();
	}

	@Override
	protected void onStart() {
		super.onStart();

		MyScreenAdManager.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		MyScreenAdManager.onStop();
	}

	@Override
	public void onBackPressed() {
		// The ad manager is asked first; since it returns false, default back handling runs.
		if (!MyScreenAdManager.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
