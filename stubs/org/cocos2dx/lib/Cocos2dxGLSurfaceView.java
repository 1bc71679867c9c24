/*
 * Stand-in for the cocos2d-x engine's GL view. No renderer runs here, so the main looper stands in
 * for the engine's GL thread: queued events run there, in order.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private final Handler mGLThread = new Handler(Looper.getMainLooper());

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public void queueEvent(Runnable event) {
		mGLThread.post(event);
	}
}
