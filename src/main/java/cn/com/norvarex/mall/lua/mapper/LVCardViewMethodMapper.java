/*
 * Extends the base view method table with three card-specific Lua methods: setData, onItemClick
 * and addCart. Their names are appended after the parent's, and invoke turns an opcode back into a
 * method by subtracting the parent's name count. Each method passes one script argument to the
 * NorvarexUDCardView and wraps its result as a Lua value.
 */
package cn.com.norvarex.mall.lua.mapper;

import cn.com.norvarex.mall.lua.ud.NorvarexUDCardView;

import com.taobao.luaview.fun.mapper.ui.UIViewMethodMapper;
import com.taobao.luaview.util.LuaUtil;

import java.util.List;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class LVCardViewMethodMapper<U extends NorvarexUDCardView> extends UIViewMethodMapper<U> {

    private static final String TAG = "LVCardViewMethodMapper";

    /**
     * The switch in invoke assumes this exact order, so reordering or inserting names here must be
     * matched there.
     */
    private static final String[] sMethods = new String[]{
            "setData",
            "onItemClick",
            "addCart"
    };

    @Override
    public List<String> getAllFunctionNames() {
        return mergeFunctionNames(TAG, super.getAllFunctionNames(), sMethods);
    }


    @Override
    public Varargs invoke(int opcode, U u, Varargs varargs) {
        // Example: with 50 parent names, opcode 50 calls setData and 52 calls addCart. Opcode 49,
        // or any offset outside 0 to 2, falls through to the parent.
        int superCount = super.getAllFunctionNames().size();
        switch (opcode - superCount) {
            case 0:
                return setData(u, varargs);
            case 1:
                return onItemClick(u, varargs);
            case 2:
                return addCart(u, varargs);
        }
        return super.invoke(opcode, u, varargs);
    }

    public LuaValue setData(U u, Varargs varargs) {
        // Reads the second script argument as a string.
        return valueOf(u.setData(LuaUtil.getString(varargs, 2)));
    }

    public LuaValue onItemClick(U u, Varargs varargs) {
        // The second argument must be a Lua function, which is handed to the card as its item
        // click handler.
        return valueOf(u.setItemClick(LuaUtil.getFunction(varargs, 2)));
    }

    public LuaValue addCart(U u, Varargs varargs) {
        return valueOf(u.addCartListener(LuaUtil.getFunction(varargs, 2)));
    }
}
