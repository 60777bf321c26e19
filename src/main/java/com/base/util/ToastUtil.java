/*
 * Shows short toasts for an activity through one shared Toast. It is created on first use; later
 * calls only replace its text and show it again.
 */
package com.base.util;

import android.app.Activity;
import android.widget.Toast;

public final class ToastUtil {
	
	private static Toast mToastUtil;

	private ToastUtil(){}
	
	public static void showToast(final Activity activity, final String toastMessage) {
		if(activity != null && !activity.isFinishing() && toastMessage != null){
			// Posting to the UI thread lets callers use any thread and keeps all access to the
			// static Toast on that thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mToastUtil == null){
						mToastUtil = Toast.makeText(activity.getApplicationContext(), toastMessage, Toast.LENGTH_SHORT);
					}else{
						mToastUtil.setText(toastMessage);
					}
					mToastUtil.show();
				}
			});
		}
	}
	
	public static void showToast(final Activity activity, int resId) {
		if(activity != null && !activity.isFinishing()){
			showToast(activity, activity.getApplicationContext().getString(resId));
		}
	}

	public static void show(Activity activity, String toastMessage) {
		showToast(activity, toastMessage);
	}

	public static void showRes(Activity activity, int resId) {
		showToast(activity, resId);
	}
}
