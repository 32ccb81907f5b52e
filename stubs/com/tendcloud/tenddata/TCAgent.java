// Stand-in for the analytics SDK of com.tendcloud.tenddata: not the SDK. It sends nothing and logs each call.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
	public static void onResume(Context context) {
		Log.i("TCAgent", "onResume");
	}

	public static void onPause(Context context) {
		Log.i("TCAgent", "onPause");
	}

	public static void onEvent(Context context, String eventId) {
		Log.i("TCAgent", "onEvent " + eventId);
	}
}
