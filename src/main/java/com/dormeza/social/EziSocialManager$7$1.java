package com.dormeza.social;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONObject;

class EziSocialManager$7$1
		implements
			Request.Callback {
		final EziSocialManager$7 outer;
		private final int startIndex;
		private final int limit;
		private final int searchType;
		private final long callbackAddress;

		EziSocialManager$7$1(EziSocialManager$7 outer, int startIndex, int limit, int searchType, long callbackAddress) {
			this.outer = outer;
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
				Log.v("EziSocialManager", (new StringBuilder("GraphObject = ")).append(graphObject).toString());
			if (fbError != null) {
				Log.e("EziSocialManager", (new StringBuilder("Got error ")).append(fbError.getErrorMessage()).toString());
				// Status code -1 maps to code 0 with a fixed connection message. Other errors use
				// 51 and the error's toString().
				int errCode = 51;
				String errString = fbError.toString();
				if (fbError.getRequestStatusCode() == -1) {
					errCode = 0;
					errString = "getFriends: Internet connection error";
				}

				final int errorCodeFinal = errCode;
				final String errorStringFinal = errString;
				EziSocialManager.mGLSurfaceView.queueEvent(new EziSocialManager$7$1$1(this, callbackAddress, errorCodeFinal, errorStringFinal));
			} else {
				String resultString = "";
				if (graphObject != null) {

					JSONArray dataObject = (JSONArray) graphObject.getProperty("data");
					try {
						// A missing data array still reports success, with an empty list.
						if (dataObject == null) {
							Log.e("EziSocialManager", "Data Object is NULL");
						} else {
							int installCounter = 0;
							// Local paging applies only to search type 1 and counts installed
							// friends only. For example, startIndex 2 and limit 3 keep the third
							// to fifth installed friends. Limit 0 keeps all from startIndex on.
							int maxInstallCount = startIndex + limit;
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
								// Only the presence of the installed key is checked, not its
								// value.
								if (jsonDataObject.has("installed")) {
									installedFound = 1;
								}
								// Any other search type adds nothing.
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
								if (toAdd) {
									String name = jsonDataObject.getString("name");
									String id = jsonDataObject.getString("id");
									// Each friend adds six ';'-terminated tokens, for example
									// "name;Ann;id;42;installed;1;".
									resultString = (new StringBuilder(String.valueOf(resultString))).append("name").append(";").toString();
									resultString = (new StringBuilder(String.valueOf(resultString))).append(name).append(";").toString();
									resultString = (new StringBuilder(String.valueOf(resultString))).append("id").append(";").toString();
									resultString = (new StringBuilder(String.valueOf(resultString))).append(id).append(";").toString();
									resultString = (new StringBuilder(String.valueOf(resultString))).append("installed").append(";").toString();
									resultString = (new StringBuilder(String.valueOf(resultString))).append(installedFound).append(";").toString();
								}
							}
						}
					} catch (Exception e) {
						// An exception here, such as an entry without name or id, ends the loop.
						// Friends added before it are still sent as success.
						e.printStackTrace();
					}
				}
				final String returnString = resultString;
				EziSocialManager.mGLSurfaceView.queueEvent(new EziSocialManager$7$1$2(this, callbackAddress, returnString));

			}
		}
	}
