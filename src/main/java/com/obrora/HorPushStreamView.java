/*
 * Adds nothing to PushStreamView; both constructors only forward to the parent.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;

public class HorPushStreamView extends PushStreamView {

    public HorPushStreamView(Context context) {
        super(context);
    }

    public HorPushStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
