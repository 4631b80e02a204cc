/*
 * Wraps a HuYu plugin object that is created by reflection and drives it from the PlusController
 * lifecycle. Setting a source builds the plugin against the owning VideoHuYuView, replacing any
 * earlier one, and hands it the widget click, close and show listeners. Afterwards openPreConfig,
 * start, stop, destroy and orientation changes are forwarded only while the plugin exists, so a
 * null plugin turns them all into no-ops.
 */
package cn.com.zalrivik.pub.huyu;

import android.content.Context;
import android.view.ViewGroup;

import cn.com.norvarex.common.interf.IHuYuController;
import cn.com.norvarex.common.utils.NorvarexReflectUtil;
import cn.com.zalrivik.pub.PlusController;
import cn.com.zalrivik.pub.PlusSource;
import cn.com.zalrivik.pub.Provider;

public class HuYuController extends PlusController {
    private static final String controllerClassName = "cn.com.norvarex.keep.HuYuController";
    private IHuYuController huYuController;
    private VideoHuYuView huYuView;

    public HuYuController(VideoHuYuView videoPlusView) {
        super(videoPlusView);
        huYuView = videoPlusView;
    }

    @Override
    public void openPreConfig() {
        if (huYuController != null) {
            huYuController.openPreConfig();
        }
    }


    @Override
    public void setPlusSource(PlusSource provider) {
        super.setPlusSource(provider);
        //初始化controller
        loadController(getProvider());
    }

    @Override
    public void start() {
        if (huYuController != null) {
            huYuController.start();
        }
    }

    @Override
    public void stop() {
        if (huYuController != null) {
            huYuController.stop();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (huYuController != null) {
            huYuController.destroy();
        }
    }

    @Override
    public void onConfigurationChanged(boolean isOriatationPortrait) {
        super.onConfigurationChanged(isOriatationPortrait);
        if (huYuController != null) {
            huYuController.onConfigurationChanged(isOriatationPortrait);
        }
    }

    private void loadController(Provider provider) {
        if (huYuController != null) {
            huYuController.stop();
            huYuController.destroy();
        }
        // The plugin class must offer a (Context, ViewGroup) constructor; it receives this
        // controller's context and the HuYu view as its container.
        huYuController = (IHuYuController) NorvarexReflectUtil.getInstance(
                controllerClassName,
                new Class[]{Context.class, ViewGroup.class},
                new Object[]{getContext(), huYuView});
        if (huYuController != null) {
            // Listener values are handed over once at creation, from the parent's getters.
            huYuController.setWidgetClickListener(getWidgetClickListener());
            huYuController.setWidgetCloseListener(getWidgetCloseListener());
            huYuController.setWidgetShowListener(getWidgetShowListener());
        }
    }
}
