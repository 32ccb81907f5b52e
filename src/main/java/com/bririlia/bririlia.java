/*
 * Hosts a native game engine inside a full-screen Android activity. The static block loads the
 * native library. onCreate then builds the GL view, sound manager, text-input factory and camera
 * preview, starts the native side with the APK and library paths, and hooks the accelerometer and
 * orientation sensors, whose readings are forwarded to native code. Lifecycle and focus callbacks
 * share the bPaused flag, so native, GL and sound pauses run once per pause, and the wake lock is
 * held only while the window has focus. Billing and exit prompts go through the billing SDK, whose
 * callbacks report results to native code as numeric codes.
 */
package com.bririlia;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.cmgame.billing.api.GameInterface;

import com.DorneTia.DorneTia;
import com.MelneLin.CDeviceCamera;
import com.EditText.EditTextViewFactory;
import com.flurry.android.FlurryAgent;
import com.selmeria.Ideal;
import com.selmeria.IdealGLSurfaceView;
import com.raldeza.CSoundManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.Locale;

public class bririlia extends Activity {
	/**
	 * Static so that the static finishGame can reach the running activity; it is set in onCreate,
	 * so finishGame called before that would throw a NullPointerException.
	 */
	private static Activity mActivity;
	private IdealGLSurfaceView mGLView;
	public static int height;
	/**
	 * Gates whether sensor readings reach native code; nothing in this class changes it from true.
	 */
	private static boolean m_bNavigationHidden = true;
	private PowerManager.WakeLock wakeLock = null;
	private static EditTextViewFactory m_EditTextViewFactory = null;
	private SensorManager sensorMgr;
	private SensorEventListener sensorLsner;
	/**
	 * Last silence state applied, so ProcessSilenceMode rescales volume only on a change; starting
	 * false means a silent device is scaled to 0 on the first call, while a normal ringer leaves
	 * the scale untouched.
	 */
	private boolean m_IsSlience = false;
	/**
	 * Display rotation as a Surface.ROTATION_* value, used by nativeGSensor to remap axes; read in
	 * onCreate and again on each focus gain.
	 */
	private int m_disOrien = 0;
	/**
	 * When true, the next onCancelExit or qualifying onResume sends code 222 once and clears it.
	 */
	public boolean Exitbool = false;
	/**
	 * Starts true so a pause arriving before the native side was started or resumed does not call
	 * wrap_onPause.
	 */
	private boolean bPaused = true;
	private static boolean bFirstCB = true;
	private int m_count = 0;
	private static boolean bHasAd = false;
	private CDeviceCamera mDeviceCamera = null;

	static {
		// Runs once at class load, before onCreate, so the native methods used there are bound.
		try {
			System.loadLibrary("IdealWrap");
			Log.i("ideal", "IdealWrap OK");
		} catch (Exception ex) {
			Log.e("ideal", ex.getMessage());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must precede the later isMusicEnabled, doBilling and exit calls that rely on the billing
		// SDK.
		GameInterface.initializeApp(this, "000-00000000");
		mActivity = this;
		DorneTia.Init(this, this);
		FlurryAgent.onStartSession(this,
				"FLURRY_API_KEY");
		// Enable GL library
		IdealGLSurfaceView.Init(this);

		// Get message box button string.
		getResources().getString(R.string.title);
		getResources().getString(R.string.message);
		getResources().getString(R.string.ok);
		getResources().getString(R.string.cancel);

		// Enable "window feature - no title"
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		RelativeLayout mRootLayout = (RelativeLayout) findViewById(R.id.MainLayout);
		// This GL view is the one paused and resumed by the lifecycle and focus handlers.
		mGLView = new IdealGLSurfaceView(this);
		mRootLayout.addView(mGLView);
		{
			m_EditTextViewFactory = new EditTextViewFactory(this, mRootLayout);
			// The sound manager is static on IdealGLSurfaceView and must exist before
			// wrap_SetSoundManager, LoadSoundFromRaw and ProcessSilenceMode use it.
			IdealGLSurfaceView.soundManager = new CSoundManager();
			IdealGLSurfaceView.soundManager.Init(this);
			mDeviceCamera = new CDeviceCamera();
		}
		{
			sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
			// One listener serves both sensors and tells them apart by sensor type: accelerometer
			// values go through nativeGSensor's axis remap, orientation values through
			// nativeTiltSensor.
			sensorLsner = new SensorEventListener() {

				@Override
				public void onSensorChanged(SensorEvent e) {
					if (e.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
						float x = e.values[SensorManager.DATA_X];
						float y = e.values[SensorManager.DATA_Y];
						float z = e.values[SensorManager.DATA_Z];
						m_count = 0;
						m_count++;
						nativeGSensor(x, y, z);
					}
					
					if (e.sensor.getType() == Sensor.TYPE_ORIENTATION) {
						float x = e.values[SensorManager.DATA_X];
						float y = e.values[SensorManager.DATA_Y];
						float z = e.values[SensorManager.DATA_Z];
						m_count = 0;
						m_count++;
						nativeTiltSensor(x, y, z);
					}
				}

				@Override
				public void onAccuracyChanged(Sensor sensor, int accuracy) {
				}
			};

			{
				PackageManager pm = this.getPackageManager();
				ApplicationInfo ai = null;
				String packageName = this.getPackageName();
				try {
					ai = pm.getApplicationInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// Both paths go to wrap_onCreate; the library path is built from the package name,
				// not read from ApplicationInfo.
				String apkPath = ai.sourceDir;
				Log.i("idealx", "apkPath is " + apkPath);
				String libpath = "/data/data/" + packageName + "/lib";
				Log.i("idealx", "libpath is " + libpath);

				Locale locale = this.getResources().getConfiguration().locale;
				String localeCountry = locale.getCountry();
				String localeLanguage = locale.getLanguage();
				Log.i("idealx", "localeCountry is " + localeCountry
						+ " localeLanguage is " + localeLanguage);
				if (localeLanguage.equals("zh")) {
				}
				// The native side always receives "ZHO" as the locale.
				localeCountry = "ZHO";
				Log.i("idealx", "convert locale is " + localeCountry);
				// A return of 0 is treated as failure and skips handing over the sound manager;
				// the activity keeps starting either way.
				if (Ideal.wrap_onCreate(libpath, apkPath, localeCountry) == 0) {
					Log.e("idealx", "app initialize failed.");
				} else {
					if (Ideal.wrap_SetSoundManager(IdealGLSurfaceView.soundManager) == 0)
						Log.e("idealx", "sound man init failed.");
				}
			}
            
			Sensor sensor = sensorMgr
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// The registration result is reported to native code: the first argument is 0 for the
			// accelerometer and 1 for orientation below, and the second is 1 if registration
			// succeeded, else 0.
			boolean bRegistAccelerometerOk = sensorMgr.registerListener(
					sensorLsner, sensor, SensorManager.SENSOR_DELAY_GAME);
			if (!bRegistAccelerometerOk) {
				Log.e("idealx", "Regist Accelerometer faild");
				Ideal.wrap_EnableSensor(0, 0);
			}
			else
			{
			    Ideal.wrap_EnableSensor(0, 1);
			}
			
			Sensor sensororientation = sensorMgr
					.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			boolean bRegistOrientationOk = sensorMgr.registerListener(
					sensorLsner, sensororientation, SensorManager.SENSOR_DELAY_GAME);
			if (!bRegistOrientationOk) {
				Log.e("idealx", "Regist Orientation faild");
				Ideal.wrap_EnableSensor(1, 0);
			}
			else
			{
			    Ideal.wrap_EnableSensor(1, 1);
			}

			// Runs after wrap_onCreate because each registration also calls into native code.
			LoadSoundFromRaw();
			ProcessSilenceMode();
			Display display = getWindowManager().getDefaultDisplay();
			// getOrientation returns the same Surface.ROTATION_* value as getRotation, which the
			// log message names.
			m_disOrien = display.getOrientation();
			Log.w("idealx", "display.getRotation() = " + m_disOrien);
		}
		{
			m_EditTextViewFactory.Init();
			mDeviceCamera.Init();
			SurfaceView SurfaceView1;
			SurfaceHolder SurfaceHolder1;
			SurfaceView1 = (SurfaceView) findViewById(R.id.mSurfaceView1);
			// 绑定SurfaceView，取得SurfaceHolder对象
			SurfaceHolder1 = SurfaceView1.getHolder();
			// The camera object receives this surface's lifecycle callbacks; the push-buffers type
			// is what camera preview needs on older Android versions.
			SurfaceHolder1.addCallback(mDeviceCamera);
			SurfaceHolder1.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

			mDeviceCamera.mSurfaceHolder01 = SurfaceHolder1;
			mDeviceCamera.mSurfaceView01 = SurfaceView1;
		}
		// The SDK's music setting is passed on as code 111 when disabled and 110 when enabled.
		if(!GameInterface.isMusicEnabled())
		{
		    Ideal.wrap_AddJniObject(111, null);
		}
		else
		{
		    Ideal.wrap_AddJniObject(110, null);
		}
		
        // On these device models the accelerometer is reported disabled after the earlier enable
        // call, overriding the registration result; orientation is untouched.
        if (Build.MODEL.equals("GT-P3100") || Build.MODEL.equals("GT-P3100B") || Build.MODEL.equals("GT-P6200") || Build.MODEL.equals("GT-P6200L") ||Build.MODEL.equals("GT-P6201") ||Build.MODEL.equals("SC-02D"))
        {
            Ideal.wrap_EnableSensor(0, 0);
            Log.i("idealx", Build.MODEL);
        }
	}
	
	public void exitGame() {  
	    // Confirming finishes the activity, which leads to onDestroy and the process kill;
	    // cancelling sends 222 only if Exitbool was set.
	    GameInterface.exit(this, new GameInterface.GameExitCallback() {  
	        @Override  
	        public void onConfirmExit() { // 用户选择不计费继续退出游戏  
	        	bririlia.this.finish();
	        }  
	  
	        @Override  
	        public void onCancelExit() { // 用户选择继续游戏  
	        	if(Exitbool)
	        	{
	        		Ideal.wrap_AddJniObject(222, null);
	        		Exitbool = false;
	        	}
	        }  
	    });  
	}  
	
	/**
	 * 0 means no billing request is outstanding; Buy raises it to 1 right after starting one.
	 */
	private int pendingBillings=0;
	/**
	 * Each outcome clears pendingBillings so Buy can run again; success sends 999, while failure
	 * and user cancel both send 120.
	 */
	GameInterface.BillingCallback billingCallback = new GameInterface.BillingCallback() {  
	    @Override  
	    public void onBillingSuccess(String billingIndex) {   
	    	{
	    		Ideal.wrap_AddJniObject(999, null);
	    		pendingBillings=0;
	    	}
	    }  
	    
	    
	    @Override  
	    public void onBillingFail(String billingIndex) {  
	        // 无论是弹框计费，还是指令计费，计费失败时都回调此方法。  
	    	Ideal.wrap_AddJniObject(120, null);
	    	pendingBillings=0;
	    }   
	    
	    @Override  
	    public void onUserOperCancel(String billingIndex) {  
	        // 无论是弹框计费，还是指令计费，用户主动取消计费  
	    	Ideal.wrap_AddJniObject(120, null);
	    	pendingBillings=0;
	    } 
	    
	};
	
	/**
	 * pendingBillings stops a second billing request while one is pending. Every billing callback
	 * resets it to 0.
	 */
	public void Buy() {  
		// If no callback ever arrives, the counter stays at 1 and later Buy calls do nothing.
		if(pendingBillings==0)
		{
			    GameInterface.doBilling(this, true, false, "000", billingCallback);
		pendingBillings++;
		} 
	}  
	
	 public void Shake (int time)
	   {
	       //震动服务
	       Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	       // time is in milliseconds, widened from int to the long that vibrate takes.
	       vib.vibrate(time);
	   }
	
	private void LoadSoundFromRaw() {
		// Each key is the name native code uses; sound effects are also preloaded with loadSfx,
		// while music is only registered.
		RegisterSfx("slide", R.raw.slide);
		RegisterSfx("stop", R.raw.stop);
		RegisterSfx("button", R.raw.button);
		RegisterMusic("alarm", R.raw.alarm);
		RegisterSfx("gunA", R.raw.guna);
		RegisterSfx("gunB", R.raw.gunb);
		RegisterSfx("gunC", R.raw.gunc);
		RegisterSfx("changeGun", R.raw.changegun);
		RegisterSfx("explode", R.raw.explode);
		RegisterSfx("fail", R.raw.fail);
		RegisterSfx("test", R.raw.test);
		RegisterSfx("stamp", R.raw.stamp);
		RegisterSfx("tracking", R.raw.tracking);
		RegisterSfx("emptybullet", R.raw.emptybullet);

		RegisterMusic("background", R.raw.background);
	}

	private void ProcessSilenceMode() {
		AudioManager audiamgr = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
		boolean isSilence = false;
		// Vibrate and silent ringer modes both count as silence, which sets the total volume scale
		// to 0.
		if (audiamgr.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			isSilence = true;
		} else {
			isSilence = false;
		}
		if (m_IsSlience != isSilence) {
			m_IsSlience = isSilence;
			if (m_IsSlience) {
				IdealGLSurfaceView.soundManager.setTotalVolueScale(0.f);
			} else {
				IdealGLSurfaceView.soundManager.setTotalVolueScale(1.f);
			}
		}
	}

	private void RegisterSfx(String key, int raw) {
		// The raw resource id serves as the sound's id for both the Java sound manager and native
		// code.
		IdealGLSurfaceView.soundManager.RegisterSoundPath(raw, raw, null);
		IdealGLSurfaceView.soundManager.loadSfx(raw);
		Ideal.wrap_RegisterSfx(key, raw);
	}

	private void RegisterMusic(String key, int raw) {
		IdealGLSurfaceView.soundManager.RegisterSoundPath(raw, raw, null);
		Ideal.wrap_RegisterMusic(key, raw);
	}

	protected void nativeGSensor(float x, float y, float z) {
		// Axes are rotated to match the display: at ROTATION_0 a reading of x=1, y=2 is sent as
		// (2, -1, z), and ROTATION_90 passes it unchanged; any other rotation value sends nothing.
		if (m_bNavigationHidden) {
			switch (m_disOrien) {
			case Surface.ROTATION_0:
				Ideal.wrap_nativeGSensor(y, -x, z);
				break;
			case Surface.ROTATION_90:
				Ideal.wrap_nativeGSensor(x, y, z);
				break;
			case Surface.ROTATION_180:
				Ideal.wrap_nativeGSensor(-y, x, z);
				break;
			case Surface.ROTATION_270:
				Ideal.wrap_nativeGSensor(-x, -y, z);
				break;
			}
		}
	}
	
	protected void nativeTiltSensor(float x, float y, float z) {
	        if (m_bNavigationHidden) {
	                Ideal.wrap_nativeTiltSensor(x, y, z);
	        }
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Native start is only signalled when the game view is active, whereas onRestart calls
		// wrap_onRestart unconditionally.
		if (IdealGLSurfaceView.m_IsGameView) {
			Ideal.wrap_onStart();
			bPaused = false;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Ideal.wrap_onRestart();
		bPaused = false;
	}

	@Override
	protected void onStop() {
		// Native code is stopped before the framework's own stop handling.
		Ideal.wrap_onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Sensors are unregistered first so no readings reach native code during teardown; the
		// final process kill also clears static state such as mActivity and the shared sound
		// manager before any new activity instance.
		sensorMgr.unregisterListener(sensorLsner);
		IdealGLSurfaceView.soundManager.UnInit();
		Ideal.wrap_OnSurfaceDestroyed();
		Ideal.wrap_onDestroy();
		m_EditTextViewFactory.UnInit();
		FlurryAgent.onEndSession(this);
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());     
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		// The bPaused guard keeps native, GL and sound pauses from running twice when both onPause
		// and focus loss occur.
		if (!bPaused) {
			Ideal.wrap_onPause();
			mGLView.onPause();
			IdealGLSurfaceView.soundManager.pauseAll();
			bPaused = true;
		}
	}

	@Override
	protected void onResume() {
			super.onResume();
			TCAgent.onResume(this);
			if (IdealGLSurfaceView.m_IsGameView) {
				KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
				// Nothing resumes while the keyguard restricts input; focus gain later runs the
				// same resume steps.
				if (!keyguardManager.inKeyguardRestrictedInputMode()) {
						IdealGLSurfaceView.soundManager.resumeAll();
						ProcessSilenceMode();
						mGLView.onResume();
						Ideal.wrap_onResume();
						bPaused = false;
						if(Exitbool)
		        	{
		        		Ideal.wrap_AddJniObject(222, null);
		        		Exitbool = false;
		        	}
				}
			}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (IdealGLSurfaceView.m_IsGameView) {
			if (hasFocus) {
				// Rotation is re-read on focus gain, and resume runs even if onResume already did
				// so, then the screen wake lock is taken.
				Display display = getWindowManager().getDefaultDisplay();
				m_disOrien = display.getOrientation();
				IdealGLSurfaceView.soundManager.resumeAll();
				ProcessSilenceMode();
				mGLView.onResume();
				Ideal.wrap_onResume();
				bPaused = false;
				acquireWakeLock();
			} else {
				if (!bPaused) {
					Ideal.wrap_onPause();
					mGLView.onPause();
					IdealGLSurfaceView.soundManager.pauseAll();
					bPaused = true;
				}
				releaseWakeLock();
			}
		}
	}

	private void acquireWakeLock() {
		// The null check keeps only one lock; the bright-screen lock keeps the display on and is
		// tagged with the class name.
		if (wakeLock == null) {
			Log.w("idealx", "Acquiring wake lock.");
			PowerManager pm = (PowerManager) getSystemService(this.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this.getClass()
					.getCanonicalName());
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			Log.w("idealx", "Releasing wake lock.");
			wakeLock.release();
			// Cleared so the next acquireWakeLock creates a fresh lock.
			wakeLock = null;
		}
	}
	public static void finishGame()
	{
		mActivity.finish();
	}

	private AnimationSet GenerateAnimation() {
		// Slides in from one view height below (Y from 1.0 to 0.0 of its own height) while fading
		// from 0 to 1, both over 1000 ms; passing false lets each animation keep its own
		// interpolator.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setDuration(1000);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(1000);

		AnimationSet mAni = new AnimationSet(false);
		mAni.addAnimation(translateAnimation);
		mAni.addAnimation(alphaAnimation);
		return mAni;
	}

	private boolean CheckNetwork() {
		ConnectivityManager mManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network yields null, so the method returns true only when a network exists and
		// is available.
		NetworkInfo info = mManager.getActiveNetworkInfo();
		if (null != info && info.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}
}
