package cn.com.norvarex.mall.lua.ud;

import cn.com.norvarex.mall.lua.view.NorvarexLoadingView;

import com.taobao.luaview.userdata.ui.UDViewGroup;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * The loading spinner as a Lua script sees it: start and stop (true when there is a spinner).
 */
public class NorvarexUDLoadingView extends UDViewGroup<NorvarexLoadingView> {

    public NorvarexUDLoadingView(NorvarexLoadingView view, Globals globals, LuaValue metaTable, Varargs initParams) {
        super(view, globals, metaTable, initParams);
    }

    public boolean start() {
        if (getView() == null) {
            return false;
        }
        getView().start();
        return true;
    }

    public boolean stop() {
        if (getView() == null) {
            return false;
        }
        getView().stop();
        return true;
    }
}
