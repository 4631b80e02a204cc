/*
 * Collects settings for a NorvarexNativeBinder through chained setters, each of which stores one
 * value and returns this builder. build hands the builder to the NorvarexNativeBinder constructor.
 * NorvarexLVLib.installPlugin later reads fields with the same names from that binder to decide
 * which Lua plugins to create.
 */
package cn.com.norvarex.lua.binder;

import android.view.ViewGroup;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;

public class NativeBinderBuilder {


    protected Platform mPlatform;
    /**
     * Every optional feature flag defaults to off, so a builder with no setter calls enables none
     * of them.
     */
    protected boolean needCacheData = false;
    protected boolean needCompress = false;
    protected boolean needUrlEncode = false;
    protected boolean needMd5 = false;
    protected boolean needAes = false;
    /**
     * Unlike the other flags, this one defaults to true.
     */
    protected boolean isFullScreen = true;

    protected IPlatformLoginInterface mPlatformLoginInterface;
    protected ViewGroup rootView;
    protected String mTag;

    public NativeBinderBuilder setPlatform(Platform platform) {
        mPlatform = platform;
        return this;
    }

    public NativeBinderBuilder needCacheData(boolean needCacheData) {
        this.needCacheData = needCacheData;
        return this;
    }

    public NativeBinderBuilder needMd5(boolean needMd5) {
        this.needMd5 = needMd5;
        return this;
    }

    public NativeBinderBuilder setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface) {
        mPlatformLoginInterface = platformLoginInterface;
        return this;
    }

    public NativeBinderBuilder needAes(boolean needAes) {
        this.needAes = needAes;
        return this;
    }

    public NativeBinderBuilder needUrlEncode(boolean needUrlEncode) {
        this.needUrlEncode = needUrlEncode;
        return this;
    }

    public NativeBinderBuilder needCompress(boolean needCompress) {
        this.needCompress = needCompress;
        return this;
    }


    public NativeBinderBuilder setRootView(ViewGroup rootView) {
        this.rootView = rootView;
        return this;
    }

    public NativeBinderBuilder isFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        return this;
    }

    public NativeBinderBuilder setTag(String tag) {
        this.mTag = tag;
        return this;
    }

    /**
     * Each call creates a new binder from the builder's current values.
     */
    public NorvarexNativeBinder build() {
        NorvarexNativeBinder nativeBinder = new NorvarexNativeBinder(this);
        return nativeBinder;
    }

}
