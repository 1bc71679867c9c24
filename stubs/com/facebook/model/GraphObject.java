/*
 * Stand-in for the Facebook SDK 3 (com.facebook): only the members this app calls. Sign-in and the
 * graph server are not rebuilt: see com.facebook.Session and com.facebook.Request.
 * A graph object here is a JSON object; its properties are JSON values, or null when absent.
 */
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {
	private final JSONObject mObject;

	public GraphObject(JSONObject object) {
		mObject = object;
	}

	public Object getProperty(String propertyName) {
		return mObject.opt(propertyName);
	}

	@Override
	public String toString() {
		return mObject.toString();
	}
}
