/*
 * Forwards text-link visibility callbacks, with the in-view flag and TextLinkBean, to
 * reportTextLink on the RecommendTabFragment held since construction.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.TextLinkBean;

import com.cydezo.module.homepage.listener.TextLinkListener;

public final class RecommendTextLinkListener implements TextLinkListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecommendTabFragment fragment;

    RecommendTextLinkListener(RecommendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextLinkState(boolean inView, TextLinkBean textLink) {
        // The flag is boxed as a Byte of 1 or 0 for PatchProxy while the Class array lists
        // boolean.class then TextLinkBean.class, in parameter order.
        if (PatchProxy.proxy(new Object[]{new Byte(inView ? (byte) 1 : (byte) 0), textLink}, this, changeQuickRedirect,
                false, 8012, new Class[]{boolean.class, TextLinkBean.class}, void.class).isSupported) {
            return;
        }
        fragment.reportTextLink(inView, textLink);
    }
}
