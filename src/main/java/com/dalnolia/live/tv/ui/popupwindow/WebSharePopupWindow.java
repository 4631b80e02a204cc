package com.dalnolia.live.tv.ui.popupwindow;

import android.app.Activity;
import android.text.TextUtils;

import com.cydezo.biz.sharepanel.H5ScreenSharePopWindow;
import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.media.UMImage;
import com.util.share.ShareDataH5;

/**
 * The share board of the older web pages: built from a page's ShareDataH5 (title, link, image)
 * and shown at once through the H5 share popup.
 */
public class WebSharePopupWindow {

    private final H5ScreenSharePopWindow popWindow;

    public WebSharePopupWindow(ShareDataH5 data, Activity activity) {
        ShareContent content = new ShareContent();
        content.title = data.getTitle();
        content.description = data.getText();
        content.url = data.getTargetUrl();
        if (!TextUtils.isEmpty(data.imageUrl)) {
            content.image = new UMImage(activity, data.imageUrl);
        }
        popWindow = new H5ScreenSharePopWindow.Builder(activity).setShareInfo(content).build();
        popWindow.show();
    }
}
