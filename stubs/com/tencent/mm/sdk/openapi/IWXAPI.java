/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves: only the
 * members this app calls. WeChat itself is another app on the device, package com.tencent.mm.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	int getWXAppSupportAPI();

	boolean isWXAppInstalled();

	boolean sendReq(SendMessageToWX.Req req);
}
