package com.util.share;

import android.app.Activity;

/** The chat panel's name for {@link ShareDialogBuilder}. */
public class ShareHelper extends ShareDialogBuilder {

    ShareHelper(ShareDialogBuilder.Builder builder) {
        super(builder);
    }

    public static class Builder extends ShareDialogBuilder.Builder {
        public Builder(Activity activity) {
            super(activity);
        }
    }
}
