/*
 * A GLSurfaceView runs IdealRender and passes key and touch input to native code through Ideal.
 * Touches are also mirrored in a TouchPointMan, so a cancelled gesture can send an up event for
 * each finger still down. The static bririlia must be set through Init before Back is released,
 * and the volume key only acts once soundManager is non-null; both fields are shared by every
 * instance.
 */
package com.selmeria;

import android.app.AlertDialog;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bririlia.bririlia;
import com.raldeza.CSoundManager;

public class IdealGLSurfaceView extends GLSurfaceView{

	// key code the Circle button is mapped to
	private static final int KEYCODE_CENTER = 101;

	/**
	 * The config chooser has to be set before setRenderer, as GLSurfaceView requires; focus is
	 * requested so that key events reach this view.
	 */
	public IdealGLSurfaceView(Context context) {
		super(context);
		setEGLConfigChooser(new IdealEGLConfigChoose());
		mRenderer = new IdealRender();
		setRenderer(mRenderer);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		mTouchMan = new TouchPointMan();
	}
	
	public static void Init(bririlia my_bririlia) {
		mydefendtheearth = my_bririlia;
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// On release, Back calls exitGame unless Alt marks it as the Circle button.
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			if(event.isAltPressed()){
				keyCode = KEYCODE_CENTER; //map Circle Button for key 'CENTER' even it not really is.
				Log.w("idealx", "Circle button is up.");
			}
			else
				mydefendtheearth.exitGame();
		}
		// Native code and the default handler both see the remapped key code.
		if(  Ideal.wrap_nativeKeyUp( keyCode ) != 0 )
			return true;
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Back without Alt ends the process outright while m_IsGameView is false; in the game view it
	 * goes to native code like any other key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			if(event.isAltPressed()){
				keyCode = KEYCODE_CENTER; //map Circle Button for key 'CENTER' even it not really is.
				Log.w("idealx", "Circle button is pressed.");
			}else if(!m_IsGameView)
			{
				Log.w("idealx", "KEYCODE_BACK android.os.Process.killProcess.");
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
		if(  Ideal.wrap_nativeKeyDn( keyCode ) != 0 )
			return true;
		// Volume up resets the total volume scale to 1.0, but only when native code did not
		// consume the key.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP&&soundManager!=null) {
			soundManager.setTotalVolueScale(1.0f);
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onTouchEvent(final MotionEvent event) {

		try {
			final int action = event.getAction();
			// Masking strips the pointer index from multi-touch actions.
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				int pid = event.getPointerId(0);
				TouchPoint tp = new TouchPoint(pid, event.getX(), event.getY());
				mTouchMan.AddTouch(tp);
				Ideal.wrap_nativeActionDn(event.getX(), event.getY(), pid);
				break;
			case MotionEvent.ACTION_UP:
				pid = event.getPointerId(0);
				tp = new TouchPoint(pid, event.getX(), event.getY());
				mTouchMan.DelTouch(tp);
				Ideal.wrap_nativeActionUp(event.getX(), event.getY(), pid);
				break;
			case MotionEvent.ACTION_MOVE:
				// A move event carries every active pointer, and each one is sent only when
				// TouchPointMan reports it as moved.
				for (int i = 0; i < event.getPointerCount(); ++i) {
					pid = event.getPointerId(i);
					tp = new TouchPoint(pid, event.getX(i), event.getY(i));
					if (mTouchMan.TouchMove(tp)) {
						Ideal.wrap_nativeActionMove(event.getX(i),
								event.getY(i), pid);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// Sends an up for every tracked finger so native code is not left with fingers
				// down, then clears the tracking.
				for (int i = 0; i < mTouchMan.GetTouchCount(); ++i) {
					TouchPoint mcp = mTouchMan.GetTouch(i);
					Ideal.wrap_nativeActionUp(mcp.GetX(), mcp.GetY(), mcp.GetId());
				}
				mTouchMan.Clear();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// The pointer index sits in the upper bits of the action; e.g. a second finger
				// down gives index 1.
				int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				int pointerId = event.getPointerId(index);
				Ideal.wrap_nativeActionDn(event.getX(index),
						event.getY(index), pointerId);
				TouchPoint tpp = new TouchPoint(pointerId, event.getX(index), event.getY(index)); 
				mTouchMan.AddTouch(tpp);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				pointerId = event.getPointerId(index);
				Ideal.wrap_nativeActionUp(event.getX(index),
						event.getY(index), pointerId);
				tpp = new TouchPoint(pointerId, event.getX(index), event.getY(index)); 
				mTouchMan.DelTouch(tpp);
				break;
			}
		} catch (Exception e) {
			Log.w("idealx", "exception" + e.getMessage());
		}
		// The event is always reported as handled, even after an exception, so the view keeps
		// receiving the rest of the gesture.
		return true;
	}
	
	
	public IdealRender mRenderer;
	private TouchPointMan mTouchMan;	
	public AlertDialog.Builder mAlertbuilder;
	public static bririlia mydefendtheearth;
	/**
	 * Read by onKeyDown: false lets Back end the process.
	 */
	public static boolean m_IsGameView =true;
	public static CSoundManager soundManager=null;
}
