/*
 * Stand-in for the Facebook SDK 3 (com.facebook): only the members this app calls. Sign-in and the
 * graph server are not rebuilt: the graph is the small in-memory store GRAPH, which a run
 * or test fills (for example "me", and "me/friends" with a "data" array), and uploaded photos are
 * kept in PHOTOS. A request answers on the main thread: offline with request status code -1, a
 * path the store does not hold with an error, and a data array cut to the "offset" and "limit"
 * parameters. The "email" property is answered only to a session with the email permission.
 */
package com.facebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	public static final Map<String, JSONObject> GRAPH = new HashMap<String, JSONObject>();
	public static final List<Bitmap> PHOTOS = new ArrayList<Bitmap>();

	private final Session mSession;
	private final String mGraphPath;
	private final Bitmap mPhoto;
	private final Callback mCallback;
	private Bundle mParameters = new Bundle();

	private Request(Session session, String graphPath, Bitmap photo, Callback callback) {
		mSession = session;
		mGraphPath = graphPath;
		mPhoto = photo;
		mCallback = callback;
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
		return new Request(session, graphPath, null, callback);
	}

	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		return new Request(session, "me/photos", image, callback);
	}

	public void setParameters(Bundle parameters) {
		mParameters = parameters;
	}

	/**
	 * Returns nothing here, unlike the SDK, whose executeAsync and executeBatchAsync return the
	 * RequestAsyncTask running the batch.
	 */
	public void executeAsync() {
		executeBatchAsync(this);
	}

	public static void executeBatchAsync(final Request... requests) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Request request : requests) {
					request.mCallback.onCompleted(request.answer());
				}
			}
		});
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	private Response answer() {
		if (!isOnline(mSession.getContext())) {
			return new Response(null, new FacebookRequestError(-1, "No internet connection"));
		}
		try {
			if (mPhoto != null) {
				PHOTOS.add(mPhoto);
				return new Response(new GraphObject(new JSONObject().put("id", String.valueOf(PHOTOS.size()))), null);
			}
			JSONObject stored = GRAPH.get(mGraphPath);
			if (stored == null) {
				return new Response(null, new FacebookRequestError(404, "Unknown path components: /" + mGraphPath));
			}
			JSONObject answer = new JSONObject(stored.toString());
			if (!mSession.getPermissions().contains("email")) {
				answer.remove("email");
			}
			JSONArray data = answer.optJSONArray("data");
			if (data != null) {
				int offset = Integer.parseInt(mParameters.getString("offset", "0"));
				int limit = Integer.parseInt(mParameters.getString("limit", "0"));
				JSONArray page = new JSONArray();
				for (int i = offset; i < data.length() && (limit <= 0 || page.length() < limit); i++) {
					page.put(data.get(i));
				}
				answer.put("data", page);
			}
			return new Response(new GraphObject(answer), null);
		} catch (JSONException e) {
			return new Response(null, new FacebookRequestError(500, e.getMessage()));
		}
	}
}
