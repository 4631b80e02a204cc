/*
 * Exposes twelve extra Lua-callable functions for an image view user data, added after the names
 * inherited from UIViewMethodMapper. invoke subtracts the parent's function count from the opcode.
 * A result from 0 to 11 selects one of this class's setters, and any other value goes back to the
 * parent mapper. Each setter reads its value from argument position 2 and wraps the view's return
 * value with valueOf. setRadius and setDrawColor return FALSE instead when their input cannot be
 * parsed.
 */
package cn.com.norvarex.lua.maper;

import android.graphics.Color;

import cn.com.norvarex.lua.ud.NorvarexUDImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.luaview.fun.mapper.ui.UIViewMethodMapper;
import com.taobao.luaview.util.LuaUtil;

import java.util.List;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * Maps Lua calls on an image view to NorvarexUDImageView setters. Its own methods take the opcodes
 * that follow the inherited ones.
 */
public class LVImageViewMethodMapper<U extends NorvarexUDImageView> extends UIViewMethodMapper<U> {
    private static final String TAG = "LVImageViewMethodMapper";
    /**
     * The position of each name must match its case number in invoke: index 0 "url" goes to case 0
     * setUrl, and index 11 "showImg" goes to case 11 showImg. Reordering one list without the
     * other sends Lua calls to the wrong setter.
     */
    private static final String[] sMethods = {"url", "placeHolderImage", "failedImage", "backgroundImage", "retryImage", "circle", "radius", "drawColor", "needPaintColor", "resizeHeight", "resizeWidth", "showImg"};

    @Override
    public List<String> getAllFunctionNames() {
        return mergeFunctionNames(TAG, super.getAllFunctionNames(), sMethods);
    }

    @Override
    public Varargs invoke(int opcode, U viewUserData, Varargs args) {
        // own methods are numbered after the ones of the parent mapper
        switch (opcode - super.getAllFunctionNames().size()) {
            // With N parent names, opcode N+6 gives offset 6 and so calls setRadius. Parent
            // opcodes below N give negative offsets, match no case and fall through to the parent.
            case 0:
                return setUrl(viewUserData, args);
            case 1:
                return setPlaceHolderImage(viewUserData, args);
            case 2:
                return setFailedImage(viewUserData, args);
            case 3:
                return setBackgroundImage(viewUserData, args);
            case 4:
                return setRetryImage(viewUserData, args);
            case 5:
                return setCircle(viewUserData, args);
            case 6:
                return setRadius(viewUserData, args);
            case 7:
                return setDrawColor(viewUserData, args);
            case 8:
                return needPaintColor(viewUserData, args);
            case 9:
                return setResizeHeight(viewUserData, args);
            case 10:
                return setResizeWidth(viewUserData, args);
            case 11:
                return showImg(viewUserData, args);
        }
        // Reached for negative offsets and for offsets above 11.
        return super.invoke(opcode, viewUserData, args);
    }

    /**
     * Ignores args and returns the view's Varargs directly, without wrapping it in valueOf.
     */
    private Varargs showImg(U viewUserData, Varargs args) {
        return viewUserData.showImg();
    }

    private Varargs setRadius(U viewUserData, Varargs args) {
        // A missing or non-table argument 2 skips the loop and returns FALSE.
        LuaTable luaTable = LuaUtil.getTable(args, 2);
        if (luaTable != null) {
            float[] radii = new float[luaTable.length()];
            LuaValue[] keys = luaTable.keys();
            try {
                int i = 0;
                for (LuaValue key : keys) {
                    // Values are taken in key iteration order, and each value's string form is
                    // parsed as an int and stored as a float: {10, 20, 10, 20} gives 10, 20, 10,
                    // 20. A value such as "1.5" throws, and setRadii is never called.
                    radii[i++] = Integer.parseInt(luaTable.get(key).toString());
                }
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
                return FALSE;
            }
            return valueOf(viewUserData.setRadii(radii));
        }
        return FALSE;
    }

    private Varargs setResizeWidth(U viewUserData, Varargs args) {
        return valueOf(viewUserData.setResizeWidth(LuaUtil.getInt(args, 2)));
    }

    private Varargs setBackgroundImage(U viewUserData, Varargs args) {
        return valueOf(viewUserData.setBackgroundImage(LuaUtil.getString(args, 2)));
    }

    private Varargs setRetryImage(U viewUserData, Varargs args) {
        return valueOf(viewUserData.setRetryImage(LuaUtil.getString(args, 2)));
    }

    private Varargs setCircle(U viewUserData, Varargs args) {
        return valueOf(viewUserData.setCircle(LuaUtil.getFloat(args, 2)));
    }

    private Varargs needPaintColor(U viewUserData, Varargs args) {
        return valueOf(viewUserData.needPaintColor(LuaUtil.getBoolean(args, 2)));
    }

    private Varargs setDrawColor(U viewUserData, Varargs args) {
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB": "#FF0000" becomes
        // 0xFFFF0000. An unrecognised string throws IllegalArgumentException, which yields FALSE.
        String colorWebvalue = LuaUtil.getString(args, 2);
        try {
            int colorInt = Color.parseColor(colorWebvalue);
            return valueOf(viewUserData.setDrawColor(colorInt));
        } catch (IllegalArgumentException e) {
            return FALSE;
        }
    }

    private Varargs setResizeHeight(U viewUserData, Varargs args) {
        return valueOf(viewUserData.setResizeHeight(LuaUtil.getInt(args, 2)));
    }

    private Varargs setFailedImage(U viewUserData, Varargs args) {
        return valueOf(viewUserData.setFailedImage(LuaUtil.getString(args, 2)));
    }

    private Varargs setPlaceHolderImage(U viewUserData, Varargs args) {
        return valueOf(viewUserData.setPlaceHolderImage(LuaUtil.getString(args, 2)));
    }

    private Varargs setUrl(U viewUserData, Varargs args) {
        return valueOf(viewUserData.setUrl(LuaUtil.getString(args, 2)));
    }
}
