package com.cydezo.module.vod.previewseekbar;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.cydezo.module.vod.previewseekbar.base.PreviewView;

import java.util.ArrayList;
import java.util.List;

/**
 * A SeekBar that reports the user's drag to its OnPreviewChangeListeners: onStartPreview on touch,
 * onPreview for each progress change, onStopPreview on release.
 */
public class PreviewSeekBar extends AppCompatSeekBar implements PreviewView {

    private final List<OnPreviewChangeListener> listeners = new ArrayList<>();

    public PreviewSeekBar(Context context) {
        super(context);
        init();
    }

    public PreviewSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PreviewSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (OnPreviewChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onPreview(PreviewSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                for (OnPreviewChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onStartPreview(PreviewSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                for (OnPreviewChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onStopPreview(PreviewSeekBar.this);
                }
            }
        });
    }

    @Override
    public void addOnPreviewChangeListener(OnPreviewChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeOnPreviewChangeListener(OnPreviewChangeListener listener) {
        listeners.remove(listener);
    }
}
