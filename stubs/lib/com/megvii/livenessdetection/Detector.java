// Stand-in for the Megvii liveness SDK's detector (com.megvii.livenessdetection.Detector): the state its result notifier
// (DetectionNotifier, in the tree) reads and changes. No frames are analysed here.
package com.megvii.livenessdetection;

import java.util.LinkedList;
import java.util.Queue;

public class Detector {

    public enum DetectionType {NONE, BLINK, MOUTH, POS_PITCH, POS_YAW, DONE}

    public interface DetectionListener {
        void onFrameDetected(long timeLeftMs, com.megvii.livenessdetection.impl.DetectionResult result);

        DetectionType onDetectionSuccess(com.megvii.livenessdetection.impl.DetectionResult result);
    }

    public interface DetectionTypeListener {
        void onDetectionTypeChanged(DetectionType type);
    }

    public static class DetectionConfig {
        public long timeout = 10000L;
    }

    /** The detector's worker: the detector it serves. */
    static class DetectionWorker {
        final Detector detector;

        DetectionWorker(Detector detector) {
            this.detector = detector;
        }
    }

    long stepStartTime;
    DetectionConfig detectionConfig = new DetectionConfig();
    DetectionType detectionType = DetectionType.NONE;
    final Queue<byte[]> pendingFrames = new LinkedList<>();
    DetectionTypeListener detectionTypeListener;

    /** Starts the given step now. */
    void changeDetectionType(DetectionType type) {
        detectionType = type;
        stepStartTime = System.currentTimeMillis();
        if (detectionTypeListener != null) {
            detectionTypeListener.onDetectionTypeChanged(type);
        }
    }

    /** Detection is over: no step is timed any more. */
    void finishDetection() {
        stepStartTime = 0L;
    }
}
