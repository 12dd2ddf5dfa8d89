package com.privetix.third.ad;

/**
 * Hears MotionDetector: heading, shake, tilt and orientation changes.
 */
public interface MotionListener {

	void onHeadingChange(float heading);

	void onShake();

	void onTilt(float x, float y, float z);

	void orientationChange(float x, float y, float z);
}
