package com.dormeza.social;

import android.graphics.Bitmap;

import com.facebook.Request;
import com.facebook.Session;

/*
	 * Uploads a photo for the user and reports the result to the native side.
	 */
class EziSocialManager$9 implements Runnable {
		private final Bitmap finalbitmap;
		private final long callbackAddress;

		EziSocialManager$9(Bitmap finalbitmap, long callbackAddress) {
			this.finalbitmap = finalbitmap;
			this.callbackAddress = callbackAddress;
		}

		public void run() {
			Session session = Session.getActiveSession();
			// Without an open active session nothing is uploaded, and no result is sent to native.
			if (session != null && session.isOpened()) {
				Request postMessageRequest = Request.newUploadPhotoRequest(session, finalbitmap, new EziSocialManager$9$1(this, callbackAddress));
				Request.executeBatchAsync(postMessageRequest);
			}

		}

	}
