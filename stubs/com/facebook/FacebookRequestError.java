/*
 * Stand-in for the Facebook SDK 3 (com.facebook): only the members this app calls. Sign-in and the
 * graph server are not rebuilt: see Session and Request. A request status code of -1 means
 * that the server could not be reached.
 */
package com.facebook;

public class FacebookRequestError {
	private final int mRequestStatusCode;
	private final String mErrorMessage;

	public FacebookRequestError(int requestStatusCode, String errorMessage) {
		mRequestStatusCode = requestStatusCode;
		mErrorMessage = errorMessage;
	}

	public int getRequestStatusCode() {
		return mRequestStatusCode;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	@Override
	public String toString() {
		return "{HttpStatus: " + mRequestStatusCode + ", errorMessage: " + mErrorMessage + "}";
	}
}
