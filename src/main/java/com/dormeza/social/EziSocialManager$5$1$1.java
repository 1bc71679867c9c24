package com.dormeza.social;

import android.util.Log;

/**
 * Error result of the friend request dialog. It runs on the GL thread and passes the error text to
 * native with an empty result string.
 */
class EziSocialManager$5$1$1 implements Runnable {
			private final long callbackAddress;
			private final int errorCode;
			private final String errorMessage;
			final EziSocialManager$5$1 outer;

			EziSocialManager$5$1$1(EziSocialManager$5$1 outer, long callbackAddress, int errorCode, String errorMessage) {
				this.outer = outer;
				this.callbackAddress = callbackAddress;
				this.errorCode = errorCode;
				this.errorMessage = errorMessage;
			}

			public void run() {
				if (EziSocialManager.mEnableDebugLogs)
					Log.e("EziSocialManager", "Got error while sending request to friends.");
				EziSocialManager.nativeRequestSentCallback(callbackAddress, errorCode, errorMessage, "");
			}
		}
