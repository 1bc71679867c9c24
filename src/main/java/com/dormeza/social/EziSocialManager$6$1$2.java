package com.dormeza.social;

import android.util.Log;

class EziSocialManager$6$1$2 implements Runnable {
				private final String answerString;
				private final long callbackAddress;
				final EziSocialManager$6$1 outer;

				EziSocialManager$6$1$2(EziSocialManager$6$1 outer, String answerString,
										long callbackAddress) {
					this.outer = outer;
					this.answerString = answerString;
					this.callbackAddress = callbackAddress;
				}

				public void run() {
					// The user details carry the access token, so they are not logged.
					if (EziSocialManager.mEnableDebugLogs)
						Log.v("EziSocialManager", "Callback method called: User Details received.");
					// Success always uses code 12 and "Success". answerString is the
					// semicolon-separated list built in onCompleted.
					EziSocialManager.nativeFBUserDetailsRequestComplete(callbackAddress, 12, "Success", answerString);
				}

			}
