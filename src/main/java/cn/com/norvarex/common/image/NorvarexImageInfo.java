package cn.com.norvarex.common.image;

import android.graphics.drawable.Drawable;

/**
 * What picture to load and how: its url, the corner radius (px, 0 for none), and the pictures
 * shown while loading and after a failure.
 */
public class NorvarexImageInfo {
    public final String url;
    public final int radius;
    public final Drawable placeHolderImage;
    public final Drawable failedImage;

    private NorvarexImageInfo(Builder builder) {
        url = builder.url;
        radius = builder.radius;
        placeHolderImage = builder.placeHolderImage;
        failedImage = builder.failedImage;
    }

    public static class Builder {
        private String url;
        private int radius;
        private Drawable placeHolderImage;
        private Drawable failedImage;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setPlaceHolderImage(Drawable placeHolderImage) {
            this.placeHolderImage = placeHolderImage;
            return this;
        }

        public Builder setFailedImage(Drawable failedImage) {
            this.failedImage = failedImage;
            return this;
        }

        public NorvarexImageInfo build() {
            return new NorvarexImageInfo(this);
        }
    }
}
