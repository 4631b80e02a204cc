/*
 * Extends the shared web view binder so that Lua scripts get a NorvarexLVMallWebView instead of
 * the parent's view. The binder holds a login interface injected from outside. Each creator passes
 * it to every new view and then initializes the view with the Android context taken from the
 * script's globals.
 */
package cn.com.norvarex.mall.lua.binder;

import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.lua.binder.NorvarexWebViewBinder;
import cn.com.norvarex.mall.lua.view.NorvarexLVMallWebView;

import com.taobao.luaview.fun.base.BaseVarArgUICreator;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class NorvarexMallWebViewBinder extends NorvarexWebViewBinder {
    private IPlatformLoginInterface platformLoginInterface;

    /**
     * Should be called before scripts create views, because each view receives the field's value
     * at creation time; until then it is null.
     */
    public void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface) {
        this.platformLoginInterface = platformLoginInterface;
    }

    @Override
    public LuaValue createCreator(LuaValue env, LuaValue name) {
        return new BaseVarArgUICreator(env.checkglobals(), name, getMapperClass()) {
            @Override
            public ILVView createView(Globals _g, LuaValue _newTable, Varargs args) {
                NorvarexLVMallWebView norvarexLVMallWebView = new NorvarexLVMallWebView(_g, _newTable, args);
                // The interface is set on the view before init runs, and the context comes from
                // the same globals the view was built with.
                norvarexLVMallWebView.setPlatformLoginInterface(platformLoginInterface);
                norvarexLVMallWebView.init(com.taobao.luaview.global.LuaView.getContext(_g));
                return norvarexLVMallWebView;
            }
        };
    }
}
