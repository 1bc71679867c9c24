package com.dormeza.social;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

import java.util.Iterator;
import java.util.Set;

class EziSocialManager$5$1
		implements
			WebDialog.OnCompleteListener {
		final EziSocialManager$5 outer;
		private final int cancelCode;
		private final long callbackAddress;
		private final int errorCode;
		private final int successCode;

		EziSocialManager$5$1(EziSocialManager$5 outer, long callbackAddress, int errorCode, int cancelCode, int successCode) {
			this.outer = outer;
			this.callbackAddress = callbackAddress;
			this.errorCode = errorCode;
			this.cancelCode = cancelCode;
			this.successCode = successCode;
		}

		/**
		 * <code>onComplete</code> method of <code>WebDialog.OnCompleteListener</code> is called on completion of sending request, with or
		 * without error. <code>onComplete</code> method sends the success, error and cancel callbacks to native environment of the game. Methods sending callbacks are queued on the OpenGLES
		 * thread.
		 */
		@Override
		public void onComplete(Bundle values, FacebookException error) {
			// Cancellation arrives as an exception subclass, so it is split out here before other
			// errors are handled.
			if (error == null || (error instanceof FacebookOperationCanceledException)) {
				if (error instanceof FacebookOperationCanceledException) {
					EziSocialManager.mGLSurfaceView.queueEvent(new EziSocialManager$5$1$2(this, callbackAddress, cancelCode));
				} else {
					// A null error with an empty Bundle counts as a cancel, not a success.
					if (!values.isEmpty()) {
						String resultString = "";
						Set<String> keys = values.keySet();
						Iterator<String> keyList = keys.iterator();
						String key;
						while (keyList.hasNext()) {
							key = keyList.next();
							if (EziSocialManager.mEnableDebugLogs) {
								Log.v("EziSocialManager", "Key = " + key);
								Log.v("EziSocialManager", "Value = " + values.getString(key));
							}
							// Only keys beginning with "to" are collected, each value followed by
							// ';'. For example, values "111" and "222" give "111;222;". The order
							// is whatever keySet iteration gives.
							if (key.startsWith("to")) {
								String friendID = values.getString(key);
								resultString = resultString + friendID + ";";
							}
						}

						final String resultStringFinal = resultString;
						// The success code is still sent when no key matched, with an empty result
						// string.
						EziSocialManager.mGLSurfaceView.queueEvent(new EziSocialManager$5$1$4(this, callbackAddress, successCode, resultStringFinal));
					} else {
						EziSocialManager.mGLSurfaceView.queueEvent(new EziSocialManager$5$1$3(this, callbackAddress, cancelCode));
					}
				}
			} else {
				final String message = error.getMessage();
				EziSocialManager.mGLSurfaceView.queueEvent(new EziSocialManager$5$1$1(this, callbackAddress, errorCode, message));
			}
		}
	}
