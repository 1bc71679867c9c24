package com.dormeza.social;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class EziSocialManager$9$1
		implements
			Request.Callback {
		final EziSocialManager$9 outer;
		private final long callbackAddress;

		EziSocialManager$9$1(EziSocialManager$9 outer, long callbackAddress) {
			this.outer = outer;
			this.callbackAddress = callbackAddress;
		}

		@Override
		public void onCompleted(Response response) {
			FacebookRequestError error = response.getError();
			// Success and failure are both reported through the photo post callback.
			if (error == null) {
				if (EziSocialManager.mEnableDebugLogs)
					Log.i("EziSocialManager", "Photo posted successfully.");

				EziSocialManager.mGLSurfaceView.queueEvent(new EziSocialManager$9$1$1(this, callbackAddress));
			} else {
				Log.e("EziSocialManager", (new StringBuilder("Error while posting photo. Error Description: ")).append(error.getErrorMessage()).toString());
				int errCode = 51;
				String errString = error.toString();
				// Status code -1 becomes code 0 with a fixed connection message. Other errors keep
				// 51 and the error's toString().
				if (error.getRequestStatusCode() == -1) {
					errCode = 0;
					errString = "postPhoto: Internet connection error";
				}

				final int errorCodeFinal = errCode;
				final String errorStringFinal = errString;
				EziSocialManager.mGLSurfaceView.queueEvent(new EziSocialManager$9$1$2(this, callbackAddress, errorCodeFinal, errorStringFinal));
			}
		}
	}
