/*
 * Holds the settings of one widget (an ad id, a resource id, an optional widget type, a URL and a
 * focus flag) in fields that are read only through getters. Callers fill a Builder with chained
 * setters and then call build, which copies the builder's current fields into a new instance.
 */
package cn.com.norvarex.common.bean;

import android.support.annotation.Nullable;

public class WidgetInfo {
    private String mAdId;
    private String mResourceId;
    /**
     * Stays null when the builder's setter is never called or is given null, so callers of
     * getWidgetType must handle null.
     */
    @Nullable
    private WidgetType mWidgetType;
    private String   mUrl;
    private boolean mNeedFocus;

    /**
     * Private, so build is the only way to make an instance; later changes to the builder do not
     * reach an instance already built.
     */
    private WidgetInfo(Builder builder) {
        mAdId = builder.mAdId;
        mResourceId = builder.mResourceId;
        mWidgetType = builder.mWidgetType;
        mUrl = builder.mUrl;
        mNeedFocus = builder.mNeedFocus;
    }



    public String getAdId() {
        return mAdId;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public boolean getNeedFocus() {
        return mNeedFocus;
    }

    public String getUrl() {
        return mUrl;
    }

    public WidgetType getWidgetType() {
        return mWidgetType;
    }

    public static final class Builder {
        private String mAdId;
        private String mResourceId;
        private WidgetType mWidgetType;
        private String mUrl;
        private boolean mNeedFocus;

        public Builder setAdId(String adId) {
            this.mAdId = adId;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            this.mResourceId = resourceId;
            return this;
        }

        public Builder setWidgetType(@Nullable WidgetType widgetType) {
            this.mWidgetType = widgetType;
            return this;
        }

        public Builder setUrl(String url) {
            this.mUrl = url;
            return this;
        }

        public Builder setNeedFocus(boolean needFocus) {
            this.mNeedFocus = needFocus;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several instances that
         * differ only in the fields set between calls.
         */
        public WidgetInfo build() {
            return new WidgetInfo(this);
        }

    }

    public enum WidgetType {
        TAG,
        CLOUND,
        INFO,
        VIDEOCLIP,
        NEWS,
        LOTTERY,
        BUBBLE,
        EASYSHOP,
        BASICWIKI,
        BASICMIX,
        ADINFO,
        VOTE,
        COUPONGIFT,
        CODEGIFT,
        ADGIFT,
        CARDGAME,
        GIFT,
        TEXT,
        GOODS,
        PRAISE,
        PIC,
        MAILL
    }
}
