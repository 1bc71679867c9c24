/*
 * Stand-in for the Baidu ad SDK's banner view: an ad service is not rebuilt here. It is a plain
 * placeholder that shows, a solid bar of fixed height with the word "Ad".
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x1e, 0x3c, 0x8c));
		setHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}
}
