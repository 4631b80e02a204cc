/*
 * Adds nothing to QmCameraPreview; both constructors pass their arguments straight to the parent.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;

import com.sylarix.widget.pushstream.QmCameraPreview;

public class CameraPreview extends QmCameraPreview {
    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
