/*
 * Chooses camera settings from the lists a camera reports: a picture size close to 1.77:1 that
 * fits within 1280x720, and a flash mode for on or off. A null or empty list yields null.
 */
package com.live.stream.camera;

import android.hardware.Camera;
import android.hardware.Camera.Size;

import com.live.stream.utils.Logs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtil {

    /*
     * Select the widest picture size with a 1.77 aspect ratio that fits in 1280x720
     */
    public static Size selectPictureSize(List<Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        List<CandidateSize> candidates = new ArrayList<CandidateSize>();

        // The ratio is the long side over the short side; 1280x720 gives 1.778, which is within
        // 0.02 of 1.77, while 640x480 gives 1.333 and is skipped.
        final double THRESHOLD = 0.02;
        final int MAX_PICTURE_WIDTH = 1280;
        final int MAX_PICTURE_HEIGHT = 720;
        final double ASPECT_RATIO = 1.77f;
        for (int i = 0, size = sizes.size(); i < size; i++) {
            Size s = sizes.get(i);

            Logs.w("CameraUtil", String.format("camera supported picture size %dx%d", s.width, s.height));
            if (Math.abs((double) Math.max(s.width, s.height) / Math.min(s.width, s.height) - ASPECT_RATIO) > THRESHOLD) {
                continue;
            }

            // These bounds depend on orientation: 720x1280 passes the ratio test but fails here
            // because its height is over 720, and 1920x1080 fails on width.
            if (s.width > MAX_PICTURE_WIDTH || s.height > MAX_PICTURE_HEIGHT) {
                continue;
            }
            // The index into the original list is kept so the chosen element is returned exactly
            // as the camera listed it.
            candidates.add(new CandidateSize(i, s));
        }

        int matchedIndex = -1;
        if (!candidates.isEmpty()) {
            // Widest first; equal widths keep list order because Collections.sort is stable.
            Collections.sort(candidates, new Comparator<CandidateSize>() {

                @Override
                public int compare(CandidateSize lhs, CandidateSize rhs) {
                    return rhs.size.width - lhs.size.width;
                }
            });

            matchedIndex = candidates.get(0).index;
        }
        // With no match, the first supported size is returned as the camera lists it.
        if (matchedIndex == -1) {
            return sizes.get(0);
        } else {
            return sizes.get(matchedIndex);
        }
    }

    /**
     * When open is true, torch beats on wherever each appears: on fills only an empty choice and
     * torch overwrites, so both [on, torch] and [torch, on] give torch. When open is false only
     * off qualifies, and no match returns null.
     */
    public static String selectFlashMode(List<String> modes, boolean open) {
        if (modes == null || modes.isEmpty()) {
            Logs.i("CameraUtil", String.format("camera do not support Flash"));
            return null;
        }
        String selectedModes = null;

        for (int i = 0, size = modes.size(); i < size; i++) {
            String mod = modes.get(i);

            if (open && mod.contentEquals(Camera.Parameters.FLASH_MODE_TORCH)) {
                selectedModes = mod;
            }
            if (open && mod.contentEquals(Camera.Parameters.FLASH_MODE_ON) && selectedModes == null) {
                selectedModes = mod;
            }
            if (!open && mod.contentEquals(Camera.Parameters.FLASH_MODE_OFF)) {
                selectedModes = mod;
            }
        }

        if (selectedModes != null) {
            Logs.i("CameraUtil", String.format("camera final Flashmode %s", selectedModes));
        }
        return selectedModes;

    }

    private static class CandidateSize {
        public int index;
        public Camera.Size size;

        public CandidateSize(int index, Size size)
        {
            this.index = index;
            this.size = size;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("CandidateSize{");
            sb.append("index=").append(index);
            sb.append(", size=").append(size);
            sb.append('}');
            return sb.toString();
        }
    }
}
