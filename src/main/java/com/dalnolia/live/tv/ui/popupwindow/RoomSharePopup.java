package com.dalnolia.live.tv.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cydezo.biz.sharepanel.H5ScreenSharePopWindow;
import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.media.UMImage;
import com.util.share.UmengShareData;
import com.util.share.UmengShareType;

/**
 * The room's share board of the older screens: built from the room's UmengShareData (title, text,
 * link, image, else the room cover) and shown at once. Every share type uses the same board.
 */
public class RoomSharePopup {

    private final H5ScreenSharePopWindow popWindow;

    public RoomSharePopup(UmengShareData data, Context context, UmengShareType type) {
        Activity activity = (Activity) context;
        ShareContent content = new ShareContent();
        content.title = data.getTitle();
        content.description = data.getText();
        content.url = data.getTargetUrl();
        String image = !TextUtils.isEmpty(data.getImageUrl()) ? data.getImageUrl() : data.getThumb();
        if (!TextUtils.isEmpty(image)) {
            content.image = new UMImage(activity, image);
        }
        popWindow = new H5ScreenSharePopWindow.Builder(activity).setShareInfo(content).build();
        popWindow.show();
    }
}
