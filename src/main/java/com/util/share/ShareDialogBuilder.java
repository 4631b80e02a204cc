package com.util.share;

import android.app.Activity;

import com.tellenex.ShareContent;
import com.tellenex.TelleNex;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a title, text, link and picture to one channel through the app's share SDK (TelleNex),
 * and tells the listener how it ended. The channel is the position in the channel list
 * (0 QQ, 1 Qzone, 2 WeChat, 3 Moments, 4 Weibo) unless setMedia/setPlatform chose one.
 */
public class ShareDialogBuilder {

    private final Activity activity;
    private final SHARE_MEDIA[] channels;
    private final SHARE_MEDIA media;
    private final String title;
    private final String text;
    private final String url;
    private final Object image;
    private final ShareResultListener listener;

    ShareDialogBuilder(Builder builder) {
        activity = builder.activity;
        channels = builder.channels;
        media = builder.media;
        title = builder.title;
        text = builder.text;
        url = builder.url;
        image = builder.image;
        listener = builder.listener;
    }

    /** Shares to the channel at position; type says what is shared (a room, an anchor, a page) and is kept by the caller. */
    public void share(final int position, int type) {
        SHARE_MEDIA platform = media != null ? media
                : (position >= 0 && position < channels.length ? channels[position] : null);
        if (platform == null) {
            if (listener != null) {
                listener.onShareError(position, new IllegalArgumentException("no share channel " + position));
            }
            return;
        }
        ShareContent content = new ShareContent();
        content.title = title;
        content.description = text;
        content.url = url;
        if (image != null) {
            content.imageUrl = String.valueOf(image);
        }
        TelleNex.INSTANCE.share(activity, content, platform, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA p) {
                if (listener != null) {
                    listener.onShareSuccess(position);
                }
            }

            @Override
            public void onError(SHARE_MEDIA p, Throwable t) {
                if (listener != null) {
                    listener.onShareError(position, t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA p) {
                if (listener != null) {
                    listener.onShareCancel(position);
                }
            }
        });
    }

    /** The same as {@link #share(int, int)}. */
    public void show(int position, int type) {
        share(position, type);
    }

    /** Lets go of the share SDK's hold on the finishing activity. */
    public static void release(Activity activity) {
        UMShareAPI.get(activity).release();
    }

    public static class Builder {
        private final Activity activity;
        private SHARE_MEDIA[] channels = ShareChannels.all();
        private SHARE_MEDIA media;
        private String title;
        private String text;
        private String url;
        private Object image;
        private ShareResultListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setChannels(SHARE_MEDIA[] channels) {
            this.channels = channels;
            return this;
        }

        public Builder setMedia(SHARE_MEDIA media) {
            this.media = media;
            return this;
        }

        public Builder setPlatform(SHARE_MEDIA media) {
            return setMedia(media);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setContent(String content) {
            return setText(content);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTargetUrl(String url) {
            return setUrl(url);
        }

        /** The picture's url. */
        public Builder setImage(Object image) {
            this.image = image;
            return this;
        }

        public Builder setListener(ShareResultListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setListener(final ShareListener l) {
            return setListener(l == null ? null : new ShareResultListener() {
                @Override
                public void onShareSuccess(int position) {
                    l.onComplete(position);
                }

                @Override
                public void onShareError(int position, Throwable throwable) {
                    l.onError(position, throwable);
                }

                @Override
                public void onShareCancel(int position) {
                    l.onCancel(position);
                }
            });
        }

        public ShareDialogBuilder build() {
            return new ShareDialogBuilder(this);
        }
    }
}
