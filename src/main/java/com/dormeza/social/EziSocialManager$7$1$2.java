package com.dormeza.social;

class EziSocialManager$7$1$2 implements Runnable {
				private final long callbackAddress;
				private final String returnString;
				final EziSocialManager$7$1 outer;

				EziSocialManager$7$1$2(EziSocialManager$7$1 outer, long callbackAddress, String returnString) {
					this.outer = outer;
					this.callbackAddress = callbackAddress;
					this.returnString = returnString;
				}

				public void run() {
					// Success always uses code 37. returnString is empty when no friend matched or
					// the data array was missing.
					EziSocialManager.nativeFBFriendsRequestComplete(callbackAddress, 37, "Friend Request - Success!", returnString);
				}
			}
