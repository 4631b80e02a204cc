/*
 * Registers a Lua UI constructor named "LoadingView" that is wired the same way as the card view
 * binder. LVLoadingViewMethodMapper supplies the script-callable methods. Each creator builds a
 * NorvarexLoadingView from the script's globals, its new Lua table and the call arguments.
 */
package cn.com.norvarex.mall.lua.binder;

import cn.com.norvarex.mall.lua.mapper.LVLoadingViewMethodMapper;
import cn.com.norvarex.mall.lua.view.NorvarexLoadingView;

import com.taobao.luaview.fun.base.BaseFunctionBinder;
import com.taobao.luaview.fun.base.BaseVarArgUICreator;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.LibFunction;

public class NorvarexLoadingViewBinder extends BaseFunctionBinder {
    public NorvarexLoadingViewBinder() {
        super("LoadingView");
    }

    @Override
    public Class<? extends LibFunction> getMapperClass() {
        // Returned mapper decides which names, such as start and stop, a script can call on a
        // created loading view.
        return LVLoadingViewMethodMapper.class;
    }

    @Override
    public LuaValue createCreator(LuaValue env, LuaValue name) {
        // Each script call builds a new NorvarexLoadingView whose Lua methods are resolved through
        // LVLoadingViewMethodMapper.
        return new BaseVarArgUICreator(env.checkglobals(), name, getMapperClass()) {
            @Override
            public ILVView createView(Globals _g, LuaValue _newTable, Varargs args) {
                return new NorvarexLoadingView(_g, _newTable, args);
            }
        };
    }
}
