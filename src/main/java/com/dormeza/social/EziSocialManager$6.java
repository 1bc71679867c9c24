package com.dormeza.social;

import android.os.Bundle;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;

import java.util.Arrays;
import java.util.List;

class EziSocialManager$6 implements Runnable {
		private final boolean getEmailIDAlso;
		private final long callbackAddress;

		EziSocialManager$6(boolean getEmailIDAlso, long callbackAddress) {
			this.getEmailIDAlso = getEmailIDAlso;
			this.callbackAddress = callbackAddress;
		}

		public void run() {
			if (EziSocialManager.mEnableDebugLogs) {
				Log.v("EziSocialManager", "Requesting user details.");
			}
			Session session = Session.getActiveSession();
			// When email is wanted and the session lacks that read permission, a permission
			// request is started instead of the fetch.
			if (getEmailIDAlso) {
				if (EziSocialManager.mEnableDebugLogs)
					Log.v("EziSocialManager", "We need to fetch email also.");

				String PERMISSION_ARRAY_READ[] = { "email" };
				List permissionList = Arrays.asList(PERMISSION_ARRAY_READ);
				// With a null or not yet open session the permission check is skipped, and the
				// open-session check below stops the request.
				if (session != null && session.isOpened() && !(session.getPermissions().containsAll(permissionList))) {
					if (EziSocialManager.mEnableDebugLogs)
						Log.v("EziSocialManager", "Email permission is not availble. We need to request one now.");
					Session.NewPermissionsRequest newPermissionsRequest = (new Session.NewPermissionsRequest(EziSocialManager.mActivity, permissionList)).setDefaultAudience(SessionDefaultAudience.FRIENDS)
							.setRequestCode(EziSocialManager.REAUTH_ACTIVITY_CODE);
					session.requestNewReadPermissions(newPermissionsRequest);
					// The user details are fetched once the permission request completes.
					EziSocialManager.mUserDetailCallback = callbackAddress;
					if (EziSocialManager.mEnableDebugLogs)
						Log.v("EziSocialManager", "Email permission requested. Callback address saved, returning back.");
					return;
				}
			}

			// If the session is null or not open, nothing is requested and no callback reaches
			// native.
			if (session != null && session.isOpened()) {
				String graphPath = "me";

				Bundle params = new Bundle();
				params.putString("fields", "email, name,first_name,last_name,location,gender,username,hometown,picture");

				Request notificationsRequest = Request.newGraphPathRequest(session, graphPath, new EziSocialManager$6$1(this, session, callbackAddress));
				notificationsRequest.setParameters(params);
				notificationsRequest.executeAsync();
			}
		}

	}
