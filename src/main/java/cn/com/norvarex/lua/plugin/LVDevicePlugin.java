/*
 * Registers eight Lua functions on the library that report device and host information.
 * Orientation, the debug environment value and the package name are computed from shared utilities
 * when called. SDK version, app key, full-screen flag, platform ID and native video ID come from
 * fields that the host sets through this class's setters. Those functions read the fields at call
 * time, so a setter called after install() still changes what Lua sees. Until a setter runs, its
 * field keeps its default value of null or false.
 */
package cn.com.norvarex.lua.plugin;

import cn.com.norvarex.common.utils.NorvarexDebug;
import cn.com.norvarex.common.utils.NorvarexPackageUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LVDevicePlugin extends BasePlugin {
    private String sdkVersion;
    private String appKey;
    private boolean mIsFullScreen;
    private String platformID;
    private String nativeVideoID;


    public LVDevicePlugin(NorvarexLVLib norvarexLVLib) {
        super(norvarexLVLib);
    }

    public void setSdkVersion(String version) {
        this.sdkVersion = version;
    }

    public void setAppKey(String key) {
        this.appKey = key;
    }

    /**
     * Stores the flag that the fullScreen function returns.
     */
    public void isFullScreen(boolean isFullScreen) {
        this.mIsFullScreen = isFullScreen;
    }

    /**
     * Sets both IDs together, and each one is read by its own Lua function.
     */
    public void setInfo(String pID, String nID) {
        this.platformID = pID;
        this.nativeVideoID = nID;
    }

    /**
     * The first argument of each set call is the field name Lua uses. Each install() call creates
     * new function objects.
     */
    @Override
    public void install() {
        set("isPortraitScreen", new Portrait());
        set("sdkVersion", new SdkVersion());
        set("isDebug", new IsDebug());
        set("packageName", new PackageName());
        set("appKey", new AppKey());
        set("isFullScreen", new fullScreen());
        set("platformID", new PlatformId());
        set("nativeVideoID", new NativeVideoId());
    }

    /**
     * Static because it reads no plugin state. It returns the numeric environment value rather
     * than a boolean.
     */
    private static class IsDebug extends VarArgFunction {

        @Override
        public LuaValue invoke(Varargs args) {
            int environmentInt = NorvarexDebug.getCurrentEnvironmentStatus().getEnvironmentValue();
            return valueOf(environmentInt);
        }
    }

    private class SdkVersion extends VarArgFunction {

        @Override
        public LuaValue invoke(Varargs args) {
            return valueOf(sdkVersion);
        }
    }

    private class PackageName extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs varargs) {
            return valueOf(NorvarexPackageUtil.getPackageName(getContext()));
        }
    }

    private class Portrait extends VarArgFunction {


        @Override
        public Varargs invoke(Varargs varargs) {
            // Checks the orientation of the library's context on every call, so a rotation is
            // reflected without reinstalling.
            return valueOf(NorvarexUIUtil.isScreenOriatationPortrait(getContext()));
        }
    }

    private class AppKey extends VarArgFunction {

        @Override
        public Varargs invoke(Varargs varargs) {
            return valueOf(appKey);
        }
    }

    private class fullScreen extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs varargs) {
            // Maps the stored flag onto the Lua boolean constants.
            if (mIsFullScreen) {
                return TRUE;
            } else {
                return FALSE;
            }
        }
    }

    private class PlatformId extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs varargs) {
            return valueOf(platformID);
        }
    }

    private class NativeVideoId extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs varargs) {
            return valueOf(nativeVideoID);
        }
    }
}
