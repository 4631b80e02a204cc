/*
 * Callback for the state of a text link, bound to one ListFragment. Each call passes the boolean
 * state and the TextLinkBean to the fragment's onTextLinkExposed, unless a hotfix patch handles
 * the call.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.TextLinkBean;
import com.cydezo.module.homepage.listener.TextLinkListener;

public final class TextLinkClickListener implements TextLinkListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; every state change is forwarded to this fragment.
     */
    private final ListFragment listFragment;

    TextLinkClickListener(ListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onTextLinkState(boolean state, TextLinkBean textLinkBean) {
        // For the patch argument array, the boolean is boxed as a Byte, 1 for true and 0 for
        // false, while the declared parameter type stays Boolean.TYPE.
        if (!PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0), textLinkBean}, this, changeQuickRedirect, false, 7789, new Class[]{Boolean.TYPE, TextLinkBean.class}, Void.TYPE).isSupported) {
            this.listFragment.onTextLinkExposed(state, textLinkBean);
        }
    }
}
