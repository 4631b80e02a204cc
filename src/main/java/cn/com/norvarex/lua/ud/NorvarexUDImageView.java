package cn.com.norvarex.lua.ud;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import cn.com.norvarex.common.image.NorvarexImageInfo;
import cn.com.norvarex.common.utils.NorvarexResourceUtil;
import cn.com.norvarex.lua.view.NorvarexLVImageView;

import com.taobao.luaview.userdata.ui.UDViewGroup;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * What a Lua script sets on its picture (url, loading / failure / retry pictures by drawable name,
 * round or rounded corners, a tint, a size to show at) before showImg loads it. Each setter
 * answers whether the value was taken.
 */
public class NorvarexUDImageView extends UDViewGroup<NorvarexLVImageView> {
    private String url;
    private Drawable placeHolder;
    private Drawable failed;
    private Drawable retry;
    private int radius;
    private int drawColor;
    private boolean paintColor;
    private int resizeWidth;
    private int resizeHeight;

    public NorvarexUDImageView(NorvarexLVImageView view, Globals globals, LuaValue metaTable, Varargs initParams) {
        super(view, globals, metaTable, initParams);
    }

    private Drawable drawable(String name) {
        return name == null ? null : NorvarexResourceUtil.getDrawable(getView().getContext(), name);
    }

    public boolean setUrl(String url) {
        this.url = url;
        return url != null;
    }

    public boolean setPlaceHolderImage(String name) {
        placeHolder = drawable(name);
        return placeHolder != null;
    }

    public boolean setFailedImage(String name) {
        failed = drawable(name);
        return failed != null;
    }

    public boolean setRetryImage(String name) {
        retry = drawable(name);
        return retry != null;
    }

    public boolean setBackgroundImage(String name) {
        Drawable background = drawable(name);
        if (background == null) {
            return false;
        }
        getView().setBackground(background);
        return true;
    }

    /**
     * A radius above 0 rounds the picture into a circle of that radius (in px).
     */
    public boolean setCircle(Float circleRadius) {
        if (circleRadius == null || circleRadius <= 0) {
            return false;
        }
        float r = circleRadius;
        getView().getImageView().setRadii(new float[]{r, r, r, r, r, r, r, r});
        return true;
    }

    public boolean setRadii(float[] radii) {
        if (radii.length == 8) {
            getView().getImageView().setRadii(radii);
            return true;
        }
        if (radii.length == 1) {
            radius = (int) radii[0];
            return true;
        }
        return false;
    }

    public boolean setDrawColor(int color) {
        drawColor = color;
        return true;
    }

    public boolean needPaintColor(Boolean paint) {
        paintColor = paint != null && paint;
        return true;
    }

    public boolean setResizeWidth(Integer width) {
        resizeWidth = width == null ? 0 : width;
        return width != null;
    }

    public boolean setResizeHeight(Integer height) {
        resizeHeight = height == null ? 0 : height;
        return height != null;
    }

    /**
     * Loads the picture with what was set (the tint shows behind it when asked).
     */
    public Varargs showImg() {
        if (url == null) {
            return FALSE;
        }
        if (paintColor) {
            getView().getImageView().setBackground(new ColorDrawable(drawColor == 0 ? Color.TRANSPARENT : drawColor));
        }
        if (resizeWidth > 0 && resizeHeight > 0) {
            android.view.ViewGroup.LayoutParams params = getView().getImageView().getLayoutParams();
            params.width = resizeWidth;
            params.height = resizeHeight;
            getView().getImageView().setLayoutParams(params);
        }
        getView().getImageView().showImg(new NorvarexImageInfo.Builder().setUrl(url).setRadius(radius)
                .setPlaceHolderImage(placeHolder).setFailedImage(failed != null ? failed : retry).build());
        return TRUE;
    }
}
