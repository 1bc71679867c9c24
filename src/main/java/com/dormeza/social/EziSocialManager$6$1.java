package com.dormeza.social;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

class EziSocialManager$6$1
		implements
			Request.Callback {
		final EziSocialManager$6 outer;
		private final long callbackAddress;
		private final Session session;

		EziSocialManager$6$1(EziSocialManager$6 outer, Session session, long callbackAddress) {
			this.outer = outer;
			this.session = session;
			this.callbackAddress = callbackAddress;
		}

		@Override
		public void onCompleted(Response response) {
			FacebookRequestError error = response.getError();
			if (error != null) {
				Log.e("EziSocialManager", (new StringBuilder("Error while fetching user details. Error Description: ")).append(error.getErrorMessage()).toString());
				int errCode = 11;
				String errString = error.toString();
				// A request status code of -1 is reported as code 0 with a fixed connection
				// message. Every other error uses code 11 and the error's toString().
				if (error.getRequestStatusCode() == -1) {
					errCode = 0;
					errString = "Internet connection error";
				}
				final int errorCodeFinal = errCode;
				final String errorStringFinal = errString;
				EziSocialManager.mGLSurfaceView.queueEvent(new EziSocialManager$6$1$1(this, callbackAddress, errorCodeFinal, errorStringFinal));
			} else {
				String resultString = "";
				GraphObject graphObject = response.getGraphObject();
				// With no error and no graph object, nothing is queued, so native gets no
				// callback.
				if (graphObject != null) {
					if (EziSocialManager.mEnableDebugLogs)
						Log.v("EziSocialManager", "Got the user details.");
					// The payload starts with "token;" and the access token followed by ';'. After
					// that comes what addUserData appends for each field, in this fixed order.
					resultString = (new StringBuilder(String.valueOf(resultString))).append("token").append(";").toString();
					resultString = (new StringBuilder(String.valueOf(resultString))).append(session.getAccessToken()).append(";").toString();
					resultString = EziSocialManager.addUserData(resultString, graphObject, "id");
					resultString = EziSocialManager.addUserData(resultString, graphObject, "email");
					resultString = EziSocialManager.addUserData(resultString, graphObject, "first_name");
					resultString = EziSocialManager.addUserData(resultString, graphObject, "last_name");
					resultString = EziSocialManager.addUserData(resultString, graphObject, "gender");
					resultString = EziSocialManager.addUserData(resultString, graphObject, "username");

					JSONObject location = (JSONObject) graphObject.getProperty("location");
					// Location and hometown always emit their key. When the name is missing or
					// unreadable, an empty value is written (for example "location;;"), so the
					// field count stays the same.
					resultString = (new StringBuilder(String.valueOf(resultString))).append("location").append(";").toString();
					boolean nameFound = false;
					if (location != null && location.has("name")) {
						try {
							resultString = (new StringBuilder(String.valueOf(resultString))).append(location.getString("name")).append(";").toString();
							nameFound = true;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (!nameFound)
						resultString = (new StringBuilder(String.valueOf(resultString))).append(";").toString();
					// This reset keeps a found location name from suppressing the hometown
					// placeholder.
					nameFound = false;
					resultString = (new StringBuilder(String.valueOf(resultString))).append("hometown").append(";").toString();
					JSONObject hometown = (JSONObject) graphObject.getProperty("hometown");
					if (hometown != null && hometown.has("name")) {
						try {
							resultString = (new StringBuilder(String.valueOf(resultString))).append(hometown.getString("name")).append(";").toString();
							nameFound = true;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (!nameFound)
						resultString = (new StringBuilder(String.valueOf(resultString))).append(";").toString();

					final String answerString = resultString;
					// The user data starts with the access token, so it is not logged.
					if (EziSocialManager.mEnableDebugLogs)
						Log.v("EziSocialManager", "User Data collected.");
					EziSocialManager.mGLSurfaceView.queueEvent(new EziSocialManager$6$1$2(this, answerString, callbackAddress));
				}

			}
		}
	}
