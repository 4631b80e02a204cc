package com.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base fragment of the IM screens.
 */
public class TFragment extends Fragment {

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) getView().findViewById(resId);
    }
}
