/*
 * Tracks screen on and off broadcasts, passes each change to a single listener, and times how long
 * the screen stayed off. requestScreenStateUpdate stores the listener, resets both timestamps and
 * registers the receiver. The receiver stamps onTime or offTime and forwards the state, and
 * checkTime then compares the gap with UserHelper.GESTURE_DURATION and resets the stamps.
 * stopScreenStateUpdate unregisters the receiver and is meant to be called after a request.
 */
package com.dx168.efsmobile.me.gesturelock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

import com.nortevio.tools.UserHelper;

import java.lang.reflect.Method;

/*
 * Observes screen on/off state changes and reports them to a listener.
 */
public class ScreenObserver {
	private static String TAG = "ScreenObserver";
	private Context mContext;
	private ScreenBroadcastReceiver mScreenReceiver;
	private ScreenStateListener mScreenStateListener;

	private long onTime = 0;
	private long offTime = 0;

	public boolean checkTime() {
		boolean changePage = false;
		// With offTime 1000 and onTime 5000 the duration is 4000 ms. If neither stamp has moved
		// since the last reset, onTime was stamped first, so the duration is zero or less.
		long duration = onTime - offTime;
		if (duration > UserHelper.GESTURE_DURATION) {
			changePage = true;
		}
		Log.d("gestureTest", "checkTime: " + duration);
		// Resetting here means each off/on gap is judged only once.
		initTime();
		return changePage;
	}

	private void initTime() {
		onTime = System.currentTimeMillis();
		offTime = System.currentTimeMillis();
	}

	public ScreenObserver(Context context) {
		mContext = context;
		mScreenReceiver = new ScreenBroadcastReceiver();
		try {
			// Looked up by reflection into a static field; if the method is missing, the field
			// stays null and isScreenOn reports false.
			mReflectScreenState = PowerManager.class.getMethod("isScreenOn");
		} catch (NoSuchMethodException nsme) {
			// can't find this function
			Log.d(TAG, "API < 7," + nsme);
		}
	}

	public void requestScreenStateUpdate(ScreenStateListener listener) {
		mScreenStateListener = listener;
		// The stamps are reset before registering so that an earlier gap is not carried into the
		// first checkTime.
		initTime();
		startScreenBroadcastReceiver();
	}

	/**
	 * first get the screen state
	 */
	private void firstGetScreenState() {
		PowerManager manager = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		if (isScreenOn(manager)) {
			if (mScreenStateListener != null) {
				mScreenStateListener.onScreenStateChange(true);
			}
		} else {
			if (mScreenStateListener != null) {
				mScreenStateListener.onScreenStateChange(false);
			}
		}
	}

	public void stopScreenStateUpdate() {
		mContext.unregisterReceiver(mScreenReceiver);
	}

	private void startScreenBroadcastReceiver() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			mContext.registerReceiver(mScreenReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * screen state broadcast receiver
	 */
	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) { // open screen
				onTime = System.currentTimeMillis();
				// Set by requestScreenStateUpdate, which assigns it before the receiver is
				// registered.
				mScreenStateListener.onScreenStateChange(true);
				Log.d(TAG, "onScreenStateChange ON");
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // lock screen
				offTime = System.currentTimeMillis();
				mScreenStateListener.onScreenStateChange(false);
				Log.d(TAG, "onScreenStateChange OFF");
			}
		}
	}

	public interface ScreenStateListener {// return screen state
		public void onScreenStateChange(boolean isScreenOn);
	}

	private static Method mReflectScreenState;

	private static boolean isScreenOn(PowerManager pm) {
		boolean screenState = false;
		try {
			// Any failure, including a null method left by the constructor's lookup, leaves the
			// result false.
			screenState = (Boolean) mReflectScreenState.invoke(pm);
		} catch (Exception e) {
		}
		return screenState;
	}

}
