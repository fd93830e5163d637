/*
 * Compares each accelerometer reading with the one before, counts strong changes as timed jolts,
 * and calls the listener set by setOnShakeListener each time a run of jolts is long enough, then
 * counts again.
 */
package com.GaldeNia.KidsMusical;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Turns accelerometer readings into shakes. A jolt is a change of acceleration between two
 * readings of more than MIN_FORCE (m/s^2, summed over the three axes); MIN_JOLTS jolts, each
 * within MAX_PAUSE of the one before, make a shake. A device lying still or tilted slowly changes
 * too little between readings to jolt.
 */
public class ShakeEventListener implements SensorEventListener {
	private static final float MIN_FORCE = 10;
	private static final int MIN_JOLTS = 3;
	private static final long MAX_PAUSE = 500000000L; // ns, as in SensorEvent.timestamp

	public interface OnShakeListener {
		public void onShake();
	}

	private OnShakeListener mShakeListener;
	private float[] mLast;
	private long mLastJoltTime;
	private int mJolts = 0;

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	public void onSensorChanged(SensorEvent se) {
		float[] v = se.values;
		// The first reading has nothing before it, so it counts as no change. For example, (15,
		// 9.8, 0) after (-15, 9.8, 0) changes by 30, which is a jolt.
		float change = mLast == null ? 0 : Math.abs(v[0] - mLast[0])
				+ Math.abs(v[1] - mLast[1]) + Math.abs(v[2] - mLast[2]);
		mLast = new float[] { v[0], v[1], v[2] };
		if (change <= MIN_FORCE) {
			return;
		}
		// Only the gap between jolts matters; quieter readings in between neither reset nor extend
		// the run.
		if (se.timestamp - mLastJoltTime > MAX_PAUSE) {
			mJolts = 0;
		}
		mJolts++;
		mLastJoltTime = se.timestamp;
		if (mJolts >= MIN_JOLTS) {
			mJolts = 0;
			if (mShakeListener != null) {
				mShakeListener.onShake();
			}
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
