/*
 * Fixes the first child at the bounds this frame had on its first layout pass, relative to the
 * frame. Later passes reuse those stored bounds even if the frame has resized since.
 */
package com.cydezo.module.vod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyRelativeLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Child bounds taken from the first onLayout call; isFist is cleared once they are stored.
     */
    private boolean isFist = true;
    private int mL,mT,mR,mB;

    // 只记录首次布局的位置，之后子View始终按该位置布局
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t),
                new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 16444,
                new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (isFist) {
            // Bounds are relative to this frame, so left and top are zero and right and bottom are
            // the first width and height.
            mL = 0;
            mT = 0;
            mR = r - l;
            mB = b - t;
            isFist = false;
        }
        // Only child 0 is positioned here, so the frame needs at least one child; any other
        // children are not laid out by this method.
        this.getChildAt(0).layout(mL,mT,mR,mB);
    }
}
