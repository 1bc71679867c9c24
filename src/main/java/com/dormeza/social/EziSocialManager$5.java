package com.dormeza.social;

import android.os.Bundle;
import android.view.Window;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

/**
	 * Shows a full screen Facebook <code>WebDialog</code> for the given action and parameters, and reports its result to the native side.
	 */
class EziSocialManager$5 implements Runnable {

		private final String action;
		private final Bundle params;
		private final long callbackAddress;
		private final int errorCode;
		private final int cancelCode;
		private final int successCode;

		EziSocialManager$5(String action, Bundle params, long callbackAddress, int errorCode, int cancelCode, int successCode) {
			this.action = action;
			this.params = params;
			this.callbackAddress = callbackAddress;
			this.errorCode = errorCode;
			this.cancelCode = cancelCode;
			this.successCode = successCode;
		}

		public void run() {
			// This uses the session that is active when the runnable runs. The listener carries
			// the three result codes back to native.
			WebDialog.Builder builder = (new WebDialog.Builder(EziSocialManager.mActivity, Session.getActiveSession(), action, params)).setOnCompleteListener(new EziSocialManager$5$1(this, callbackAddress,
					errorCode, cancelCode, successCode));

			WebDialog dialog = builder.build();
			Window dialog_window = dialog.getWindow();
			// 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. Passing it as both value and
			// mask changes only that bit, and it is set before show().
			dialog_window.setFlags(1024, 1024);
			dialog.show();
		}
	}
