package com.dormeza.social;

class EziSocialManager$9$1$2 implements Runnable {
				private final long callbackAddress;
				private final int errorCodeFinal;
				private final String errorStringFinal;
				final EziSocialManager$9$1 outer;

				EziSocialManager$9$1$2(EziSocialManager$9$1 outer, long callbackAddress, int errorCodeFinal,
										String errorStringFinal) {
					this.outer = outer;
					this.callbackAddress = callbackAddress;
					this.errorCodeFinal = errorCodeFinal;
					this.errorStringFinal = errorStringFinal;
				}

				public void run() {
					// Failures go to nativePhotoPostCallback with the code and text chosen in
					// onCompleted.
					EziSocialManager.nativePhotoPostCallback(callbackAddress, errorCodeFinal, errorStringFinal);
				}
			}
