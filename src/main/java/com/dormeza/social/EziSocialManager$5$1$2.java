package com.dormeza.social;

import android.util.Log;

/**
 * Cancel result used when the dialog reports a FacebookOperationCanceledException. It sends the
 * cancel code with a fixed message and an empty result.
 */
class EziSocialManager$5$1$2 implements Runnable {
			private final long callbackAddress;
			private final int cancelCode;
			final EziSocialManager$5$1 outer;

			EziSocialManager$5$1$2(EziSocialManager$5$1 outer, long callbackAddress, int cancelCode) {
				this.outer = outer;
				this.callbackAddress = callbackAddress;
				this.cancelCode = cancelCode;
			}

			public void run() {
				if (EziSocialManager.mEnableDebugLogs)
					Log.e("EziSocialManager", "User canceled sending request to friend.");
				EziSocialManager.nativeRequestSentCallback(callbackAddress, cancelCode, "User canceled sending request to friend.", "");
			}
		}
