package com.cydezo.module.vod.previewseekbar.base;

/**
 * A seek bar whose drag is reported as a preview: start when the user touches it, each progress
 * change while dragging, and stop when the user lets go.
 */
public interface PreviewView {

    int getProgress();

    int getMax();

    void addOnPreviewChangeListener(OnPreviewChangeListener listener);

    void removeOnPreviewChangeListener(OnPreviewChangeListener listener);

    interface OnPreviewChangeListener {
        void onStartPreview(PreviewView previewView);

        void onStopPreview(PreviewView previewView);

        void onPreview(PreviewView previewView, int progress, boolean fromUser);
    }
}
