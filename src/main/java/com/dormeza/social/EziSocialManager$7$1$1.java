package com.dormeza.social;

/**
 * Failure result of the friends request. It carries code 51 or 0 and the matching text from
 * onCompleted, with an empty friend list.
 */
class EziSocialManager$7$1$1 implements Runnable {
				private final long callbackAddress;
				private final int errorCodeFinal;
				private final String errorStringFinal;
				final EziSocialManager$7$1 outer;

				EziSocialManager$7$1$1(EziSocialManager$7$1 outer, long callbackAddress, int errorCodeFinal,
										String errorStringFinal) {
					this.outer = outer;
					this.callbackAddress = callbackAddress;
					this.errorCodeFinal = errorCodeFinal;
					this.errorStringFinal = errorStringFinal;
				}

				public void run() {
					EziSocialManager.nativeFBFriendsRequestComplete(callbackAddress, errorCodeFinal, errorStringFinal, "");
				}
			}
