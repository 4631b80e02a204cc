/*
 * Shows a static first-recharge page: onCreateView only inflates its layout and returns it, with
 * no arguments read and no views bound, unless Robust's PatchProxy reports a patch for the call,
 * in which case the patch's view is returned instead.
 */
package com.cydezo.biz.recharge.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;

public class FirstRechargeTwoFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The redirect field above is passed in so the proxy can decide whether a patched
        // onCreateView replaces the body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3707, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view =inflater.inflate(R.layout.biz_recharge_first_fragment_two, container, false);
        return view;
    }
}
