package com.dormeza.social;

import android.os.Bundle;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Session;

class EziSocialManager$7 implements Runnable {
		private final int searchType;
		private final int limit;
		private final int startIndex;
		private final long callbackAddress;

		EziSocialManager$7(int searchType, int limit, int startIndex, long callbackAddress) {
			this.searchType = searchType;
			this.limit = limit;
			this.startIndex = startIndex;
			this.callbackAddress = callbackAddress;
		}

		public void run() {
			if (EziSocialManager.mEnableDebugLogs)
				System.out.println("-------------------- getFriends  -----------------");
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				String graphPath = "me/friends";
				Bundle params = new Bundle();
				// Only name and installed are requested as fields.
				params.putString("fields", (new StringBuilder("name")).append(",").append("installed").toString());
				// Search type 1 fetches the whole list and pages it in the callback.
				if (searchType != 1) {
					// Types 0 and 2 page on the server. For example, limit 10 with startIndex 20
					// asks for entries 21 to 30.
					params.putString("limit", (new StringBuilder("")).append(limit).toString());
					params.putString("offset", (new StringBuilder("")).append(startIndex).toString());
				}
				Request friendRequest = Request.newGraphPathRequest(session, graphPath, new EziSocialManager$7$1(this, startIndex, limit, searchType, callbackAddress));
				friendRequest.setParameters(params);
				Request.executeBatchAsync(friendRequest);
			} else {
				// No callback is queued in this case, so the native side is not notified.
				Log.e("EziSocialManager", "Session is not active. Make sure session is active before calling this method.");
			}
		}
	}
