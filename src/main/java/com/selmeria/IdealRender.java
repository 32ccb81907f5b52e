/*
 * Forwards GL thread callbacks to native code. A recreated surface is first reported as destroyed.
 * When an update returns 0, bririlia.finishGame runs, and the static flag keeps this to once per
 * process across renderer instances.
 */
package com.selmeria;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.bririlia.bririlia;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class IdealRender implements GLSurfaceView.Renderer {

	private boolean iscreate = false;
	private static boolean m_bFinish = false;

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		Log.w("ideal", "before onSurfaceCreated");
		if (iscreate == true) {
			Ideal.wrap_OnSurfaceDestroyed();
			iscreate = false;
		}
		if (iscreate == false) {
			Ideal.wrap_OnSurfaceCreated();
			iscreate = true;
		}
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		Ideal.wrap_OnSurfaceChanged(0, w, h);
	}

	public void onDrawFrame(GL10 gl) {
		if (Ideal.wrap_AppUpdate() == 0) {
			if (m_bFinish == false) {
				m_bFinish = true;
				bririlia.finishGame();
			}
		}
	}
}
