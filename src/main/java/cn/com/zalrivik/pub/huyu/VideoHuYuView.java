/*
 * Video view that hosts the HuYu plugin: it creates a HuYuController for itself and serves as that
 * plugin's container.
 */
package cn.com.zalrivik.pub.huyu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.com.zalrivik.pub.PlusController;
import cn.com.zalrivik.pub.VideoPlusView;

public class VideoHuYuView extends VideoPlusView {

    @Override
    public PlusController createPlusController() {
        return createController();
    }

    public VideoHuYuView(Context context) {
        this(context, null);
    }

    public VideoHuYuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoHuYuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast relies on controller having come from createController; with no controller yet the
     * call does nothing.
     */
    public void openPreConfig() {
        if (controller != null) {
            ((HuYuController) controller).openPreConfig();
        }
    }

    /**
     * Public factory used by createPlusController; it binds the new controller to this view.
     */
    public HuYuController createController() {
        return new HuYuController(this);
    }

    @Override
    public ViewGroup getRootView() {
        return this;
    }

}
