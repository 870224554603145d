/*
 * Detects shakes from the accelerometer and reports each one through the registered ShakeListener.
 * start registers this object with the SensorManager only when UserDao reports a logged-in user,
 * and stop unregisters it. The registered flag keeps start from registering the same listener
 * twice. For each sensor event arriving at least MIN_SHAKE_INTERVAL ms after the last sampled one,
 * onSensorChanged measures how far the three axis readings moved since that sample and divides by
 * the elapsed time. It calls onShake when the scaled result reaches SHAKE_THRESHOLD.
 */
package com.lanneto.ck.callback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lanneto.ck.user.UserDao;

/**
 * 摇一摇
 *
 */
public class ShakeDetector implements SensorEventListener {

	/**
	 * 两次传感器检测的时间间隔（毫秒）
	 */
	private static final int MIN_SHAKE_INTERVAL = 70;

	/**
	 * 晃动力度阈值
	 */
	private static final int SHAKE_THRESHOLD = 2000;

	private SensorManager sensorManager;
	private Sensor sensor;

	// 上次检测的时间
	private long lastShakeTime;

	private float lastX;
	private float lastY;
	private float lastZ;

	private ShakeListener shakeListener;

	/**
	 * 是否已注册传感器监听器
	 */
	private boolean registered;

	private Context context;

	public ShakeDetector(Context context) {
		this.context = context;
	}

	public void start() {

		// With no logged-in user nothing is registered, so onSensorChanged never runs.
		if (!UserDao.getInstance(context).isLoginIn()) {
			return;
		}

		// 获取传感器管理器
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);

		if (sensorManager != null) {
			// 获取加速度传感器
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

		// Registers only when an accelerometer was found and this detector is not already
		// registered.
		if (!(sensor == null || registered)) {
			registered = true;
			// 注册传感器监听器
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}

	}

	public void stop() {
		// Clearing the flag lets a later start register again.
		registered = false;
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public interface ShakeListener {
		public void onShake();
	}

	public void setShakeListener(ShakeListener shakeListener) {
		this.shakeListener = shakeListener;
	}

	public ShakeListener getShakeListener() {
		return shakeListener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		long currentTime = System.currentTimeMillis();

		// 两次检测的时间间隔
		long shakeInterval = currentTime - lastShakeTime;

		// 判断是否达到了检测时间间隔
		if (shakeInterval < MIN_SHAKE_INTERVAL) {
			return;
		}

		// 现在的时间变成last时间
		lastShakeTime = currentTime;

		// 获取三个方向值
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		// Before the first sample the stored values are zero, so the first delta equals the raw
		// reading.
		lastX = x;
		lastY = y;
		lastZ = z;

		// 获得晃动速度
		double deltaSqrt = Math.sqrt(deltaX * deltaX + deltaY * deltaY
				+ deltaZ * deltaZ);
		// Example: a delta magnitude of 15 over 75 ms gives 15 / 75 * 10000 = 2000, which just
		// meets SHAKE_THRESHOLD.
		double speed = deltaSqrt / shakeInterval * 10000;

		// 达到指定大小暴露回调接口
		if (speed >= SHAKE_THRESHOLD && shakeListener != null) {
			shakeListener.onShake();
		}

	}

}
