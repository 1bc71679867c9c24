package com.rensara.tool.gamecenter;

import android.content.Intent;

/**
 * Game center hook. The activity forwards its results here.
 */
public class GameCenter {
	/**
	 * This hook is empty: nothing in the game starts an activity for a result, so the activity's
	 * call to it has no effect.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
