/*
 * Coordinates up to three plugins created by reflection for one live view: a mall helper, a live
 * manager and a HuYu controller. Setting a source or updating the provider rebuilds all three in
 * that order, each only when a platform login interface with a logged-in user exists, and each
 * receives the user's platform id plus the parent's listeners. Lifecycle calls fan out to
 * whichever plugins exist; resume, pause, wedge volume and play state concern only the live
 * manager, while openPreConfig reaches only the HuYu plugin.
 */
package cn.com.zalrivik.pub.live;

import android.content.Context;
import android.view.ViewGroup;

import cn.com.norvarex.common.bean.PlatformUserInfo;
import cn.com.norvarex.common.interf.IHuYuController;
import cn.com.norvarex.common.interf.IMallController;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.interf.IPubLiveController;
import cn.com.norvarex.common.interf.INorvarexLivePubView;
import cn.com.norvarex.common.utils.NorvarexReflectUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.zalrivik.pub.Provider;
import cn.com.zalrivik.pub.PlusSource;
import cn.com.zalrivik.pub.PlusController;

public class LiveController extends PlusController {
    private static final String mallViewHelperClassName = "cn.com.norvarex.keep.MallViewHelper";
    private static final String liveOsManagerClassName = "cn.com.norvarex.keep.LiveOsManager";
    private static final String huYuControllerClassName = "cn.com.norvarex.keep.HuYuController";
    /**
     * Each plugin field stays null when its creation is skipped or yields null, and every
     * forwarding method checks for that.
     */
    private IPubLiveController liveOsController;
    private IMallController mallController;
    private VideoLiveView liveView;
    private IHuYuController huYuController;

    /**
     * Package-private: instances come from VideoLiveView.createPlusController.
     */
    LiveController(VideoLiveView videoPlusView) {
        super(videoPlusView);
        liveView = videoPlusView;
    }

    @Override
    public void setPlusSource(PlusSource provider) {
        super.setPlusSource(provider);
        setControllerClass();
    }

    @Override
    public void openPreConfig() {
        if (huYuController != null) {
            huYuController.openPreConfig();
        }
    }

    /**
     * Order is mall, live, HuYu; the three are independent, so a null from one does not stop the
     * others.
     */
    private void setControllerClass() {
        Provider provider = getProvider();
        createMallController(provider);
        createLiveController(provider);
        createHuYuController(provider);
    }

    private void createHuYuController(Provider provider) {
        IPlatformLoginInterface platformLoginInterface = getPlatformLoginInterface();
        // Without a login interface or user the method returns before touching the field, so a
        // plugin built earlier stays in place and keeps running; the same holds for the mall and
        // live creators.
        if (platformLoginInterface == null) {
            return;
        }
        PlatformUserInfo platformUserInfo = platformLoginInterface.getLoginUser();
        if (platformUserInfo == null) {
            return;
        }
        // The old plugin is stopped and destroyed before being replaced; the new one is not
        // started here, so start must be called again.
        if (huYuController != null) {
            huYuController.stop();
            huYuController.destroy();
        }
        // Unlike HuYuController's (Context, ViewGroup) constructor, this plugin class is asked for
        // one that also takes the user's platform id.
        huYuController = (IHuYuController) NorvarexReflectUtil.getInstance(
                huYuControllerClassName,
                new Class[]{Context.class, ViewGroup.class, String.class},
                new Object[]{getContext(), liveView, platformUserInfo.platformId});
        if (huYuController != null) {
            huYuController.setPlatformLoginInterface(platformLoginInterface);
            // The live view goes in both as constructor container and as content view.
            huYuController.setContentView(liveView);
            huYuController.setWidgetClickListener(getWidgetClickListener());
            huYuController.setWidgetCloseListener(getWidgetCloseListener());
            huYuController.setWidgetShowListener(getWidgetShowListener());
        }
    }

    private void createMallController(Provider provider) {
        IPlatformLoginInterface platformLoginInterface = getPlatformLoginInterface();
        if (platformLoginInterface == null) {
            return;
        }
        PlatformUserInfo platformUserInfo = platformLoginInterface.getLoginUser();
        if (platformUserInfo == null) {
            return;
        }
        if (mallController != null) {
            mallController.stop();
            mallController.destroy();
        }
        // The mall helper is built with its no-argument constructor; all its setup goes through
        // setters.
        mallController = (IMallController) NorvarexReflectUtil.getInstance(mallViewHelperClassName, null, null);
        if (mallController != null) {
            mallController.setContentView(liveView);
            // App key and room id come from the logged-in user here, not from the provider, unlike
            // the live manager's setKey.
            mallController.setAppKey(platformUserInfo.platformId);
            mallController.setPlatformLoginInterface(getPlatformLoginInterface());
            mallController.setWidgetCloseListener(getWidgetCloseListener());
            mallController.setRoomId(platformUserInfo.roomId);
            // Only the glide version depends on the provider, so a null provider still yields a
            // configured mall helper.
            if (provider != null) {
                mallController.setGlideVersion(provider.getGlideVersion());
            }
        }
    }

    /**
     * The live plugin needs a (Context, INorvarexLivePubView, String) constructor. Screen width and
     * height are read once, when the plugin is created. With a null provider the key, direction
     * and video sizes are never set.
     */
    private void createLiveController(Provider provider) {
        IPlatformLoginInterface platformLoginInterface = getPlatformLoginInterface();
        if (platformLoginInterface == null) {
            return;
        }
        PlatformUserInfo platformUserInfo = platformLoginInterface.getLoginUser();
        if (platformUserInfo == null) {
            return;
        }
        //live
        if (liveOsController != null) {
            liveOsController.stop();
            liveOsController.destroy();
        }
        // A null result leaves liveOsController null; the old instance was already destroyed, so
        // no live plugin remains.
        liveOsController = (IPubLiveController) NorvarexReflectUtil.getInstance(
                liveOsManagerClassName,
                new Class[]{Context.class, INorvarexLivePubView.class, String.class},
                new Object[]{getContext(),
                        liveView,
                        platformUserInfo.platformId
                });
        if (liveOsController != null) {
            liveOsController.setPlatformLoginInterface(platformLoginInterface);
            liveOsController.setOnViewClickListener(getOnViewClickListener());
            liveOsController.setWidgetClickListener(getWidgetClickListener());
            liveOsController.setScreenHeight(NorvarexUIUtil.getScreenHeight(getContext()));
            liveOsController.setScreenWidth(NorvarexUIUtil.getScreenWidth(getContext()));
            liveOsController.setWedgeListener(getWedgeListener());
            liveOsController.setWidgetShowListener(getWidgetShowListener());
            liveOsController.setWidgetCloseListener(getWidgetCloseListener());
            liveOsController.setWidgetEmptyListener(getWidgetEmptyListener());
            liveOsController.setWidgetLongClickListener(getWidgetLongClickListener());
            liveOsController.setConnectProvider(getConnectProvider());
            if (provider != null) {
                // Key and room id come from the provider, whereas the mall and HuYu plugins take
                // the user's platform id.
                liveOsController.setKey(provider.getAppKey(), provider.getRoomId());
                liveOsController.setDirection(provider.getDirection());
                liveOsController.setVerticalSizeType(provider.getVerticalSizeType());
                liveOsController.setVerticalFullVideoHeight(provider.getVerticalFullVideoHeight());
                liveOsController.setVerticalFullVideoWidth(provider.getVerticalFullVideoWidth());

                // Landscape and non-full vertical video sizes are passed separately from the full
                // vertical sizes above.
                liveOsController.setLandscapeVideoHeight(provider.getLandscapeVideoHeight());
                liveOsController.setLandscapeVideoWidth(provider.getLandscapeVideoWidth());
                liveOsController.setVerticalVideoWidth(provider.getVerticalVideoWidth());
                liveOsController.setVerticalVideoHeight(provider.getVerticalVideoHeight());
            }

        }
    }

    /**
     * A provider update rebuilds all three plugins, so they must be started again afterwards.
     */
    @Override
    public void updateProvider(Provider provider) {
        super.updateProvider(provider);
        setControllerClass();
    }

    /**
     * Starts live, mall and HuYu in that order; stop uses the same order.
     */
    @Override
    public void start() {
        if (liveOsController != null) {
            liveOsController.start();
        }
        if (mallController != null) {
            mallController.start();
        }
        if (huYuController != null) {
            huYuController.start();
        }
    }

    @Override
    public void onConfigurationChanged(boolean isOriatationPortrait) {
        super.onConfigurationChanged(isOriatationPortrait);
        if (liveOsController != null) {
            liveOsController.onConfigurationChanged(isOriatationPortrait);
        }
        if (huYuController != null) {
            huYuController.onConfigurationChanged(isOriatationPortrait);
        }
    }

    /**
     * Only the live manager is resumed; the mall and HuYu plugins have no resume or pause
     * forwarding.
     */
    @Override
    public void resume() {
        if (liveOsController != null) {
            liveOsController.resume();
        }
    }

    @Override
    public void pause() {
        if (liveOsController != null) {
            liveOsController.pause();
        }
    }

    @Override
    public void stop() {
        if (liveOsController != null) {
            liveOsController.stop();
        }
        if (mallController != null) {
            mallController.stop();
        }
        if (huYuController != null) {
            huYuController.stop();
        }
    }

    /**
     * The parent is torn down first, then live, mall and HuYu.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (liveOsController != null) {
            liveOsController.destroy();
        }
        if (mallController != null) {
            mallController.destroy();
        }
        if (huYuController != null) {
            huYuController.destroy();
        }
    }

    /**
     * The volume value is passed unchanged to the live manager after the parent handles it.
     */
    @Override
    public void setWedgeVolume(float left) {
        super.setWedgeVolume(left);
        if (liveOsController != null) {
            liveOsController.setWedgeVolume(left);
        }
    }

    /**
     * Reports false when no live manager exists; other plugins do not affect the result.
     */
    @Override
    public boolean isPlaying() {
        boolean pluginLivePlayState = false;
        if (liveOsController != null) {
            pluginLivePlayState = liveOsController.isPlaying();
        }
        return pluginLivePlayState;
    }
}
