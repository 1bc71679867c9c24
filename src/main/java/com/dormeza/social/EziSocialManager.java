package com.dormeza.social;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.model.GraphObject;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Facebook helper for the game's native side. Each public static entry posts its job (the
 * EziSocialManager$5, $6, $7 and $9 runnables) to the UI thread, and each job sends its result back
 * to native on the GL thread. setActivity must run before any entry.
 */
public class EziSocialManager {
	static final int REAUTH_ACTIVITY_CODE = 64206;

	// The codes that the app request dialog reports to native.
	static final int FB_REQUEST_SENDING_ERROR = 21;
	static final int FB_REQUEST_SENDING_CANCELLED = 22;
	static final int FB_REQUEST_SENT = 23;

	static Cocos2dxActivity mActivity = null;
	static Cocos2dxGLSurfaceView mGLSurfaceView = null;
	static boolean mEnableDebugLogs = false;
	// The user details callback saved while the email permission is requested; 0 when none waits.
	static long mUserDetailCallback = 0;
	// The Facebook app id. Sign-in is the Facebook SDK's work, so nothing here reads it.
	private static String mApplicationID = "";

	// Once the email permission request completes, the user details are fetched for the saved
	// callback, which is then cleared.
	private static final Session.StatusCallback mStatusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, Exception exception) {
			if (mUserDetailCallback != 0 && exception == null) {
				long callbackAddress = mUserDetailCallback;
				mUserDetailCallback = 0;
				new EziSocialManager$6(false, callbackAddress).run();
			}
		}
	};

	static native void nativeRequestSentCallback(long callbackAddress, int responseCode, String message, String friendIDs);

	static native void nativeFBUserDetailsRequestComplete(long callbackAddress, int responseCode, String message, String userDetails);

	static native void nativeFBFriendsRequestComplete(long callbackAddress, int responseCode, String message, String friends);

	static native void nativePhotoPostCallback(long callbackAddress, int responseCode, String message);

	public static void setActivity(Cocos2dxActivity activity) {
		mActivity = activity;
		mGLSurfaceView = activity.getGLSurfaceView();
	}

	public static void setApplicationID(String applicationID) {
		mApplicationID = applicationID;
	}

	public static void setEnableDebugLogs(boolean enableDebugLogs) {
		mEnableDebugLogs = enableDebugLogs;
	}

	/** Opens the app request dialog with the message, for the comma-separated friend ids. */
	public static void sendRequestToFriends(String message, String friendIDs, long callbackAddress) {
		Bundle params = new Bundle();
		params.putString("message", message);
		params.putString("to", friendIDs);
		mActivity.runOnUiThread(new EziSocialManager$5("apprequests", params, callbackAddress, FB_REQUEST_SENDING_ERROR,
				FB_REQUEST_SENDING_CANCELLED, FB_REQUEST_SENT));
	}

	public static void getUserDetails(boolean getEmailIDAlso, long callbackAddress) {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.addCallback(mStatusCallback);
		}
		mActivity.runOnUiThread(new EziSocialManager$6(getEmailIDAlso, callbackAddress));
	}

	public static void getFriends(int searchType, int startIndex, int limit, long callbackAddress) {
		mActivity.runOnUiThread(new EziSocialManager$7(searchType, limit, startIndex, callbackAddress));
	}

	/** Posts the image file as a photo of the user. */
	public static void postPhoto(String imageFileName, long callbackAddress) {
		Bitmap bitmap = BitmapFactory.decodeFile(imageFileName);
		mActivity.runOnUiThread(new EziSocialManager$9(bitmap, callbackAddress));
	}

	/** Appends "key;value;" when the graph object holds the key, and nothing when it does not. */
	static String addUserData(String resultString, GraphObject graphObject, String key) {
		Object value = graphObject.getProperty(key);
		if (value == null) {
			return resultString;
		}
		return resultString + key + ";" + value + ";";
	}
}
