package com.dormeza.social;

class EziSocialManager$9$1$1 implements Runnable {
				private final long callbackAddress;
				final EziSocialManager$9$1 outer;

				EziSocialManager$9$1$1(EziSocialManager$9$1 outer, long callbackAddress) {
					this.outer = outer;
					this.callbackAddress = callbackAddress;
				}

				public void run() {
					// Success always reports code 52 and "Success" through the photo post
					// callback.
					EziSocialManager.nativePhotoPostCallback(callbackAddress, 52, "Success");
				}
			}
