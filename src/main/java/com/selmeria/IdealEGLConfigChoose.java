/*
 * Chooses the EGL config for the game's GL view by asking EGL for the first config that meets a
 * fixed list of minimum attribute sizes.
 */
package com.selmeria;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the plainest config the game needs: RGB 565 with a 16-bit depth buffer.
 */
class IdealEGLConfigChoose implements GLSurfaceView.EGLConfigChooser {
	/**
	 * Sizes in bits, closed by EGL_NONE; attributes left out, such as alpha and stencil, keep
	 * EGL's defaults.
	 */
	private static final int[] CONFIG_SPEC = {
		EGL10.EGL_RED_SIZE, 5,
		EGL10.EGL_GREEN_SIZE, 6,
		EGL10.EGL_BLUE_SIZE, 5,
		EGL10.EGL_DEPTH_SIZE, 16,
		EGL10.EGL_NONE
	};

	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] num = new int[1];
		EGLConfig[] configs = new EGLConfig[1];
		// configs has room for one, so only EGL's first match comes back.
		egl.eglChooseConfig(display, CONFIG_SPEC, configs, 1, num);
		return configs[0];
	}
}
