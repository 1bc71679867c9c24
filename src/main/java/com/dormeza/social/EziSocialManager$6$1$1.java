package com.dormeza.social;

/**
 * Failure result of the user details request. It carries the code and text chosen in onCompleted,
 * with an empty payload string.
 */
class EziSocialManager$6$1$1 implements Runnable {
				private final long callbackAddress;
				private final int errorCodeFinal;
				private final String errorStringFinal;
				final EziSocialManager$6$1 outer;

				EziSocialManager$6$1$1(EziSocialManager$6$1 outer, long callbackAddress, int errorCodeFinal,
										String errorStringFinal) {
					this.outer = outer;
					this.callbackAddress = callbackAddress;
					this.errorCodeFinal = errorCodeFinal;
					this.errorStringFinal = errorStringFinal;
				}

				public void run() {
					EziSocialManager.nativeFBUserDetailsRequestComplete(callbackAddress, errorCodeFinal, errorStringFinal, "");
				}
			}
