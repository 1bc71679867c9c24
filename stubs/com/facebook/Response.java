/*
 * Stand-in for the Facebook SDK 3 (com.facebook): only the members this app calls. Sign-in and the
 * graph server are not rebuilt: see Session and Request.
 */
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private final GraphObject mGraphObject;
	private final FacebookRequestError mError;

	public Response(GraphObject graphObject, FacebookRequestError error) {
		mGraphObject = graphObject;
		mError = error;
	}

	public GraphObject getGraphObject() {
		return mGraphObject;
	}

	public FacebookRequestError getError() {
		return mError;
	}
}
