// Stand-in for LuaView's UIViewGroupMethodMapper: the Lua methods of view-group userdata.
package com.taobao.luaview.fun.mapper.ui;

import android.view.ViewGroup;

import com.taobao.luaview.userdata.ui.UDViewGroup;

import java.util.List;

import org.luaj.vm2.Varargs;

public class UIViewGroupMethodMapper<U extends UDViewGroup> extends UIViewMethodMapper<U> {
    private static final String TAG = "UIViewGroupMethodMapper";
    private static final String[] sMethods = new String[]{
            "removeAllViews"
    };

    @Override
    public List<String> getAllFunctionNames() {
        return mergeFunctionNames(TAG, super.getAllFunctionNames(), sMethods);
    }

    @Override
    public Varargs invoke(int opcode, U target, Varargs varargs) {
        if (opcode - super.getAllFunctionNames().size() == 0) {
            ViewGroup group = target == null ? null : (ViewGroup) target.getView();
            if (group != null) {
                group.removeAllViews();
            }
            return target;
        }
        return super.invoke(opcode, target, varargs);
    }
}
