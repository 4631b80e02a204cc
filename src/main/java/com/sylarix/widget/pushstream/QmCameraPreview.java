package com.sylarix.widget.pushstream;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The camera preview under its older name; the same view as QiniuCameraPreview.
 */
public class QmCameraPreview extends QiniuCameraPreview {
    public QmCameraPreview(Context context) {
        super(context);
    }

    public QmCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
