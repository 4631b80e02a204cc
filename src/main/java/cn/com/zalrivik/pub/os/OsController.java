/*
 * Bridges a video view to a location presenter plugin built by reflection once, in the
 * constructor, with the view acting as its IVideoOslistener. Setting a source or updating the
 * provider reconfigures that same plugin: key and package name, video type, path and title, render
 * size for the current orientation, screen size, and a set of listeners. Several listeners are
 * adapters that query the parent's media control listener on each call and fall back to fixed
 * defaults. The cached landscape and vertical sizes are reused whenever the orientation changes.
 */
package cn.com.zalrivik.pub.os;

import android.content.Context;

import cn.com.norvarex.common.interf.IMediaControlListener;
import cn.com.norvarex.common.interf.IPubOsController;
import cn.com.norvarex.common.interf.IVideoOslistener;
import cn.com.norvarex.common.interf.OnCurrentListener;
import cn.com.norvarex.common.interf.OnLiveListener;
import cn.com.norvarex.common.interf.OnMediaPlayingListener;
import cn.com.norvarex.common.interf.OnPositiveListener;
import cn.com.norvarex.common.utils.NorvarexPackageUtil;
import cn.com.norvarex.common.utils.NorvarexReflectUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.zalrivik.pub.Provider;
import cn.com.zalrivik.pub.PlusSource;
import cn.com.zalrivik.pub.PlusController;

public class OsController extends PlusController {
    /**
     * Video sizes copied from the provider in setOsConfig; onConfigurationChanged reads them, so
     * before a source is set they are all zero.
     */
    private int verticalVideoHeight;
    private int landscapeVideoHeight;
    private int verticalVideoWidth;
    private int landscapeVideoWidth;
    private IPubOsController osController;

    /**
     * Unlike the other controllers, the plugin is created here and never replaced; source changes
     * only reconfigure it.
     */
    OsController(VideoOsView videoPlusView) {
        super(videoPlusView);
        osController = (IPubOsController) NorvarexReflectUtil.getInstance(
                "cn.com.norvarex.keep.LocationPresenter",
                new Class[]{Context.class, IVideoOslistener.class},
                new Object[]{getContext(), videoPlusView});
    }

    @Override
    public void setPlusSource(PlusSource provider) {
        super.setPlusSource(provider);
        setOsConfig();
    }

    /**
     * Expects getProvider to return a provider, as its sizes are read before any null check.
     */
    private void setOsConfig() {
        Provider provider = getProvider();
        landscapeVideoHeight = provider.getLandscapeVideoHeight();
        landscapeVideoWidth = provider.getLandscapeVideoWidth();
        verticalVideoHeight = provider.getVerticalVideoHeight();
        verticalVideoWidth = provider.getVerticalVideoWidth();
        if (osController != null) {
            // The plugin key is paired with the host app's package name.
            osController.setKey(provider.getKey(), NorvarexPackageUtil.getPackageName(getContext()));
            osController.setVideoType(provider.getVideoType());
            // The render view gets height then width; for example, in portrait with a vertical
            // size of 405 high by 720 wide the call is setVideoRenderView(405, 720).
            if (!NorvarexUIUtil.isScreenOriatationPortrait(getContext())) {
                if (osController != null) {
                    osController.setVideoRenderView(landscapeVideoHeight,
                            landscapeVideoWidth);
                }
            } else {
                osController.setVideoRenderView(verticalVideoHeight,
                        verticalVideoWidth);
            }
            osController.setVideoPath(provider.getVideoPath());
            osController.setVideoTitle(provider.getVideoTitle());
            osController.setMediaControlListener(getMediaControlListener());
            // Current position is fetched on each call, so a media listener set later is still
            // seen; with none it reports 0.
            osController.setCurrentListener(new OnCurrentListener() {
                @Override
                public long getCurrentPosition() {
                    IMediaControlListener mediaControlListener = getMediaControlListener();
                    if (mediaControlListener == null) {
                        return 0;
                    }
                    return mediaControlListener.getCurrentPosition();
                }
            });
            // Defaults to true unless the media listener is an ExpandMediaControlListener, which
            // then decides.
            osController.setPositiveListener(new OnPositiveListener() {
                @Override
                public boolean getPositive() {
                    IMediaControlListener mediaControlListener = getMediaControlListener();
                    if (mediaControlListener != null && mediaControlListener instanceof IMediaControlListener.ExpandMediaControlListener) {
                        return ((IMediaControlListener.ExpandMediaControlListener) mediaControlListener).isPositive();
                    }
                    return true;
                }
            });
            // Defaults to false; only a LeMediaControlListener can report a live stream.
            osController.setLiveListener(new OnLiveListener() {
                @Override
                public boolean isLive() {
                    IMediaControlListener mediaControlListener = getMediaControlListener();
                    if (mediaControlListener != null && mediaControlListener instanceof IMediaControlListener.LeMediaControlListener) {
                        return ((IMediaControlListener.LeMediaControlListener) mediaControlListener).isLive();
                    }
                    return false;
                }
            });

            // Like the positive check, this answers true unless an ExpandMediaControlListener
            // reports otherwise.
            osController.setMediaPlayingListener(new OnMediaPlayingListener() {
                @Override
                public boolean isMediaPlaying() {
                    IMediaControlListener mediaControlListener = getMediaControlListener();
                    if (mediaControlListener != null && mediaControlListener instanceof IMediaControlListener.ExpandMediaControlListener) {
                        return ((IMediaControlListener.ExpandMediaControlListener) mediaControlListener).isMediaPlaying();
                    }
                    return true;
                }
            });
            osController.setCloudWindowShowListener(getCloudWindowShowListener());
            osController.setTagShowListener(getTagShowListener());
            osController.setWidgetShowListener(getWidgetShowListener());
            osController.setOutsideLinkListener(getOutsideLinkListener());
            osController.setTagClickListener(getTagClickListener());
            osController.setWidgetClickListener(getWidgetClickListener());
            // Screen width and height are read at configuration time and are not refreshed on
            // rotation.
            osController.setScreenSize(NorvarexUIUtil.getScreenWidth(getContext()),
                    NorvarexUIUtil.getScreenHeight(getContext()));
            osController.setWidgetCloseListener(getWidgetCloseListener());
        }
    }


    /**
     * Re-runs the full configuration on the existing plugin, re-registering every listener.
     */
    @Override
    public void updateProvider(Provider provider) {
        super.updateProvider(provider);
        setOsConfig();
    }

    /**
     * Sizes are picked from the flag, not from the screen state, and the render view is updated
     * before the plugin hears of the change.
     */
    @Override
    public void onConfigurationChanged(boolean isPortrait) {
        super.onConfigurationChanged(isPortrait);
        if (osController != null) {
            if (isPortrait) {
                osController.setVideoRenderView(verticalVideoHeight,
                        verticalVideoWidth);
            } else {
                osController.setVideoRenderView(landscapeVideoHeight,
                        landscapeVideoWidth);
            }
            osController.onConfigurationChanged(isPortrait);
        }
    }

    @Override
    public void start() {
        if (osController != null) {
            osController.start();
        }
    }

    @Override
    public void stop() {
        if (osController != null) {
            osController.stop();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (osController != null) {
            osController.destroy();
        }
    }

    /**
     * The parent closes first, then the plugin is told the cloud window closed.
     */
    @Override
    public void closeCloudWindow() {
        super.closeCloudWindow();
        if (osController != null) {
            osController.onCloseCloudWindow();
        }
    }

    @Override
    public void setPositive(boolean positive) {
        super.setPositive(positive);
        // The field is read once into a local, so the check and the call use the same reference.
        IPubOsController pubOsController = osController;
        if (pubOsController != null) {
            pubOsController.setPositive(positive);
        }
    }
}
