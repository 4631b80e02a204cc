package com.util.share;

import android.app.Activity;

/** The room list's name for {@link ShareDialogBuilder}. */
public class ShareManager extends ShareDialogBuilder {

    ShareManager(ShareDialogBuilder.Builder builder) {
        super(builder);
    }

    public static class Builder extends ShareDialogBuilder.Builder {
        public Builder(Activity activity) {
            super(activity);
        }
    }
}
