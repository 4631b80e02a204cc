/*
 * Registers a Lua UI constructor named "CardView". Calls on the created object are dispatched
 * through LVCardViewMethodMapper. createCreator returns a factory that hands the script's globals,
 * its new Lua table and the call arguments to a NorvarexLVCardView.
 */
package cn.com.norvarex.mall.lua.binder;

import cn.com.norvarex.mall.lua.mapper.LVCardViewMethodMapper;
import cn.com.norvarex.mall.lua.view.NorvarexLVCardView;

import com.taobao.luaview.fun.base.BaseFunctionBinder;
import com.taobao.luaview.fun.base.BaseVarArgUICreator;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.LibFunction;

public class NorvarexCardViewBinder extends BaseFunctionBinder {

    public NorvarexCardViewBinder() {
        super("CardView");
    }

    @Override
    public Class<? extends LibFunction> getMapperClass() {
        // The same class is passed to every creator built below, so the methods a script can call
        // on a card view come from this mapper.
        return LVCardViewMethodMapper.class;
    }

    @Override
    public LuaValue createCreator(LuaValue env, LuaValue name) {
        // Each script call builds a new NorvarexLVCardView whose Lua methods are resolved through
        // LVCardViewMethodMapper.
        return new BaseVarArgUICreator(env.checkglobals(), name, getMapperClass()) {
            @Override
            public ILVView createView(Globals _g, LuaValue _newTable, Varargs args) {
                return new NorvarexLVCardView(_g, _newTable, args);
            }
        };
    }
}
