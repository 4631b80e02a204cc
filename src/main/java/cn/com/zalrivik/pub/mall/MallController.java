/*
 * Drives a mall helper created by reflection inside a video view. Each new source stops and
 * destroys any existing helper, builds a fresh one and configures it with the view, the provider's
 * app key, room id and glide version, and the parent's login interface and close listener. Start,
 * stop and destroy are forwarded only while a helper exists.
 */
package cn.com.zalrivik.pub.mall;

import cn.com.norvarex.common.interf.IMallController;
import cn.com.norvarex.common.utils.NorvarexReflectUtil;
import cn.com.zalrivik.pub.Provider;
import cn.com.zalrivik.pub.VideoPlusView;
import cn.com.zalrivik.pub.PlusSource;
import cn.com.zalrivik.pub.PlusController;

public class MallController extends PlusController {
    private static final String mallViewHelperClassName = "cn.com.norvarex.keep.MallViewHelper";
    private IMallController mallController;
    private VideoPlusView mallView;

    public MallController(VideoPlusView videoView) {
        super(videoView);
        mallView = videoView;
    }

    @Override
    public void setPlusSource(PlusSource provider) {
        super.setPlusSource(provider);
        setControllerClass();
    }

    /**
     * Expects getProvider to return a provider, since its values are read without a null check.
     */
    private void setControllerClass() {
        Provider provider = getProvider();
        if (mallController != null) {
            mallController.stop();
            mallController.destroy();
        }
        // A null helper leaves the controller inert; the previous one has already been destroyed.
        mallController = (IMallController) NorvarexReflectUtil.getInstance(mallViewHelperClassName, null, null);
        if (mallController != null) {
            mallController.setContentView(mallView);
            mallController.setAppKey(provider.getAppKey());
            mallController.setRoomId(provider.getRoomId());
            mallController.setPlatformLoginInterface(getPlatformLoginInterface());
            mallController.setWidgetCloseListener(getWidgetCloseListener());
            mallController.setGlideVersion(provider.getGlideVersion());
        }
    }

    @Override
    public void start() {
        if (mallController != null) {
            mallController.start();
        }
    }

    @Override
    public void stop() {
        if (mallController != null) {
            mallController.stop();
        }
    }

    /**
     * Parent teardown runs before the helper is destroyed.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mallController != null) {
            mallController.destroy();
        }
    }

}
