package com.util.share;

import android.app.Activity;

/** The push-setting screen's name for {@link ShareDialogBuilder}; its builder is ShareBuilder. */
public class ShareAction extends ShareDialogBuilder {

    ShareAction(ShareDialogBuilder.Builder builder) {
        super(builder);
    }

    public static class ShareBuilder extends ShareDialogBuilder.Builder {
        public ShareBuilder(Activity activity) {
            super(activity);
        }
    }
}
