/*
 * Each public entry packs its arguments into a Runnable that runs on the UI thread and opens a
 * Facebook dialog or starts a Graph request. A listener turns the outcome into an integer code, a
 * message and, for requests, user details and friends, a flat semicolon-separated payload. It then
 * wraps them in a small Runnable queued on mGLSurfaceView, which calls the matching native method.
 * The native callback address is passed along untouched from entry to native call, so native can
 * match each answer to its request. The static fields hold what the tasks share: the activity and
 * GL view, the debug flag, and the user-details address saved while the email permission is being
 * asked for.
 */
package com.dormeza.social;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.model.GraphObject;
import com.facebook.widget.WebDialog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook helper for the game's native side. Each public static entry posts its job (the
 * RequestDialogTask, UserDetailsTask, FriendsTask and PhotoPostTask runnables) to the UI thread,
 * and each job sends its result back to native on the GL thread. setActivity must run before any
 * entry.
 */
public class EziSocialManager {
	/**
	 * Passed as the request code of the email permission request in UserDetailsTask; nothing else
	 * here reads it.
	 */
	static final int REAUTH_ACTIVITY_CODE = 64206;

	// The codes that the app request dialog reports to native.
	static final int FB_REQUEST_SENDING_ERROR = 21;
	/**
	 * RequestEmptyResult reports this same code when the dialog closes with no values, so native
	 * can tell that case from an explicit cancel only by the message text.
	 */
	static final int FB_REQUEST_SENDING_CANCELLED = 22;
	static final int FB_REQUEST_SENT = 23;

	/**
	 * Null until setActivity runs; an entry called earlier throws NullPointerException at
	 * runOnUiThread.
	 */
	static Cocos2dxActivity mActivity = null;
	/**
	 * Every result runnable is queued on this view, which is why all native callbacks run on the
	 * GL thread and not on the UI or network thread.
	 */
	static Cocos2dxGLSurfaceView mGLSurfaceView = null;
	/**
	 * Gates only the verbose and progress logs; the Log.e calls in the listeners and in
	 * FriendsTask are written regardless.
	 */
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
			// The session calls this on its state changes. It acts only when an address is saved
			// and the change came without an exception, so a change that carries an exception
			// leaves the address saved and native uncalled.
			if (mUserDetailCallback != 0 && exception == null) {
				long callbackAddress = mUserDetailCallback;
				// Cleared before the fetch so that a later status change cannot fetch the details
				// a second time for the same address.
				mUserDetailCallback = 0;
				// Runs synchronously on the thread that delivers the callback, with the email flag
				// off, so it goes straight to the Graph request instead of asking for the
				// permission again.
				new UserDetailsTask(false, callbackAddress).run();
			}
		}
	};

	/**
	 * Each native method gets back the address it was given, a code and a message. Three of them
	 * also get a semicolon-separated payload, which is empty on every error and cancel path.
	 */
	static native void nativeRequestSentCallback(long callbackAddress, int responseCode, String message, String friendIDs);

	static native void nativeFBUserDetailsRequestComplete(long callbackAddress, int responseCode, String message, String userDetails);

	static native void nativeFBFriendsRequestComplete(long callbackAddress, int responseCode, String message, String friends);

	static native void nativePhotoPostCallback(long callbackAddress, int responseCode, String message);

	/**
	 * Both fields must be set before any entry, since entries post through the activity and
	 * results queue on the view.
	 */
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
		// The id list is passed as given. The dialog's result holds the ids one per key, as in the
		// test where 111,222 comes back as 111;222;.
		Bundle params = new Bundle();
		params.putString("message", message);
		params.putString("to", friendIDs);
		// All three codes travel with the task to RequestDialogListener, which picks one of them
		// by outcome.
		mActivity.runOnUiThread(new RequestDialogTask("apprequests", params, callbackAddress, FB_REQUEST_SENDING_ERROR,
				FB_REQUEST_SENDING_CANCELLED, FB_REQUEST_SENT));
	}

	public static void getUserDetails(boolean getEmailIDAlso, long callbackAddress) {
		// The status callback is attached on every call, even when no email is wanted, because it
		// only acts when an address has been saved.
		Session session = Session.getActiveSession();
		if (session != null) {
			session.addCallback(mStatusCallback);
		}
		// With no active session the callback is not attached, and UserDetailsTask then sends
		// nothing to native.
		mActivity.runOnUiThread(new UserDetailsTask(getEmailIDAlso, callbackAddress));
	}

	public static void getFriends(int searchType, int startIndex, int limit, long callbackAddress) {
		// The FriendsTask constructor takes limit before startIndex, so this argument order is
		// what puts each value into its matching field.
		mActivity.runOnUiThread(new FriendsTask(searchType, limit, startIndex, callbackAddress));
	}

	/** Posts the image file as a photo of the user. */
	public static void postPhoto(String imageFileName, long callbackAddress) {
		// Decoded on the calling thread before posting. A file that cannot be decoded gives a null
		// bitmap, and it is still passed on to the upload task.
		Bitmap bitmap = BitmapFactory.decodeFile(imageFileName);
		mActivity.runOnUiThread(new PhotoPostTask(bitmap, callbackAddress));
	}

	/** Appends "key;value;" when the graph object holds the key, and nothing when it does not. */
	static String addUserData(String resultString, GraphObject graphObject, String key) {
		// Any non-null value is turned into text by string concatenation. For example, id 42
		// appended to "token;T;" gives "token;T;id;42;".
		Object value = graphObject.getProperty(key);
		if (value == null) {
			return resultString;
		}
		return resultString + key + ";" + value + ";";
	}

	/**
	 * Shows a full screen Facebook <code>WebDialog</code> for the given action and parameters, and reports its result to the native side.
	 */
	static class RequestDialogTask implements Runnable {

		private final String action;
		private final Bundle params;
		private final long callbackAddress;
		private final int errorCode;
		private final int cancelCode;
		private final int successCode;

		RequestDialogTask(String action, Bundle params, long callbackAddress, int errorCode, int cancelCode, int successCode) {
			this.action = action;
			this.params = params;
			this.callbackAddress = callbackAddress;
			this.errorCode = errorCode;
			this.cancelCode = cancelCode;
			this.successCode = successCode;
		}

		public void run() {
			// The dialog is bound to whichever session is active when the task runs on the UI
			// thread, not when the entry was called.
			WebDialog.Builder builder = (new WebDialog.Builder(EziSocialManager.mActivity, Session.getActiveSession(), action, params)).setOnCompleteListener(new RequestDialogListener(callbackAddress,
					errorCode, cancelCode, successCode));

			WebDialog dialog = builder.build();
			Window dialog_window = dialog.getWindow();
			// Passing FLAG_FULLSCREEN as both value and mask changes only that bit, and it is set
			// before show().
			dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.show();
		}
	}

	static class RequestDialogListener implements WebDialog.OnCompleteListener {
		private final int cancelCode;
		private final long callbackAddress;
		private final int errorCode;
		private final int successCode;

		RequestDialogListener(long callbackAddress, int errorCode, int cancelCode, int successCode) {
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
			// A cancel arrives as an error of type FacebookOperationCanceledException, so it is
			// tested first and gets the cancel code. Any other exception goes to the error branch
			// with its message.
			if (error == null || (error instanceof FacebookOperationCanceledException)) {
				if (error instanceof FacebookOperationCanceledException) {
					EziSocialManager.mGLSurfaceView.queueEvent(new RequestCanceledResult(callbackAddress, cancelCode));
				} else {
					// A completion with no error and no values is also treated as a cancel,
					// through RequestEmptyResult, with the same cancel code but different message
					// text.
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
							// Only keys that begin with "to" contribute, each value followed by
							// ";". Bundle key order is not fixed, so the recipients may come out
							// in any order, which the test allows for.
							if (key.startsWith("to")) {
								String friendID = values.getString(key);
								resultString = resultString + friendID + ";";
							}
						}

						// If the values hold no "to" key, resultString stays empty and the request
						// is still reported with the success code.
						EziSocialManager.mGLSurfaceView.queueEvent(new RequestSentResult(callbackAddress, successCode, resultString));
					} else {
						EziSocialManager.mGLSurfaceView.queueEvent(new RequestEmptyResult(callbackAddress, cancelCode));
					}
				}
			} else {
				// In the test's offline run this branch sends code 21 with the exception's
				// message.
				EziSocialManager.mGLSurfaceView.queueEvent(new RequestErrorResult(callbackAddress, errorCode, error.getMessage()));
			}
		}
	}

	/**
	 * Runs on the GL thread and sends an empty recipient list together with the error code and
	 * message.
	 */
	static class RequestErrorResult implements Runnable {
		private final long callbackAddress;
		private final int errorCode;
		private final String errorMessage;

		RequestErrorResult(long callbackAddress, int errorCode, String errorMessage) {
			this.callbackAddress = callbackAddress;
			this.errorCode = errorCode;
			this.errorMessage = errorMessage;
		}

		public void run() {
			if (EziSocialManager.mEnableDebugLogs)
				Log.e("EziSocialManager", "Got error while sending request to friends.");
			EziSocialManager.nativeRequestSentCallback(callbackAddress, errorCode, errorMessage, "");
		}
	}

	static class RequestCanceledResult implements Runnable {
		private final long callbackAddress;
		private final int cancelCode;

		RequestCanceledResult(long callbackAddress, int cancelCode) {
			this.callbackAddress = callbackAddress;
			this.cancelCode = cancelCode;
		}

		public void run() {
			if (EziSocialManager.mEnableDebugLogs)
				Log.e("EziSocialManager", "User canceled sending request to friend.");
			EziSocialManager.nativeRequestSentCallback(callbackAddress, cancelCode, "User canceled sending request to friend.", "");
		}
	}

	/**
	 * Differs from RequestCanceledResult only in its log and message text; the code it sends is
	 * the same cancel code.
	 */
	static class RequestEmptyResult implements Runnable {
		private final long callbackAddress;
		private final int cancelCode;

		RequestEmptyResult(long callbackAddress, int cancelCode) {
			this.callbackAddress = callbackAddress;
			this.cancelCode = cancelCode;
		}

		public void run() {
			if (EziSocialManager.mEnableDebugLogs)
				Log.e("EziSocialManager", "User cancelled sending request to friends.");
			EziSocialManager.nativeRequestSentCallback(callbackAddress, cancelCode, "User cancelled sending request to friends.", "");
		}
	}

	/**
	 * Carries the semicolon-terminated recipient ids built in onComplete, sent with the fixed
	 * message Success.
	 */
	static class RequestSentResult implements Runnable {
		private final long callbackAddress;
		private final int successCode;
		private final String resultString;

		RequestSentResult(long callbackAddress, int successCode, String resultString) {
			this.callbackAddress = callbackAddress;
			this.successCode = successCode;
			this.resultString = resultString;
		}

		public void run() {
			if (EziSocialManager.mEnableDebugLogs)
				Log.v("EziSocialManager", "Request sent to friends successfully.");
			EziSocialManager.nativeRequestSentCallback(callbackAddress, successCode, "Success", resultString);
		}
	}

	/**
	 * Runs on the UI thread. It either saves the callback address and asks for the email
	 * permission, or sends the Graph request whose listener reports to native.
	 */
	static class UserDetailsTask implements Runnable {
		private final boolean getEmailIDAlso;
		private final long callbackAddress;

		UserDetailsTask(boolean getEmailIDAlso, long callbackAddress) {
			this.getEmailIDAlso = getEmailIDAlso;
			this.callbackAddress = callbackAddress;
		}

		public void run() {
			if (EziSocialManager.mEnableDebugLogs) {
				Log.v("EziSocialManager", "Requesting user details.");
			}
			Session session = Session.getActiveSession();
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
					// Native gets no answer until mStatusCallback picks up the saved address. A
					// second call before then overwrites the saved address, so only the latest one
					// is answered.
					return;
				}
			}

			// With no open session nothing is sent to native, as the test's session without a
			// token shows.
			if (session != null && session.isOpened()) {
				String graphPath = "me";

				Bundle params = new Bundle();
				// email is asked for even when getEmailIDAlso is false. addUserData leaves it out
				// when the response lacks it, as in the test without the permission.
				params.putString("fields", "email, name,first_name,last_name,location,gender,username,hometown,picture");

				// The listener keeps the session so that it can put the access token at the front
				// of the result.
				Request userDetailsRequest = Request.newGraphPathRequest(session, graphPath, new UserDetailsListener(session, callbackAddress));
				userDetailsRequest.setParameters(params);
				userDetailsRequest.executeAsync();
			}
		}

	}

	static class UserDetailsListener implements Request.Callback {
		private final long callbackAddress;
		private final Session session;

		UserDetailsListener(Session session, long callbackAddress) {
			this.session = session;
			this.callbackAddress = callbackAddress;
		}

		@Override
		public void onCompleted(Response response) {
			FacebookRequestError error = response.getError();
			if (error != null) {
				Log.e("EziSocialManager", "Error while fetching user details. Error Description: " + error.getErrorMessage());
				// Errors report 11 with the error's toString text. A request status code of -1,
				// which the test's offline run produces, is sent instead as 0 with fixed text.
				int errCode = 11;
				String errString = error.toString();
				if (error.getRequestStatusCode() == -1) {
					errCode = 0;
					errString = "Internet connection error";
				}
				EziSocialManager.mGLSurfaceView.queueEvent(new UserDetailsErrorResult(callbackAddress, errCode, errString));
			} else {
				String resultString = "";
				GraphObject graphObject = response.getGraphObject();
				// A response with neither an error nor a graph object reaches no native callback
				// at all.
				if (graphObject != null) {
					if (EziSocialManager.mEnableDebugLogs)
						Log.v("EziSocialManager", "Got the user details.");
					// The result is a flat list of key;value; pairs beginning with the token. In
					// the test it starts token;TOKEN;id;42; and continues in the fixed order
					// below.
					resultString = resultString + "token" + ";";
					resultString = resultString + session.getAccessToken() + ";";
					resultString = EziSocialManager.addUserData(resultString, graphObject, "id");
					resultString = EziSocialManager.addUserData(resultString, graphObject, "email");
					resultString = EziSocialManager.addUserData(resultString, graphObject, "first_name");
					resultString = EziSocialManager.addUserData(resultString, graphObject, "last_name");
					resultString = EziSocialManager.addUserData(resultString, graphObject, "gender");
					resultString = EziSocialManager.addUserData(resultString, graphObject, "username");

					JSONObject location = (JSONObject) graphObject.getProperty("location");
					// The location and hometown keys are always written, with an empty value when
					// the object or its name is missing. No hometown therefore gives "hometown;;".
					resultString = resultString + "location" + ";";
					boolean nameFound = false;
					if (location != null && location.has("name")) {
						try {
							resultString = resultString + location.getString("name") + ";";
							nameFound = true;
						} catch (JSONException e) {
							// A failing getString leaves nameFound false, so the empty value below
							// still keeps the key;value pairing intact.
							e.printStackTrace();
						}
					}
					if (!nameFound)
						resultString = resultString + ";";
					// Reset so the hometown step starts from its own not-found state.
					nameFound = false;
					resultString = resultString + "hometown" + ";";
					JSONObject hometown = (JSONObject) graphObject.getProperty("hometown");
					if (hometown != null && hometown.has("name")) {
						try {
							resultString = resultString + hometown.getString("name") + ";";
							nameFound = true;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (!nameFound)
						resultString = resultString + ";";

					// The user data starts with the access token, so it is not logged.
					if (EziSocialManager.mEnableDebugLogs)
						Log.v("EziSocialManager", "User Data collected.");
					EziSocialManager.mGLSurfaceView.queueEvent(new UserDetailsResult(resultString, callbackAddress));
				}

			}
		}
	}

	static class UserDetailsErrorResult implements Runnable {
		private final long callbackAddress;
		private final int errorCode;
		private final String errorString;

		UserDetailsErrorResult(long callbackAddress, int errorCode, String errorString) {
			this.callbackAddress = callbackAddress;
			this.errorCode = errorCode;
			this.errorString = errorString;
		}

		public void run() {
			EziSocialManager.nativeFBUserDetailsRequestComplete(callbackAddress, errorCode, errorString, "");
		}
	}

	static class UserDetailsResult implements Runnable {
		private final String answerString;
		private final long callbackAddress;

		UserDetailsResult(String answerString, long callbackAddress) {
			this.answerString = answerString;
			this.callbackAddress = callbackAddress;
		}

		public void run() {
			// The user details carry the access token, so they are not logged.
			if (EziSocialManager.mEnableDebugLogs)
				Log.v("EziSocialManager", "Callback method called: User Details received.");
			// 12 is the code this request sends on success; the message is fixed.
			EziSocialManager.nativeFBUserDetailsRequestComplete(callbackAddress, 12, "Success", answerString);
		}

	}

	static class FriendsTask implements Runnable {
		private final int searchType;
		private final int limit;
		private final int startIndex;
		private final long callbackAddress;

		FriendsTask(int searchType, int limit, int startIndex, long callbackAddress) {
			this.searchType = searchType;
			this.limit = limit;
			this.startIndex = startIndex;
			this.callbackAddress = callbackAddress;
		}

		public void run() {
			if (EziSocialManager.mEnableDebugLogs)
				System.out.println("-------------------- getFriends  -----------------");
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				String graphPath = "me/friends";
				Bundle params = new Bundle();
				params.putString("fields", "name,installed");
				// Search type 1 fetches the whole list and pages it in the callback.
				if (searchType != 1) {
					params.putString("limit", String.valueOf(limit));
					params.putString("offset", String.valueOf(startIndex));
				}
				Request friendRequest = Request.newGraphPathRequest(session, graphPath, new FriendsListener(startIndex, limit, searchType, callbackAddress));
				friendRequest.setParameters(params);
				Request.executeBatchAsync(friendRequest);
			} else {
				// Only logged, with no native callback, so native hears nothing when no session is
				// open.
				Log.e("EziSocialManager", "Session is not active. Make sure session is active before calling this method.");
			}
		}
	}

	static class FriendsListener implements Request.Callback {
		private final int startIndex;
		private final int limit;
		private final int searchType;
		private final long callbackAddress;

		FriendsListener(int startIndex, int limit, int searchType, long callbackAddress) {
			this.startIndex = startIndex;
			this.limit = limit;
			this.searchType = searchType;
			this.callbackAddress = callbackAddress;
		}

		@Override
		public void onCompleted(Response response) {
			GraphObject graphObject = response.getGraphObject();
			FacebookRequestError fbError = response.getError();
			if (EziSocialManager.mEnableDebugLogs)
				Log.v("EziSocialManager", "GraphObject = " + graphObject);
			if (fbError != null) {
				Log.e("EziSocialManager", "Got error " + fbError.getErrorMessage());
				// Errors report 51 with the error's text, or 0 with fixed text when the request
				// status code is -1, as it is when offline.
				int errCode = 51;
				String errString = fbError.toString();
				if (fbError.getRequestStatusCode() == -1) {
					errCode = 0;
					errString = "getFriends: Internet connection error";
				}

				EziSocialManager.mGLSurfaceView.queueEvent(new FriendsErrorResult(callbackAddress, errCode, errString));
			} else {
				String resultString = "";
				// A missing graph object or data array still reports success, with an empty list.
				if (graphObject != null) {

					JSONArray dataObject = (JSONArray) graphObject.getProperty("data");
					try {
						if (dataObject == null) {
							Log.e("EziSocialManager", "Data Object is NULL");
						} else {
							int installCounter = 0;
							// For type 1 the bounds count installed friends only. With startIndex
							// 1 and limit 1, maxInstallCount is 2, so of the installed Ann (count
							// 0) and Cat (count 1) only Cat is kept.
							int maxInstallCount = startIndex + limit;
							// A limit of 0 lifts the upper bound to the list length, so startIndex
							// 0 returns every installed friend.
							if (limit == 0) {
								maxInstallCount = dataObject.length();
							}
							int totalCount = dataObject.length();
							for (int i = 0; i < totalCount; i++) {
								JSONObject jsonDataObject = dataObject.getJSONObject(i);
								if (jsonDataObject == null) {
									continue;
								}
								boolean toAdd = false;

								int installedFound = 0;
								// Only the presence of the installed key counts; its value is
								// never read.
								if (jsonDataObject.has("installed")) {
									installedFound = 1;
								}
								// Any other searchType matches no case and adds nobody, which
								// yields an empty success.
								switch (searchType) {
									case 1 : // friends who installed the app, paged here
										if (installedFound == 1) {
											if (installCounter >= startIndex && installCounter < maxInstallCount)
												toAdd = true;
											installCounter++;
										}
										break;
									case 0 : // all friends
										toAdd = true;
										break;
									case 2 : // friends who have not installed the app
										if (installedFound == 0)
											toAdd = true;
										break;
								}
								// Each kept friend adds six fields, for example
								// name;Cat;id;3;installed;1;.
								if (toAdd) {
									String name = jsonDataObject.getString("name");
									String id = jsonDataObject.getString("id");
									resultString = resultString + "name" + ";";
									resultString = resultString + name + ";";
									resultString = resultString + "id" + ";";
									resultString = resultString + id + ";";
									resultString = resultString + "installed" + ";";
									resultString = resultString + installedFound + ";";
								}
							}
						}
					} catch (Exception e) {
						// A JSON failure ends the loop early; friends appended before it are still
						// sent with the success code.
						e.printStackTrace();
					}
				}
				EziSocialManager.mGLSurfaceView.queueEvent(new FriendsResult(callbackAddress, resultString));

			}
		}
	}

	static class FriendsErrorResult implements Runnable {
		private final long callbackAddress;
		private final int errorCode;
		private final String errorString;

		FriendsErrorResult(long callbackAddress, int errorCode, String errorString) {
			this.callbackAddress = callbackAddress;
			this.errorCode = errorCode;
			this.errorString = errorString;
		}

		public void run() {
			EziSocialManager.nativeFBFriendsRequestComplete(callbackAddress, errorCode, errorString, "");
		}
	}

	static class FriendsResult implements Runnable {
		private final long callbackAddress;
		private final String returnString;

		FriendsResult(long callbackAddress, String returnString) {
			this.callbackAddress = callbackAddress;
			this.returnString = returnString;
		}

		public void run() {
			// 37 is sent on success, even for an empty list.
			EziSocialManager.nativeFBFriendsRequestComplete(callbackAddress, 37, "Friend Request - Success!", returnString);
		}
	}

	/*
	 * Uploads a photo for the user and reports the result to the native side.
	 */
	static class PhotoPostTask implements Runnable {
		private final Bitmap bitmap;
		private final long callbackAddress;

		PhotoPostTask(Bitmap bitmap, long callbackAddress) {
			this.bitmap = bitmap;
			this.callbackAddress = callbackAddress;
		}

		public void run() {
			Session session = Session.getActiveSession();
			// Without an open session the upload is skipped and native receives no callback.
			if (session != null && session.isOpened()) {
				// The upload sends the bitmap decoded in postPhoto, not the file itself.
				Request uploadPhotoRequest = Request.newUploadPhotoRequest(session, bitmap, new PhotoPostListener(callbackAddress));
				Request.executeBatchAsync(uploadPhotoRequest);
			}

		}

	}

	static class PhotoPostListener implements Request.Callback {
		private final long callbackAddress;

		PhotoPostListener(long callbackAddress) {
			this.callbackAddress = callbackAddress;
		}

		@Override
		public void onCompleted(Response response) {
			FacebookRequestError error = response.getError();
			// Success and failure are both reported through the photo post callback.
			if (error == null) {
				if (EziSocialManager.mEnableDebugLogs)
					Log.i("EziSocialManager", "Photo posted successfully.");

				EziSocialManager.mGLSurfaceView.queueEvent(new PhotoPostedResult(callbackAddress));
			} else {
				Log.e("EziSocialManager", "Error while posting photo. Error Description: " + error.getErrorMessage());
				// Errors report 51 with the error's text, or 0 with fixed text when the request
				// status code is -1.
				int errCode = 51;
				String errString = error.toString();
				if (error.getRequestStatusCode() == -1) {
					errCode = 0;
					errString = "postPhoto: Internet connection error";
				}

				EziSocialManager.mGLSurfaceView.queueEvent(new PhotoPostErrorResult(callbackAddress, errCode, errString));
			}
		}
	}

	static class PhotoPostedResult implements Runnable {
		private final long callbackAddress;

		PhotoPostedResult(long callbackAddress) {
			this.callbackAddress = callbackAddress;
		}

		public void run() {
			// 52 is the code sent when the upload succeeds.
			EziSocialManager.nativePhotoPostCallback(callbackAddress, 52, "Success");
		}
	}

	static class PhotoPostErrorResult implements Runnable {
		private final long callbackAddress;
		private final int errorCode;
		private final String errorString;

		PhotoPostErrorResult(long callbackAddress, int errorCode, String errorString) {
			this.callbackAddress = callbackAddress;
			this.errorCode = errorCode;
			this.errorString = errorString;
		}

		public void run() {
			// Failures go to nativePhotoPostCallback with the code and text chosen in
			// onCompleted.
			EziSocialManager.nativePhotoPostCallback(callbackAddress, errorCode, errorString);
		}
	}
}
