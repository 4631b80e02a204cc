package cn.com.zalrivik.pub;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A host view for plugins. Its controller (made by the subclass) holds the source, the host's
 * listeners and the plugins; the view passes its life and orientation on to it.
 */
public abstract class VideoPlusView extends FrameLayout {
    protected PlusController controller;

    public VideoPlusView(Context context) {
        this(context, null);
    }

    public VideoPlusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controller = createPlusController();
    }

    public abstract PlusController createPlusController();

    /** Listeners and the login interface are set on the controller before setPlusSource. */
    public PlusController getController() {
        return controller;
    }

    public void setPlusSource(PlusSource plusSource) {
        if (controller != null) {
            controller.setPlusSource(plusSource);
        }
    }

    public void updateProvider(Provider provider) {
        if (controller != null) {
            controller.updateProvider(provider);
        }
    }

    public void start() {
        if (controller != null) {
            controller.start();
        }
    }

    public void resume() {
        if (controller != null) {
            controller.resume();
        }
    }

    public void pause() {
        if (controller != null) {
            controller.pause();
        }
    }

    public void stop() {
        if (controller != null) {
            controller.stop();
        }
    }

    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controller != null) {
            controller.onConfigurationChanged(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
        }
    }
}
