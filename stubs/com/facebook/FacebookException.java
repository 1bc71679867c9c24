/*
 * Stand-in for the Facebook SDK 3 (com.facebook): only the members this app calls. Sign-in and the
 * graph server are not rebuilt: see Session and Request.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
