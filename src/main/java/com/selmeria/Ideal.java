/*
 * Declares the static native entry points through which Java drives the engine: lifecycle, GL
 * surface events, per-frame updates, key, touch and sensor input, registration of objects and
 * sounds, and handing over the sound manager.
 */
package com.selmeria;

import com.raldeza.CSoundManager;

public class Ideal {
	public static final native void wrap_EnableSensor(int nSensor, int nRate);
	
	public static final native int wrap_onCreate(String strAppPath,String strDataPath,String strConfigPath);
	public static final native void wrap_OnSurfaceCreated();
	public static final native void wrap_OnSurfaceChanged(int nType, int nWidth, int nHeight);
	/**
	 * IdealRender calls this once per frame and ends the game when it returns 0.
	 */
	public static final native int wrap_AppUpdate();
	public static final native void wrap_OnSurfaceDestroyed();
	public static final native void wrap_onStart();
	public static final native void wrap_onStop();
	public static final native void wrap_onPause();
	public static final native void wrap_onResume();
	public static final native void wrap_onRestart();
	public static final native void wrap_onDestroy();
	public static final native int wrap_AddJniObject(int keyCode,Object Obj);
	public static final native int wrap_AddJniObject(String key,Object Obj);
	public static final native int wrap_RemoveJniObject(String key);
	public static final native int wrap_RemoveJniObject(int keyCode);
	public static final native void wrap_RegisterSfx(String strPath,int uid);
	public static final native void wrap_RegisterMusic(String strPath,int uid);
	public static final native void wrap_onCameraPreview();
	
	/**
	 * IdealGLSurfaceView treats a nonzero result as the key being consumed and then skips the
	 * default key handling.
	 */
	public static final native int wrap_nativeKeyDn(int vkcode);
	public static final native int wrap_nativeKeyUp(int vkcode);
	public static final native void wrap_nativeActionDn(float x, float y);
	public static final native void wrap_nativeActionUp(float x, float y);
	public static final native void wrap_nativeActionMove(float x, float y);
	public static final native void wrap_nativeTiltSensor(float y, float p, float r);
	public static final native void wrap_nativeGSensor(float x, float y, float z);
	
	/**
	 * These variants carry the pointer id, so native code can tell fingers apart;
	 * IdealGLSurfaceView calls only these.
	 */
	public static final native void wrap_nativeActionDn(float x, float y,int PointId);
	public static final native void wrap_nativeActionUp(float x, float y,int PointId);
	public static final native void wrap_nativeActionMove(float x, float y,int PointId);
	
	public static final native int wrap_SetSoundManager(CSoundManager pSoundMgr);
}
