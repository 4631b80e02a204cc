package cn.com.norvarex.lua.binder;

import android.view.ViewGroup;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.TwoArgFunction;

/**
 * The "Native" library of a mall Lua script, with the plugins its builder chose: registered into a
 * LuaView, it makes a NorvarexLVLib, installs the plugins and publishes it as the global "Native".
 */
public class NorvarexNativeBinder extends TwoArgFunction {
    public static final String LIB_NAME = "Native";

    final Platform mPlatform;
    final boolean needCacheData;
    final boolean needCompress;
    final boolean needUrlEncode;
    final boolean needMd5;
    final boolean needAes;
    final boolean isFullScreen;
    final IPlatformLoginInterface mPlatformLoginInterface;
    final ViewGroup rootView;
    final String mTag;

    NorvarexNativeBinder(NativeBinderBuilder builder) {
        mPlatform = builder.mPlatform;
        needCacheData = builder.needCacheData;
        needCompress = builder.needCompress;
        needUrlEncode = builder.needUrlEncode;
        needMd5 = builder.needMd5;
        needAes = builder.needAes;
        isFullScreen = builder.isFullScreen;
        mPlatformLoginInterface = builder.mPlatformLoginInterface;
        rootView = builder.rootView;
        mTag = builder.mTag;
    }

    @Override
    public LuaValue call(LuaValue modname, LuaValue env) {
        Globals globals = env.checkglobals();
        NorvarexLVLib lib = new NorvarexLVLib(globals, null);
        lib.installPlugin(this);
        env.set(LIB_NAME, lib);
        return lib;
    }
}
