// Stand-in for the Zhima credit container's title bar (com.antgroup.zmxy.mobile.android.container.ui.TitleBar): a text title.
package com.antgroup.zmxy.mobile.android.container.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleBar extends TextView {
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
