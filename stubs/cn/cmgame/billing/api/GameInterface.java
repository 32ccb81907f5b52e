// Stand-in for the billing SDK's GameInterface: not the SDK. It bills nothing and always answers
// unpaid, after doBilling has returned, as the SDK's own dialog does.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

/**
 * initializeApp and viewMoreGames only log under the GameInterface tag, isMusicEnabled is fixed at
 * true, and exit shows an OK/Cancel dialog whose buttons call onConfirmExit or onCancelExit.
 */
public class GameInterface {
	private static final String TAG = "GameInterface";

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface BillingCallback {
		void onBillingSuccess(String billingIndex);

		void onBillingFail(String billingIndex);

		void onUserOperCancel(String billingIndex);
	}

	public static void initializeApp(Activity activity, String key) {
		Log.i(TAG, "initializeApp");
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			final String billingIndex, final BillingCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex);
		new Handler(activity.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onBillingFail(billingIndex);
			}
		});
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void viewMoreGames(Context context) {
		Log.i(TAG, "viewMoreGames");
	}
}
