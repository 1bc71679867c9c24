package com.dormeza.social;

import android.util.Log;

/**
 * Cancel result used when the dialog finishes without error but returns an empty Bundle. It uses
 * the same cancel code with different message text.
 */
class EziSocialManager$5$1$3 implements Runnable {
			private final long callbackAddress;
			private final int cancelCode;
			final EziSocialManager$5$1 outer;

			EziSocialManager$5$1$3(EziSocialManager$5$1 outer, long callbackAddress, int cancelCode) {
				this.outer = outer;
				this.callbackAddress = callbackAddress;
				this.cancelCode = cancelCode;
			}

			public void run() {
				if (EziSocialManager.mEnableDebugLogs)
					Log.e("EziSocialManager", "User cancelled sending request to friends.");
				EziSocialManager.nativeRequestSentCallback(callbackAddress, cancelCode, "User cancelled sending request to friends.", "");
			}
		}
