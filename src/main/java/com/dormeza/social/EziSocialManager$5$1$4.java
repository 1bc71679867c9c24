package com.dormeza.social;

import android.util.Log;

/**
 * Success result. resultString is the ';'-terminated list of recipient values built in onComplete,
 * and is empty if no key matched.
 */
class EziSocialManager$5$1$4 implements Runnable {
			private final long callbackAddress;
			private final int successCode;
			private final String resultString;
			final EziSocialManager$5$1 outer;

			EziSocialManager$5$1$4(EziSocialManager$5$1 outer, long callbackAddress, int successCode,
									String resultString) {
				this.outer = outer;
				this.callbackAddress = callbackAddress;
				this.successCode = successCode;
				this.resultString = resultString;
			}

			public void run() {
				if (EziSocialManager.mEnableDebugLogs)
					Log.v("EziSocialManager", "Request sent to friends successfully.");
				EziSocialManager.nativeRequestSentCallback(callbackAddress, successCode, "Success", resultString);
			}
		}
