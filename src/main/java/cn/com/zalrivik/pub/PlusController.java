package cn.com.zalrivik.pub;

import android.content.Context;

import cn.com.norvarex.common.interf.ICloudWindowShowListener;
import cn.com.norvarex.common.interf.IConnectProvider;
import cn.com.norvarex.common.interf.IMediaControlListener;
import cn.com.norvarex.common.interf.IOutsideLinkListener;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.interf.ITagClickListener;
import cn.com.norvarex.common.interf.ITagShowListener;
import cn.com.norvarex.common.interf.IWedgeListener;
import cn.com.norvarex.common.interf.IWidgetClickListener;
import cn.com.norvarex.common.interf.IWidgetCloseListener;
import cn.com.norvarex.common.interf.IWidgetEmptyListener;
import cn.com.norvarex.common.interf.IWidgetLongClickListener;
import cn.com.norvarex.common.interf.IWidgetShowListener;
import cn.com.norvarex.common.interf.OnViewClickListener;

/**
 * Base of the plugin controllers of a VideoPlusView: keeps the source, its provider, the host's
 * login and listeners, and what the host last said (orientation, direction, wedge volume).
 * Subclasses hand these to their plugins.
 */
public abstract class PlusController {
    private final VideoPlusView videoPlusView;
    private PlusSource plusSource;
    private Provider provider;
    private boolean portrait = true;
    private boolean positive = true;
    private float wedgeVolume = 1f;
    private IPlatformLoginInterface platformLoginInterface;
    private IWidgetClickListener widgetClickListener;
    private IWidgetCloseListener widgetCloseListener;
    private IWidgetShowListener widgetShowListener;
    private IWidgetEmptyListener widgetEmptyListener;
    private IWidgetLongClickListener widgetLongClickListener;
    private OnViewClickListener onViewClickListener;
    private IWedgeListener wedgeListener;
    private IConnectProvider connectProvider;
    private IMediaControlListener mediaControlListener;
    private ICloudWindowShowListener cloudWindowShowListener;
    private ITagShowListener tagShowListener;
    private ITagClickListener tagClickListener;
    private IOutsideLinkListener outsideLinkListener;

    public PlusController(VideoPlusView videoPlusView) {
        this.videoPlusView = videoPlusView;
    }

    public Context getContext() {
        return videoPlusView.getContext();
    }

    public void setPlusSource(PlusSource plusSource) {
        this.plusSource = plusSource;
        this.provider = plusSource != null ? plusSource.createProvider() : null;
    }

    public PlusSource getPlusSource() {
        return plusSource;
    }

    public void updateProvider(Provider provider) {
        this.provider = provider;
    }

    public Provider getProvider() {
        return provider;
    }

    public void openPreConfig() {
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void destroy() {
        plusSource = null;
    }

    public void onConfigurationChanged(boolean isPortrait) {
        this.portrait = isPortrait;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void closeCloudWindow() {
        if (cloudWindowShowListener != null) {
            cloudWindowShowListener.onShow(false);
        }
    }

    public void setPositive(boolean positive) {
        this.positive = positive;
    }

    public boolean isPositive() {
        return positive;
    }

    public void setWedgeVolume(float volume) {
        this.wedgeVolume = volume;
    }

    public float getWedgeVolume() {
        return wedgeVolume;
    }

    public boolean isPlaying() {
        return false;
    }

    public IPlatformLoginInterface getPlatformLoginInterface() { return platformLoginInterface; }

    public void setPlatformLoginInterface(IPlatformLoginInterface l) { platformLoginInterface = l; }

    public IWidgetClickListener getWidgetClickListener() { return widgetClickListener; }

    public void setWidgetClickListener(IWidgetClickListener l) { widgetClickListener = l; }

    public IWidgetCloseListener getWidgetCloseListener() { return widgetCloseListener; }

    public void setWidgetCloseListener(IWidgetCloseListener l) { widgetCloseListener = l; }

    public IWidgetShowListener getWidgetShowListener() { return widgetShowListener; }

    public void setWidgetShowListener(IWidgetShowListener l) { widgetShowListener = l; }

    public IWidgetEmptyListener getWidgetEmptyListener() { return widgetEmptyListener; }

    public void setWidgetEmptyListener(IWidgetEmptyListener l) { widgetEmptyListener = l; }

    public IWidgetLongClickListener getWidgetLongClickListener() { return widgetLongClickListener; }

    public void setWidgetLongClickListener(IWidgetLongClickListener l) { widgetLongClickListener = l; }

    public OnViewClickListener getOnViewClickListener() { return onViewClickListener; }

    public void setOnViewClickListener(OnViewClickListener l) { onViewClickListener = l; }

    public IWedgeListener getWedgeListener() { return wedgeListener; }

    public void setWedgeListener(IWedgeListener l) { wedgeListener = l; }

    public IConnectProvider getConnectProvider() { return connectProvider; }

    public void setConnectProvider(IConnectProvider p) { connectProvider = p; }

    public IMediaControlListener getMediaControlListener() { return mediaControlListener; }

    public void setMediaControlListener(IMediaControlListener l) { mediaControlListener = l; }

    public ICloudWindowShowListener getCloudWindowShowListener() { return cloudWindowShowListener; }

    public void setCloudWindowShowListener(ICloudWindowShowListener l) { cloudWindowShowListener = l; }

    public ITagShowListener getTagShowListener() { return tagShowListener; }

    public void setTagShowListener(ITagShowListener l) { tagShowListener = l; }

    public ITagClickListener getTagClickListener() { return tagClickListener; }

    public void setTagClickListener(ITagClickListener l) { tagClickListener = l; }

    public IOutsideLinkListener getOutsideLinkListener() { return outsideLinkListener; }

    public void setOutsideLinkListener(IOutsideLinkListener l) { outsideLinkListener = l; }
}
