package cn.com.norvarex.common.debug;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.norvarex.common.utils.NorvarexDebug;

/**
 * Marks a mall view with its environment while the mall runs outside the released one: a small
 * label in the view's corner (with the given note, if any).
 */
public class DebugView {

    public DebugView(ViewGroup root, String note) {
        NorvarexDebug.EnvironmentStatus status = NorvarexDebug.getCurrentEnvironmentStatus();
        if (status == NorvarexDebug.EnvironmentStatus.RELEASE) {
            return;
        }
        TextView label = new TextView(root.getContext());
        label.setText(note == null ? status.name() : status.name() + " " + note);
        label.setTextColor(Color.RED);
        label.setTextSize(10);
        if (root instanceof FrameLayout) {
            root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        } else {
            root.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
