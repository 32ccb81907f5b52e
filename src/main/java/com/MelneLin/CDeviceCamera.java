/*
 * Connects native code to the legacy android.hardware.Camera API. Init registers this object with
 * Ideal under a name and allocates one preview buffer. OpenCamera opens the camera and allocates
 * the small arrays that the query methods fill and return. Callers should then set the preview
 * size and format, and call StartView to apply them and start buffered preview into
 * mSurfaceHolder01. Each frame goes into mCallbackBuffer, and onPreviewFrame only notifies native
 * code. No further frame arrives until realPreviewFrame queues the buffer again. EndView stops the
 * preview, and CloseCamera releases the camera.
 */
package com.MelneLin;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.selmeria.Ideal;

import java.io.IOException;
import java.util.List;

public class CDeviceCamera extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback
{
	private static final int CWJ_HEAP_SIZE = 32*1024*1024;   
	private Camera mCamera;
	/**
	 * True only between StartView and EndView or CloseCamera. It gates both the native
	 * notification and the requeuing of the buffer.
	 */
	private boolean mCanPreview = false;
	
	private int mFormatIndex;
	private int mSizeX;
	private int mSizeY;
	
	/**
	 * Allocated only by a successful OpenCamera, so the query methods need it to run first. The
	 * same arrays are reused, so each query overwrites what the previous one returned.
	 */
	private byte[] mSupportFormat;
	private int[] mSupportSize;
	
	private byte[] mCallbackBuffer;
	
	public SurfaceView mSurfaceView01;
	public SurfaceHolder mSurfaceHolder01;
	
	public void Init()
	{
		Ideal.wrap_AddJniObject("CDeviceCamera", this);
		// 2048*3*256 = 1,572,864 bytes. An NV21 frame at 640x480 needs 640*480*12/8 = 460,800
		// bytes, so it fits.
		mCallbackBuffer = new byte[2048*3*256];
	}
	
	public void UnInit()
	{
		
	}
	
	byte[] GetCallBackBuffer()
	{
		return mCallbackBuffer;
	}
	
	void SetPreviewSize( int x, int y )
	{
		mSizeX = x;
		mSizeY = y;
	}
	
	void SetPreviewFormat( int formatindex )
	{
		mFormatIndex = formatindex;
	}
	
	byte[] IsDeviceCameraSupportFormat( int formattype )
	{
		// Only type 2 is checked. The returned one-byte array holds 1 if RGB_565 is in the
		// camera's list, else 0.
		if( 2 == formattype )	//PIXEL_FMT_RGB565
		{
			// 获取摄像头支持的预览格式列表
			Camera.Parameters params = mCamera.getParameters(); 
			
			List<Integer> cpPreFormats = params.getSupportedPreviewFormats();
			int cpPreFormatsCount = cpPreFormats.size();
			Log.e("ideal", "Camera supportedPrevieFormat count" + cpPreFormatsCount );
			// Reset before the scan so that the result of an earlier query cannot carry over.
			mSupportFormat[0] = 0;
			for(int i01=0; i01<cpPreFormatsCount; i01++)
			{
				int format = cpPreFormats.get( i01 );
				if( ImageFormat.RGB_565 == format )
				{
					mSupportFormat[0] = 1;
				}
				Log.e("ideal", "format: " + format );
			}
		}
		else
		{
			Log.e("ideal", "Java IsDeviceCameraSupportFormat bad type not PIXEL_FMT_RGB565" );
			mSupportFormat[0] = 0;
		}
		return mSupportFormat;
	}
	
	int[] GetDeviceCameraClosestSupportSize( int cx, int cy )
	{
		// 获取摄像头支持的预览尺寸列表
		Camera.Parameters params = mCamera.getParameters(); 
		
		List<Camera.Size> cpSizeList = params.getSupportedPreviewSizes();
		int cpSizeListsize = cpSizeList.size();
		Log.e("ideal", "Camera GetDeviceCameraClosestSupportSize count" + cpSizeListsize );
		
		// The result layout is [0] width, [1] height, [2] list index and [3] list count. Only
		// width is compared, and height comes from the chosen entry. Entry 0 is the starting
		// choice even if it is 900 or wider. For cx=640 and widths 1280, 640, 320, the differences
		// are 640 and then 0, so index 1 wins. On a tie the earlier entry stays, because the test
		// is strict.
		Camera.Size tempsz = cpSizeList.get( 0 );
		mSupportSize[0] = tempsz.width;
		mSupportSize[1] = tempsz.height;
		mSupportSize[2] = 0;
		mSupportSize[3] = cpSizeListsize;
		
		int lastsubvalue = Math.abs( cx - tempsz.width );
		Log.e("ideal", "Camera GetDeviceCameraClosestSupportSize 0 :" + tempsz.width + ":" + tempsz.height );
		for(int i01=1; i01<cpSizeListsize; i01++)
		{
			Camera.Size cursz = cpSizeList.get( i01 );
			int thissubvalue = Math.abs( cx - cursz.width );
			if( ( thissubvalue < lastsubvalue ) && ( cursz.width < 900 ))
			{
				lastsubvalue = thissubvalue;
				mSupportSize[0] = cursz.width;
				mSupportSize[1] = cursz.height;
				mSupportSize[2] = i01;
			}
			Log.e("ideal", "Camera GetDeviceCameraClosestSupportSize" + i01 + ":" + cursz.width + ":" + cursz.height );
		}
		Log.e("ideal", "Camera GetDeviceCameraClosestSupportSize succese xxxxxxxxxxxxxxxxxxxx" );
		return mSupportSize;
	}
	
	public int OpenCamera( int CameraID )
	{
		Log.e("ideal", "Camera setparameter 1");
		// CameraID is ignored. Camera.open() with no argument opens the first back-facing camera
		// and returns null if there is none. The method returns 1 on success and 0 on failure.
		mCamera = Camera.open();
		Log.e("ideal", "Camera setparameter 11111");
		if( null == mCamera )
		{
			Log.e("ideal", "OpenCamera faild");
		}
		else
		{
			Log.e("ideal", "Camera setparameter 2");
			mSupportFormat = new byte[1];
			mSupportSize = new int[4];
			Log.e("ideal", "Camera setparameter succes");
			return 1;
		}
		return 0;
	}
	
	public void CloseCamera( int CameraID )
	{
		mCamera.release();
		mCanPreview = false;
		Log.e("ideal", "Camera CloseCamera succes");
	}
	
	public void StartView() throws IOException
	{
		Log.e("ideal", "Camera StartView 1");
		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setPreviewSize(mSizeX, mSizeY);
		
        // Uses NV21 unless SetPreviewFormat stored 2. The size comes from SetPreviewSize.
        int createformat = ImageFormat.NV21;
        int bitsPerPixel = 8;
		if( 2 == mFormatIndex )	//PIXEL_FMT_RGB565
		{
			Log.e("ideal", "Java SetPreviewFormat RGB565");
			createformat = ImageFormat.RGB_565;
		}
		parameters.setPreviewFormat( createformat );
		
        // The bit count is only logged and does not affect the buffer size.
        bitsPerPixel = ImageFormat.getBitsPerPixel( createformat );
        Log.e("ideal", "Camera getBitsPerPixel " + bitsPerPixel );
        
		mCamera.setParameters(parameters);
		Log.e("ideal", "Camera getBitsPerPixel1 " + bitsPerPixel );
		
		Log.e("ideal", "Camera getBitsPerPixel 2 ");
		// Only one buffer is queued, and it is queued before startPreview, so the first frame
		// lands in mCallbackBuffer.
		mCamera.addCallbackBuffer( mCallbackBuffer );
		mCamera.setPreviewCallbackWithBuffer(this);

		mCamera.setPreviewDisplay( mSurfaceHolder01 );
		
		mCamera.startPreview();
		mCanPreview = true;
		Log.e("ideal", "Camera StartView succes");
	}
	
	public void EndView()
	{
		mCamera.stopPreview();
		mCanPreview = false;
		Log.e("ideal", "Camera EndView succes");
	}
	
	public void Capture()
	{
		
	}
	
	public void IsCameraValid( int CameraID )
	{
		
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) 
	{
    	// The frame bytes are not passed along. They are in mCallbackBuffer, which
    	// GetCallBackBuffer returns.
    	if( mCanPreview )
    	{
    		Ideal.wrap_onCameraPreview();
    	}
    }
    
	// Hands the buffer back to the camera once native code has consumed the frame
	public void realPreviewFrame()
	{
		// After EndView or CloseCamera the buffer is not queued again. This avoids calling into a
		// stopped or released camera.
		if( mCanPreview )
    	{
    		mCamera.addCallbackBuffer( mCallbackBuffer );
    	}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
}
