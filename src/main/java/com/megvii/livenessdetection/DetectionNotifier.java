/*
 * Runnable that hands one detection result to a listener, then either switches the owning detector
 * to the step type the listener returns or marks detection DONE and drops its queued frames.
 */
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.impl.DetectionResult;

final class DetectionNotifier implements Runnable {
    private Detector.DetectionWorker owner;
    private Detector.DetectionListener listener;
    private DetectionResult result;

    DetectionNotifier(Detector.DetectionWorker owner, Detector.DetectionListener listener, DetectionResult result) {
        this.owner = owner;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        // Remaining time of the current step: step start + timeout - now
        this.listener.onFrameDetected(this.owner.detector.stepStartTime + this.owner.detector.detectionConfig.timeout - System.currentTimeMillis(), this.result);
        // The listener's return value picks the next step; null or DONE ends detection instead of
        // changing type.
        Detector.DetectionType detectionType = this.listener.onDetectionSuccess(this.result);
        if (detectionType != null && detectionType != Detector.DetectionType.DONE) {
            this.owner.detector.changeDetectionType(detectionType);
        } else {
            this.owner.detector.detectionType = Detector.DetectionType.DONE;
            // Frames still queued for the finished detection are discarded.
            this.owner.detector.pendingFrames.clear();
            if (this.owner.detector.detectionTypeListener != null) {
                this.owner.detector.detectionTypeListener.onDetectionTypeChanged(this.owner.detector.detectionType);
                // finishDetection is reached only inside this check, so without a type listener
                // detection is marked DONE but never finished.
                this.owner.detector.finishDetection();
            }
        }
    }
}
