package cn.com.norvarex.common.interf;

import android.view.ViewGroup;

/**
 * The host view a live plugin draws into.
 */
public interface INorvarexLivePubView {
    ViewGroup getRootLayout();
}
