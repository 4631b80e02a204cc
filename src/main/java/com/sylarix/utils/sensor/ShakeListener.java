package com.sylarix.utils.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Accelerometer listener that recognises a shake (acceleration above 15 m/s², at most once a
 * second) and tells the context when it implements OnShakeListener.
 */
public class ShakeListener implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    private static final float THRESHOLD = 15f;
    private static final long INTERVAL_MS = 1000;

    private final Context context;
    private long lastShake;

    public ShakeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double magnitude = Math.sqrt(x * x + y * y + z * z);
        long now = System.currentTimeMillis();
        if (magnitude > THRESHOLD && now - lastShake > INTERVAL_MS) {
            lastShake = now;
            if (context instanceof OnShakeListener) {
                ((OnShakeListener) context).onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
