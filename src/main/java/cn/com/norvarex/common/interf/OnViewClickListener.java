package cn.com.norvarex.common.interf;

import android.view.View;

/**
 * Told that a view of a plugin was tapped.
 */
public interface OnViewClickListener {
    void onClick(View view);
}
