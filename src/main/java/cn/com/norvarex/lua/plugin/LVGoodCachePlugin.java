package cn.com.norvarex.lua.plugin;

import android.content.Context;

import cn.com.norvarex.common.cache.GoodFileCache;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * The mall cart as a script sees it: Native.cartCount() (goods in the cart) and Native.cartData()
 * (the cart as JSON).
 */
public class LVGoodCachePlugin extends BasePlugin {
    private Context context;

    public LVGoodCachePlugin(NorvarexLVLib norvarexLVLib) {
        super(norvarexLVLib);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private Context context() {
        return context != null ? context : getContext();
    }

    @Override
    public void install() {
        set("cartCount", new CartCount());
        set("cartData", new CartData());
    }

    private class CartCount extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            return valueOf(GoodFileCache.getInstatnce(context()).getSize());
        }
    }

    private class CartData extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            return valueOf(GoodFileCache.getAllData(context()));
        }
    }
}
