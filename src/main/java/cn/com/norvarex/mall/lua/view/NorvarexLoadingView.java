/*
 * Lua-accessible loading spinner: a LoadingImage centred in this group, shown as a square sized
 * from the screen. start and stop drive its animation, and NorvarexUDLoadingView is its Lua
 * userdata.
 */
package cn.com.norvarex.mall.lua.view;

import android.widget.RelativeLayout;

import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.mall.lua.ud.NorvarexUDLoadingView;
import cn.com.norvarex.mall.view.LoadingImage;

import com.taobao.luaview.userdata.ui.UDViewGroup;
import com.taobao.luaview.view.LVViewGroup;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class NorvarexLoadingView extends LVViewGroup implements ILVView {
    private LoadingImage loadingView;

    public NorvarexLoadingView(final Globals globals, final LuaValue metatable, final Varargs initParams) {
        super(globals, metatable, initParams);
        init();
    }

    private void init() {
        int width = 30;
        // The icon is 30 units on a 375-unit base, scaled by the screen's shorter side. With a
        // shorter side of 750 px, 750 / 375 * 30 gives a 60 px square.
        float baseHeight = Math.min(NorvarexUIUtil.getScreenHeight(getContext()), NorvarexUIUtil.getScreenWidth(getContext()));
        int contWidth = (int) (baseHeight / 375f * width);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(contWidth, contWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView = new LoadingImage(getContext());
        addView(loadingView, layoutParams);
    }

    /**
     * loadingView is set in the constructor, so start and stop can be called any time after
     * construction.
     */
    public void start() {
        loadingView.startAnimation();
    }

    public void stop() {
        loadingView.stopAnimation();
    }

    @Override
    public UDViewGroup createUserdata(Globals globals, LuaValue metaTable, Varargs initParams) {
        return new NorvarexUDLoadingView(this, globals, metaTable, initParams);
    }
}
