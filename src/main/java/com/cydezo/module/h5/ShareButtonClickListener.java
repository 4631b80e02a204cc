/*
 * Click listener for a share option inside a BottomDialog; it holds the dialog, the share title,
 * content, image and URL, and a share result listener, and forwards all of them with the clicked
 * View to BrowserActivity.onShareOptionClick.
 */
package com.cydezo.module.h5;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.umeng.socialize.UMShareListener;

public final class ShareButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final BrowserActivity activity;
    private final BottomDialog dialog;
    private final String shareTitle;
    private final String shareContent;
    private final String shareImage;
    private final String shareUrl;
    /**
     * Passed through unchanged, so the share result reaches whichever listener the creator of this
     * click listener supplied.
     */
    private final UMShareListener shareListener;

    ShareButtonClickListener(BrowserActivity activity, BottomDialog dialog, String shareTitle, String shareContent, String shareImage, String shareUrl, UMShareListener shareListener) {
        this.activity = activity;
        this.dialog = dialog;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImage = shareImage;
        this.shareUrl = shareUrl;
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7018, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Only the View changes from click to click; the other six values are fixed per listener,
        // so the same instance can be set on several buttons of one dialog.
        activity.onShareOptionClick(dialog, shareTitle, shareContent, shareImage, shareUrl, shareListener, v);
    }
}
