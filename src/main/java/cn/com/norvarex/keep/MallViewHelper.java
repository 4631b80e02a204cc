/*
 * Shows a mall view inside a container the caller supplies, either directly through showMall or
 * when the router registry passes the "mall" route after start. Callers first hand over the
 * container with setContentView and set the room id, app key, login interface and close listener.
 * showMall then builds PlatformInfo from these values, creates or reuses the process-wide Platform
 * and sets up statistics. It then adds a freshly loaded mall view to the container. Closing that
 * view takes it out of the container and reports to the caller's listener.
 */
package cn.com.norvarex.keep;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.com.norvarex.Platform;
import cn.com.norvarex.PlatformInfo;
import cn.com.norvarex.common.bean.WidgetInfo;
import cn.com.norvarex.common.debug.DebugView;
import cn.com.norvarex.common.interf.IMallController;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.interf.IWidgetCloseListener;
import cn.com.norvarex.common.route.IRouter;
import cn.com.norvarex.common.route.NonData;
import cn.com.norvarex.common.route.RouterRegistry;
import cn.com.norvarex.common.track.StatHelper;
import cn.com.norvarex.common.utils.NorvarexDeviceUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.mall.view.NorvarexMallView;

public class MallViewHelper implements IMallController, IRouter<String, NonData> {
    /**
     * Static, so the first showMall in the process fixes the Platform. Later calls, from any
     * instance and with any app key, reuse it, and their new PlatformInfo never reaches it.
     */
    private static Platform sPlatform;
    private           Context                                    context;
    private           String                                     platformId;
    private           String                                     roomId;
    private           ViewGroup                                  rootView;
    private           PlatformInfo                               platformInfo;
    private           StatHelper                                 statHelper;
    private           IWidgetCloseListener<WidgetInfo>           widgetCloseListener;
    private           IPlatformLoginInterface                    platformLoginInterface;
    private           String                                     glideVersion;

    @Override
    public void setRoomId(String id) {
        this.roomId = id;
    }

    @Override
    public void setAppKey(String id) {
        this.platformId = id;
    }

    @Override
    public void setGlideVersion(String glideVersion) {
        this.glideVersion = glideVersion;
    }

    @Override
    public void setContentView(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        new DebugView(rootView, null);
    }

    private void initPlatform() {
        if (sPlatform == null) {
            sPlatform = new Platform(platformInfo);
        }
    }

    @Override
    public void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface) {
        this.platformLoginInterface = platformLoginInterface;
    }

    @Override
    public void setWidgetCloseListener(IWidgetCloseListener widgetCloseListener) {
        this.widgetCloseListener = widgetCloseListener;
    }

    private void initStatHelper() {
        StatHelper.StatConfigBuilder statConfigBuilder = new StatHelper.StatConfigBuilder();
        // Device fields are filled only when a context exists; the resolution is width*height,
        // e.g. "1080*1920" for a screen of that size.
        if (context != null) {
            statConfigBuilder.setUserAgent(NorvarexDeviceUtil.getUserAgent(context))
                    .setClient(NorvarexDeviceUtil.getClientId(context))
                    .setLanguage(NorvarexDeviceUtil.getLanguage(context))
                    .setResolution(NorvarexUIUtil.getScreenWidth(context) + "*" + NorvarexUIUtil.getScreenHeight(context));
        }
        statConfigBuilder.setProjectId(platformId)
                .setVideoId(roomId);
        statHelper = statConfigBuilder.build();
        // init reads the PlatformInfo, which is why showMall calls initPlatformInfo before this.
        statHelper.init(platformInfo);
    }

    private void initPlatformInfo() {
        platformInfo = new PlatformInfo.Builder()
                .setApplicationContext(context.getApplicationContext())
                .setSdkVersion("2.0.14")
                .setThirdPlatform(platformId)
                .setAppKey(platformId)
                .setBuId("mall")
                .setServiceVersion("0.0.2")
                .builder();
    }

    /**
     * Each call builds a new PlatformInfo, statistics helper and mall view, so calling it twice
     * puts two mall views into rootView.
     */
    public void showMall() {
        if (rootView == null) {
            throw new IllegalArgumentException("please call setContentView method to set RootView");
        }
        initPlatformInfo();
        initPlatform();
        initStatHelper();
        final NorvarexMallView norvarexMallView = new NorvarexMallView(rootView.getContext(), sPlatform);
        norvarexMallView.setRoomId(roomId);
        norvarexMallView.setStatHelper(statHelper);
        norvarexMallView.setPlatformLoginInterface(platformLoginInterface);
        // The close listener removes this view from rootView and then forwards the WidgetInfo to
        // the caller's listener, if one was set.
        norvarexMallView.setWidgetCloseListener(new IWidgetCloseListener<WidgetInfo>() {
            @Override
            public void onClose(WidgetInfo info) {
                norvarexMallView.clearAnimation();
                rootView.removeView(norvarexMallView);
                if (widgetCloseListener != null) {
                    widgetCloseListener.onClose(info);
                }
            }
        });
        norvarexMallView.loadData();
        rootView.addView(norvarexMallView);
    }

    @Override
    public void start() {
        // Registers this helper with the router registry; isMatch accepts "mall" in any letter
        // case, and handle then calls showMall.
        RouterRegistry.ROUTER_REGISTRY.addRouter(this);
    }

    @Override
    public void stop() {
        // Unregisters by the route key "mall" rather than by this instance.
        RouterRegistry.ROUTER_REGISTRY.remove("mall");
    }

    @Override
    public boolean isMatch(@NonNull String route) {
        return "mall".equalsIgnoreCase(route);
    }

    @Override
    public void handle(String route, NonData data) {
        showMall();

    }

    @Override
    public void destroy() {

    }
}
