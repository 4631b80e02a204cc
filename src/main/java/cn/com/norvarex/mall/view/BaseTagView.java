/*
 * Base FrameLayout for the mall views built in code. It keeps the Context and a scale factor.
 * Subclasses multiply their design sizes by that factor, so layouts drawn for a 375-unit design
 * grow with the screen's shorter side.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.com.norvarex.common.utils.NorvarexUIUtil;

public class BaseTagView<T> extends FrameLayout {
    protected static final String COLOR_BACKGROUND_START = "#454545";
    protected static final String COLOR_BACKGROUND_END = "#2E2E2E";
    protected Context mContext;
    private void init(Context context){
        this.mContext = context;
        // The scale is the shorter screen side divided by 375. With sides 1080 and 1920 it is
        // 1080/375 = 2.88. The 1f field initializer runs before the constructor body, so it does
        // not overwrite this value.
        scale = Math.min(NorvarexUIUtil.getScreenHeight(mContext), NorvarexUIUtil.getScreenWidth(mContext))/375f;
    }
    protected float scale = 1f;
    public BaseTagView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTagView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
