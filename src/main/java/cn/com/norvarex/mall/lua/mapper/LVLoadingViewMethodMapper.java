/*
 * Adds two Lua methods, start and stop, to the view group method table for the loading view. Their
 * names follow the parent's, and invoke maps an opcode back by subtracting the parent's name
 * count. Both methods ignore their arguments and return the NorvarexUDLoadingView's result as a
 * Lua value.
 */
package cn.com.norvarex.mall.lua.mapper;

import cn.com.norvarex.mall.lua.ud.NorvarexUDLoadingView;

import com.taobao.luaview.fun.mapper.ui.UIViewGroupMethodMapper;

import java.util.List;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * LoadingView 组件的方法映射器
 */
public class LVLoadingViewMethodMapper<U extends NorvarexUDLoadingView> extends UIViewGroupMethodMapper<U> {

    private static final String TAG = "LVLoadingViewMethodMapper";

    private static final String[] sMethods = new String[]{
            "start",
            "stop"
    };

    @Override
    public List<String> getAllFunctionNames() {
        return mergeFunctionNames(TAG, super.getAllFunctionNames(), sMethods);
    }

    @Override
    public Varargs invoke(int opcode, U u, Varargs varargs) {
        // Example: with 40 parent names, opcode 40 runs start and 41 runs stop; every other opcode
        // goes to the parent.
        int superCount = super.getAllFunctionNames().size();
        switch (opcode - superCount) {
            case 0:
                return start(u, varargs);
            case 1:
                return stop(u, varargs);
        }
        return super.invoke(opcode, u, varargs);
    }

    public LuaValue start(U u, Varargs varargs) {
        return valueOf(u.start());
    }

    public LuaValue stop(U u, Varargs varargs) {
        return valueOf(u.stop());
    }
}
