/*
 * Stand-in for the Facebook SDK 3 (com.facebook): only the members this app calls. Sign-in and the
 * graph server are not rebuilt: a signed-in session is one that a run or test makes
 * with an access token and permissions and sets active; one without a token is not yet open. A
 * request for new read permissions, which an open session alone takes, is granted later on the
 * main thread, and then the session's callbacks are told.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {
	public interface StatusCallback {
		void call(Session session, Exception exception);
	}

	public static class NewPermissionsRequest {
		private final List<String> mPermissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			mPermissions = permissions;
		}

		public NewPermissionsRequest setDefaultAudience(SessionDefaultAudience defaultAudience) {
			return this;
		}

		public NewPermissionsRequest setRequestCode(int requestCode) {
			return this;
		}
	}

	private static Session sActiveSession;

	private final Context mContext;
	private final String mAccessToken;
	private final List<String> mPermissions;
	private final List<StatusCallback> mCallbacks = new ArrayList<StatusCallback>();

	public Session(Context context, String accessToken, List<String> permissions) {
		mContext = context;
		mAccessToken = accessToken;
		mPermissions = new ArrayList<String>(permissions);
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	public static void setActiveSession(Session session) {
		sActiveSession = session;
	}

	Context getContext() {
		return mContext;
	}

	public boolean isOpened() {
		return mAccessToken != null;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(mPermissions);
	}

	public void addCallback(StatusCallback callback) {
		if (!mCallbacks.contains(callback)) {
			mCallbacks.add(callback);
		}
	}

	public void requestNewReadPermissions(final NewPermissionsRequest request) {
		if (!isOpened()) {
			throw new UnsupportedOperationException("New permissions can only be requested on an open session.");
		}
		// Grants every requested permission without asking the user; the SDK shows a dialog the
		// user may decline.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (String permission : request.mPermissions) {
					if (!mPermissions.contains(permission)) {
						mPermissions.add(permission);
					}
				}
				for (StatusCallback callback : new ArrayList<StatusCallback>(mCallbacks)) {
					callback.call(Session.this, null);
				}
			}
		});
	}
}
