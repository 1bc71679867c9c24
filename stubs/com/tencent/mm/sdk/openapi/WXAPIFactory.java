/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves: only the
 * members this app calls. WeChat itself is another app on the device, package com.tencent.mm.
 * The API made here asks the package manager about that app and hands each request to it as an
 * Intent for its package, whose extras carry the request's fields and its media object's content.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	/**
	 * checkSignature is ignored here, unlike the SDK, which checks the installed WeChat's
	 * signature.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String mRegisteredAppId = appId;

			@Override
			public boolean registerApp(String id) {
				mRegisteredAppId = id;
				return isWXAppInstalled();
			}

			private PackageInfo wechat() {
				try {
					return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				} catch (PackageManager.NameNotFoundException e) {
					return null;
				}
			}

			@Override
			public int getWXAppSupportAPI() {
				PackageInfo info = wechat();
				return info == null ? 0 : info.versionCode;
			}

			@Override
			public boolean isWXAppInstalled() {
				return wechat() != null;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				Bundle extras = new Bundle();
				extras.putString("appId", mRegisteredAppId);
				extras.putString("transaction", req.transaction);
				extras.putInt("scene", req.scene);
				extras.putString("title", req.message.title);
				extras.putString("description", req.message.description);
				extras.putByteArray("thumbData", req.message.thumbData);
				if (req.message.mediaObject != null) {
					req.message.mediaObject.serialize(extras);
				}
				Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE).putExtras(extras);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
					return true;
				} catch (ActivityNotFoundException e) {
					return false;
				}
			}
		};
	}
}
