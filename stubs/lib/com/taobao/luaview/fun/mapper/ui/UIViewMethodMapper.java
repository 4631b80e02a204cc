// Stand-in for LuaView's UIViewMethodMapper: the Lua methods every view userdata has.
package com.taobao.luaview.fun.mapper.ui;

import android.view.View;

import com.taobao.luaview.fun.base.BaseMethodMapper;
import com.taobao.luaview.userdata.ui.UDView;
import com.taobao.luaview.util.LuaUtil;

import java.util.List;

import org.luaj.vm2.Varargs;

public class UIViewMethodMapper<U extends UDView> extends BaseMethodMapper<U> {
    private static final String TAG = "UIViewMethodMapper";
    private static final String[] sMethods = new String[]{
            "hidden",
            "alpha",
            "backgroundColor"
    };

    @Override
    public List<String> getAllFunctionNames() {
        return mergeFunctionNames(TAG, super.getAllFunctionNames(), sMethods);
    }

    @Override
    public Varargs invoke(int opcode, U target, Varargs varargs) {
        View view = target == null ? null : target.getView();
        if (view == null) {
            return NIL;
        }
        switch (opcode - super.getAllFunctionNames().size()) {
            case 0: {
                Boolean hidden = LuaUtil.getBoolean(varargs, 2);
                if (hidden == null) {
                    return valueOf(view.getVisibility() != View.VISIBLE);
                }
                view.setVisibility(hidden ? View.GONE : View.VISIBLE);
                return target;
            }
            case 1: {
                Float alpha = LuaUtil.getFloat(varargs, 2);
                if (alpha == null) {
                    return valueOf(view.getAlpha());
                }
                view.setAlpha(alpha);
                return target;
            }
            case 2: {
                Integer color = LuaUtil.getInt(varargs, 2);
                if (color != null) {
                    view.setBackgroundColor(color);
                }
                return target;
            }
        }
        return super.invoke(opcode, target, varargs);
    }
}
