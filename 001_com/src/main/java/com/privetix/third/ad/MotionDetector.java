/*
 * Turns accelerometer and magnetometer events into MotionListener callbacks: heading changes,
 * shakes, tilt values and orientation-change values. Each feature is turned on by a start method
 * and off by a stop method, and each keeps a reference count. The first start registers the sensor
 * the feature needs. A stop that brings its count to zero unregisters the listener, but only when
 * every count is zero. onSensorChanged keeps the latest and previous accelerometer readings and
 * computes an azimuth from each fresh accelerometer/magnetic pair. It also samples the
 * accelerometer at most once per 100 ms to score shakes.
 */
package com.privetix.third.ad;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class MotionDetector implements SensorEventListener {

    /**
     * The speed score computed in onSensorChanged must exceed this value for a sample to count
     * toward a shake.
     */
    private int shakeThreshold = 1000;    //シェイクして何かするまでの数値
    /**
     * The minimum time in milliseconds between two onShake calls.
     */
    private int shakeInterval = 2000;    //何かするインターバル(ミリ秒)

    /**
     * If no sample has crossed the threshold for more than 500 ms, the shake count starts again
     * from zero.
     */
    private long lastShakeTime = 0;    //最終シェイク時間
    private long lastActionTime = 0;    //最後に何かした時間
    private int shakeCount = 0;            //シェイクカウンタ
    private int sensorDelay = SensorManager.SENSOR_DELAY_NORMAL; //アクセサ取得間隔の指定
    private int sensorType = Sensor.TYPE_ACCELEROMETER;

    /**
     * startTilt and startOrientationChange share this count; shakeRefs and orientationRefs belong
     * to their own features.
     */
    int motionRefs = 0;

    int shakeRefs = 0;

    int orientationRefs = 0;

    int extraRefs = 0;

    private float[] accel = { 0.0f, 0.0f, 0.0f };
    /**
     * accel is replaced by a fresh clone on each event, and this field takes the old array, so the
     * two never share one array.
     */
    private float[] prevAccel = { 0.0f, 0.0f, 0.0f };
    /**
     * Holds -1 until the first heading is computed, so getAzimuth returns -1 before then.
     */
    private float[] orientation = { -1.0f, -1.0f, -1.0f };
    /**
     * Each flag is set by a new event of its sensor type and both are cleared after a heading is
     * computed, so each pair of readings is used only once.
     */
    private boolean hasAccel, hasMagnetic;
    private long lastSampleTime = 0;
    private float[] magnetic;

    /**
     * センサ変化の通知先
     *
     */
    MotionListener listener;
    private SensorManager sensorManager;

    /**
     * コンストラクタ
     * @param context Context
     */
    public MotionDetector(Context context, MotionListener listener) {
        this.listener = listener;
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
    }

    private float lastValueA = -999.0f;

    private float lastValueB = -999.0f;

    private float lastValueC = -999.0f;

    private float offsetA = 0f;

    private float offsetB = 0f;

	private float offsetC = 0f;
    /**
     * This flag and tiltEnabled decide which of the two callbacks a sampled accelerometer event
     * reaches.
     */
    public boolean orientationEnabled = false;

    public boolean tiltEnabled = false;

    private void registerSensor() {
        //加速度センサ取得
        List<Sensor> sensorList = sensorManager.getSensorList(sensorType);
        // A device without a sensor of the configured type registers nothing, and no error is
        // raised.
        if (sensorList.size() > 0) {
            sensorManager.registerListener(this, sensorList.get(0), sensorDelay);
        }
    }


    private void registerOrientationSensors() {

        //磁気センサ取得
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
        // A heading needs both sensors, so the accelerometer is registered together with the
        // magnetometer, and only when a magnetometer exists.
        if (sensorList.size() > 0) {
            //リスナー登録
            sensorManager.registerListener(this, sensorList.get(0), sensorDelay);
            registerSensor();
        }
    }

    public void unregisterIfIdle() {
        if (orientationRefs == 0 && shakeRefs == 0 && motionRefs == 0 && extraRefs ==0){
            // unregisterListener(this) removes every sensor this object registered, not just one.
            sensorManager.unregisterListener(this);
        }
    }

    public void setSensorConfig(int delay, int type) {
        sensorDelay = delay;
        sensorType = type;

        // Changing delay or type re-registers right away only when motion or shake is active.
        // Orientation sensors are then added back if they are still referenced. If only
        // orientation is active, nothing is re-registered here.
        if (motionRefs > 0 || shakeRefs > 0) {
            sensorManager.unregisterListener(this);
            registerSensor();
            if (orientationRefs > 0) {
                registerOrientationSensors();
            }
        }
    }

    public void startOrientationUpdates() {
        if (orientationRefs == 0) {
            registerOrientationSensors();
        }
        orientationRefs++;
    }

    public void setShakeThresholds(int shakeThreshold, int shakeInterval) {
        this.shakeThreshold = shakeThreshold;
        this.shakeInterval = shakeInterval;
    }

    public void stopOrientationUpdates() {
        if (orientationRefs > 0) {
            orientationRefs--;
            if (orientationRefs == 0) {
                unregisterIfIdle();
            }
        }
    }


    /**
     * The first motion start forces the accelerometer at SENSOR_DELAY_GAME. Stopping one of the
     * two motion features clears only its own flag, and the sensor stays registered while the
     * other feature still holds a reference.
     */
    public void startTilt() {
		tiltEnabled = true;
        if (motionRefs == 0) {
            sensorDelay = SensorManager.SENSOR_DELAY_GAME;
            sensorType = Sensor.TYPE_ACCELEROMETER;
            registerSensor();
        }
        motionRefs++;
    }

    public void stopTilt() {
        tiltEnabled = false;
        if (motionRefs > 0) {
            motionRefs--;
            if (motionRefs == 0) {
                unregisterIfIdle();
            }
        }
    }

	public void startOrientationChange() {
	        orientationEnabled = true;
	        if (motionRefs == 0) {
	            sensorDelay = SensorManager.SENSOR_DELAY_GAME;
	            sensorType = Sensor.TYPE_ACCELEROMETER;
	            registerSensor();
	        }
	        motionRefs++;
	    }

	    public void stopOrientationChange() {
	        orientationEnabled = false;
	        if (motionRefs > 0) {
	            motionRefs--;
	            if (motionRefs == 0) {
	                unregisterIfIdle();
	            }
	        }
	    }

    public void startShake() {
        if (shakeRefs == 0) {
            // setSensorConfig re-registers at once if motion is already active; registerSensor
            // then registers the accelerometer in either case.
            setSensorConfig(SensorManager.SENSOR_DELAY_GAME, Sensor.TYPE_ACCELEROMETER);
            registerSensor();
        }
        shakeRefs++;
    }

    public void stopShake() {
        if (shakeRefs > 0) {
            shakeRefs--;
            if (shakeRefs == 0) {
                // The sensor delay goes back to normal, which also re-registers the listener if
                // motion is still active. Sensors are only removed when all counts are zero.
                setSensorConfig(SensorManager.SENSOR_DELAY_NORMAL, Sensor.TYPE_ACCELEROMETER);
                unregisterIfIdle();
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    	switch (event.sensor.getType()) {
    	case Sensor.TYPE_ACCELEROMETER:
    		prevAccel = accel;
    		accel = event.values.clone();
    		hasAccel = true;
    		break;
    	case Sensor.TYPE_MAGNETIC_FIELD:
    		magnetic = event.values.clone();
    		hasMagnetic = true;
    		break;
    	}

    	// getOrientation writes the azimuth, in radians, to orientation[0], and that value is what
    	// goes to onHeadingChange.
    	if (magnetic != null && accel != null && hasAccel && hasMagnetic) {
    		hasAccel = false;
    		hasMagnetic = false;
    		float[] R = new float[9];
    		float[] I = new float[9];
    		SensorManager.getRotationMatrix(R, I, accel, magnetic);
    		orientation = new float[3];
    		SensorManager.getOrientation(R, orientation);
    		listener.onHeadingChange(orientation[0]);
    	}


        if (event.sensor.getType() == android.hardware.Sensor.TYPE_ACCELEROMETER){
            long present = System.currentTimeMillis();
            //シェイク判定回数をリセットするタイミングを見る
            if (present - lastShakeTime > 500) {
                shakeCount = 0;
            }

            //実際にセンサから値を引き抜いて反応するタイミングを見る
            if (present - lastSampleTime > 100) {
                //データ取得間隔(ミリ秒)
                long interval = present - lastSampleTime;
                //センサから取得したデータの差分を求める
                float range = Math.abs(accel[0] + accel[1] + accel [2] - prevAccel[0] - prevAccel[1] - prevAccel[2]);

                //取得間隔で割ってスピードっぽくする
                float speed = range / interval * 10000;

                //スレッショルド以上か見てカウントアップ
                if (speed > shakeThreshold) {

                    shakeCount++;
                    //カウントアップかつインターバルを満たしていたら反応
                    if (shakeCount >= 2 &&
                            present - lastActionTime > shakeInterval) {
                        //前回シェイク時刻を更新
                        lastActionTime = present;
                        shakeCount = 0;
                        listener.onShake();
                    }
                    lastShakeTime = present;
                }
                lastSampleTime = present;

                if (tiltEnabled)
                    listener.onTilt(accel[0], accel[1], accel[2]);
                if (orientationEnabled){
                    // These raw event values are the same numbers that were just cloned into
                    // accel.
                    float x = event.values[0];
    				float y =  event.values[1];
    				float z = event.values[2];
    				listener.orientationChange(x, y, z);
                }

            }
        }

        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
        	System.currentTimeMillis();
        }


    }

	/**
	 * This value only changes when a heading is computed from a fresh accelerometer/magnetic pair.
	 */
	public float getAzimuth() {
		return orientation[0];
	}
    public int getShakeThreshold() {
        return shakeThreshold;
    }
    public int getShakeInterval() {
        return shakeInterval;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Only the counts are cleared; tiltEnabled and orientationEnabled keep their values. Any
     * exception raised while unregistering is ignored.
     */
    public void reset() {
        motionRefs = 0;
        shakeRefs = 0;
        orientationRefs = 0;
        extraRefs = 0;

        try {
            unregisterIfIdle();
        } catch (Exception e) {
        }
    }
}
