/*
 * Adapts TextLinkListener callbacks onto a FirstLevelFragment by passing each call's shown flag
 * and TextLinkBean straight to onTextLinkShown. The boolean is boxed as a Byte of 1 or 0 for
 * Robust's argument array, and the fragment is skipped when an installed patch reports
 * isSupported.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.TextLinkBean;
import com.cydezo.module.homepage.listener.TextLinkListener;

public final class TextLinkForwarder implements TextLinkListener {
    private final FirstLevelFragment fragment;

    public static ChangeQuickRedirect patchRedirect;

    TextLinkForwarder(FirstLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextLinkState(boolean shown, TextLinkBean textLinkBean) {
        if (!PatchProxy.proxy(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0), textLinkBean}, this, patchRedirect, false, 7647,
                new Class[]{Boolean.TYPE, TextLinkBean.class}, Void.TYPE).isSupported) {
            fragment.onTextLinkShown(shown, textLinkBean);
        }
    }
}
