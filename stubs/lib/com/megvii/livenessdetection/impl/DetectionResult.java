// Stand-in for the Megvii liveness SDK's per-frame result (com.megvii.livenessdetection.impl.DetectionResult).
package com.megvii.livenessdetection.impl;

public class DetectionResult {
}
