/*
 * Exposes NorvarexLVWebView to Lua scripts as a constructor named NorvarexWebView, with its
 * Lua-callable methods supplied by LVWebViewMethodMapper.
 */
package cn.com.norvarex.lua.binder;

import cn.com.norvarex.lua.maper.LVWebViewMethodMapper;
import cn.com.norvarex.lua.view.NorvarexLVWebView;

import com.taobao.luaview.fun.base.BaseFunctionBinder;
import com.taobao.luaview.fun.base.BaseVarArgUICreator;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.LibFunction;

/**
 * webView注入
 *
 */
public class NorvarexWebViewBinder extends BaseFunctionBinder {

    public NorvarexWebViewBinder() {
        // Registers this binder under the name "NorvarexWebView".
        super("NorvarexWebView");
    }

    @Override
    public Class<? extends LibFunction> getMapperClass() {
        return LVWebViewMethodMapper.class;
    }

    @Override
    public LuaValue createCreator(LuaValue userTable, LuaValue metaTable) {
        // checkglobals raises a Lua error unless userTable is a Globals instance.
        return new BaseVarArgUICreator(userTable.checkglobals(), metaTable, getMapperClass()) {
            @Override
            public ILVView createView(final Globals globals, LuaValue initParam, Varargs values) {
                NorvarexLVWebView norvarexLVWebView = new NorvarexLVWebView(globals, initParam, values);
                // Unlike the image view binder, this view is initialised with the Android context
                // that LuaView associates with these globals before it is returned to Lua.
                norvarexLVWebView.init(com.taobao.luaview.global.LuaView.getContext(globals));
                return norvarexLVWebView;
            }
        };
    }
}
