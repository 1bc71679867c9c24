/*
 * Stand-in for the Facebook SDK 3's WebDialog: sign-in and the graph server are not rebuilt. It is
 * a plain dialog showing the action and the message. Send completes with a request id and
 * "to[0]", "to[1]"... from the comma-separated "to" parameter; Cancel completes with a
 * FacebookOperationCanceledException; offline, showing it completes with a FacebookException.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Session;

public class WebDialog extends Dialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class Builder {
		private final Context mContext;
		private final String mAction;
		private final Bundle mParameters;
		private OnCompleteListener mListener;

		/**
		 * The session argument is ignored in this stub, unlike the SDK, whose builder takes the
		 * app id and access token from the session.
		 */
		public Builder(Context context, Session session, String action, Bundle parameters) {
			mContext = context;
			mAction = action;
			mParameters = parameters;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			mListener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(mContext, mAction, mParameters, mListener);
		}
	}

	private final OnCompleteListener mListener;

	private WebDialog(Context context, String action, final Bundle parameters, OnCompleteListener listener) {
		super(context);
		mListener = listener;
		setTitle(action);
		setCancelable(false);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(context);
		message.setText(parameters.getString("message"));
		layout.addView(message);
		addButton(layout, "Send", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle values = new Bundle();
				// The request id is the current clock time in milliseconds, unlike the SDK, where
				// the graph server issues the id.
				values.putString("request", String.valueOf(System.currentTimeMillis()));
				String to = parameters.getString("to", "");
				String[] ids = to.isEmpty() ? new String[0] : to.split(",");
				for (int i = 0; i < ids.length; i++) {
					values.putString("to[" + i + "]", ids[i].trim());
				}
				complete(values, null);
			}
		});
		addButton(layout, "Cancel", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				complete(null, new FacebookOperationCanceledException("User canceled the request"));
			}
		});
		setContentView(layout);
	}

	private static void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
		Button button = new Button(layout.getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button);
	}

	@Override
	public void show() {
		if (Request.isOnline(getContext())) {
			super.show();
		} else {
			mListener.onComplete(null, new FacebookException("No internet connection"));
		}
	}

	private void complete(Bundle values, FacebookException error) {
		dismiss();
		mListener.onComplete(values, error);
	}
}
