/*
 * Exposes NorvarexLVImageView to Lua scripts as a constructor named NorvarexImageView, with its
 * Lua-callable methods supplied by LVImageViewMethodMapper.
 */
package cn.com.norvarex.lua.binder;

import cn.com.norvarex.lua.maper.LVImageViewMethodMapper;
import cn.com.norvarex.lua.view.NorvarexLVImageView;

import com.taobao.luaview.fun.base.BaseFunctionBinder;
import com.taobao.luaview.fun.base.BaseVarArgUICreator;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.LibFunction;

/**
 * 图片容器注入器
 *
 */
public class NorvarexImageViewBinder extends BaseFunctionBinder {

    public NorvarexImageViewBinder() {
        // Registers this binder under the name "NorvarexImageView".
        super("NorvarexImageView");
    }

    @Override
    public Class<? extends LibFunction> getMapperClass() {
        return LVImageViewMethodMapper.class;
    }

    /**
     * The creator takes its Globals from userTable through checkglobals, which raises a Lua error
     * if the value is not a Globals instance. createView builds the image view directly from the
     * globals, init parameter and call arguments it receives.
     */
    @Override
    public LuaValue createCreator(LuaValue userTable, LuaValue metaTable) {
        return new BaseVarArgUICreator(userTable.checkglobals(), metaTable, getMapperClass()) {
            @Override
            public ILVView createView(final Globals globals, LuaValue initParam, Varargs values) {
                NorvarexLVImageView norvarexLVImageView = new NorvarexLVImageView(globals, initParam, values);
                return norvarexLVImageView;
            }
        };
    }
}
