/*
 * Detects shakes from accelerometer readings. start registers this listener at the fastest sensor
 * rate. Each reading is marked as a shake sample when its acceleration exceeds the threshold, and
 * the mark and its timestamp are pushed into a sliding ShakeWindow. When the window reports a
 * sustained shake, it is emptied and the OnShakeListener is called. Window samples form a linked
 * list whose nodes are recycled through NodePool, so steady readings allocate no new nodes. stop
 * unregisters the listener and discards the window contents.
 */
package tv.fennevel.analytics.dog;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ShakeDetector implements SensorEventListener {

    public interface OnShakeListener {
        void onShake(ShakeDetector detector);
    }

    /**
     * These are compared with the accelerometer's acceleration in m/s², which includes gravity of
     * about 9.8. A device at rest therefore stays below even the low threshold.
     */
    public static final int LOW_THRESHOLD = 11;
    public static final int MID_THRESHOLD = 13;
    public static final int HIGH_THRESHOLD = 15;

    private static final int DEFAULT_THRESHOLD = HIGH_THRESHOLD;

    public ShakeDetector(OnShakeListener listener) {
        this.listener = listener;
    }

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private int threshold = DEFAULT_THRESHOLD;
    private final ShakeWindow window = new ShakeWindow();
    private final OnShakeListener listener;

    /**
     * Returns true straight away if already started, and the passed manager is then ignored.
     * Returns false and registers nothing when the device has no accelerometer.
     */
    public boolean start(@NonNull SensorManager sensorManager) {
        if (null != accelerometer) {
            return true;
        }
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (null != accelerometer) {
            this.sensorManager = sensorManager;
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
        }
        return null != accelerometer;
    }

    /**
     * Does nothing if start never found a sensor. Clearing the window returns its nodes to the
     * pool, so a later start begins with no history.
     */
    public void stop() {
        if (null != accelerometer) {
            window.clear();
            sensorManager.unregisterListener(this, accelerometer);
            sensorManager = null;
            accelerometer = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final boolean shake = isAboveThreshold(event);
        final long timestamp = event.timestamp;
        window.add(timestamp, shake);
        // The window is cleared before notifying, so one physical shake fires only once and the
        // next shake must fill the window again.
        if (window.isShaking()) {
            window.clear();
            listener.onShake(this);
        }
    }

    private boolean isAboveThreshold(SensorEvent event) {
        final float x = event.values[0];
        final float y = event.values[1];
        final float z = event.values[2];
        // This is the squared magnitude, compared with the squared threshold so no square root is
        // needed. Example: x=10, y=10, z=0 gives 200, which is below 15²=225 but above 13²=169.
        final float magnitude = x * x + y * y + z * z;
        return (double) magnitude > threshold * threshold;
    }

    /**
     * Takes effect from the next reading and is not range-checked.
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    static class ShakeSample {
        long timestamp;
        boolean shake;
        ShakeSample next;
    }

    static class NodePool {
        private ShakeSample head;

        /**
         * Takes a node from the free list if one is there, and otherwise allocates a new one.
         */
        ShakeSample obtain() {
            ShakeSample node = head;
            if (null == node) {
                node = new ShakeSample();
            } else {
                head = node.next;
            }
            return node;
        }

        void release(ShakeSample node) {
            node.next = head;
            head = node;
        }

    }

    static class ShakeWindow {
        /**
         * Timestamps are SensorEvent nanoseconds: a window of 0.5 s, a required span of 0.25 s,
         * and at least four samples kept.
         */
        private static final long WINDOW_NANOS = 500_000_000;
        private static final long MIN_SPAN_NANOS = 250_000_000;
        private static final int MIN_COUNT = 4;

        private final NodePool pool = new NodePool();
        private ShakeSample oldest;
        private ShakeSample newest;
        private int size;
        private int shakeCount;

        void add(long timestamp, boolean shake) {
            // Old samples are dropped before the new one is linked in, so the window is measured
            // back from the newest timestamp.
            expire(timestamp - WINDOW_NANOS);

            final ShakeSample sample = pool.obtain();

            sample.timestamp = timestamp;
            sample.shake = shake;
            // A recycled node may still point at its old successor, so the link is reset.
            sample.next = null;

            if (null != newest) {
                newest.next = sample;
            }
            newest = sample;

            if (null == oldest) {
                oldest = newest;
            }
            size++;
            if (shake) {
                shakeCount++;
            }
        }

        void clear() {
            while (null != oldest) {
                // This local shadows the field so that the node can be released after the head
                // moves on.
                final ShakeSample oldest = this.oldest;
                this.oldest = oldest.next;
                pool.release(oldest);
            }

            newest = null;
            size = 0;
            shakeCount = 0;
        }

        void expire(long earliestValidTimestamp) {
            // Expiry stops once size falls to three, so a sparse stream keeps a few stale samples
            // and the window still has four after the next add. Comparing by subtraction keeps the
            // test correct even if the nanosecond values wrap.
            while (size >= MIN_COUNT
                    && null != oldest
                    && earliestValidTimestamp - oldest.timestamp > 0) {
                final ShakeSample oldest = this.oldest;
                if (oldest.shake) {
                    shakeCount--;
                }
                size--;

                this.oldest = oldest.next;
                // When the last node is removed, newest is also reset so that add starts a fresh
                // list.
                if (null == this.oldest) {
                    newest = null;
                }
                pool.release(oldest);
            }
        }

        /**
         * The returned nodes are live pool members and are reused after expire or clear.
         */
        List<ShakeSample> toList() {
            final ArrayList<ShakeSample> list = new ArrayList<>();
            for (ShakeSample n = oldest; n != null; n = n.next) {
                list.add(n);
            }
            return list;
        }

        /**
         * A shake needs a span of at least 0.25 s and at least about three quarters of the samples
         * marked. For example, size 10 needs 5+2=7 marked samples, and size 4 needs 3. A single
         * sample has span 0 and never counts.
         */
        boolean isShaking() {
            return null != newest
                    && null != oldest
                    && newest.timestamp - oldest.timestamp >= MIN_SPAN_NANOS
                    && shakeCount >= (size >> 1) + (size >> 2);
        }
    }
}
