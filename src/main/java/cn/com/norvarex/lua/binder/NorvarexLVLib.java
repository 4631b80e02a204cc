/*
 * Builds and installs the Lua plugins for one script environment from the settings of a
 * NorvarexNativeBinder. installPlugin first runs the init methods, which store plugin objects in
 * private fields. It then calls doInstall, which installs each plugin that was created, so a
 * plugin whose condition failed stays null and is skipped. Device, event and location plugins are
 * created on every call. HTTP and good cache need a platform, view manager needs a root view, user
 * info needs a login interface, and the rest need their boolean flag. Each plugin receives this
 * table as its constructor argument.
 */
package cn.com.norvarex.lua.binder;

import android.view.ViewGroup;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.bean.PlatformUserInfo;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.lua.plugin.LVAesPlugin;
import cn.com.norvarex.lua.plugin.LVCachePlugin;
import cn.com.norvarex.lua.plugin.LVCompressPlugin;
import cn.com.norvarex.lua.plugin.LVDevicePlugin;
import cn.com.norvarex.lua.plugin.LVEventPlugin;
import cn.com.norvarex.lua.plugin.LVGoodCachePlugin;
import cn.com.norvarex.lua.plugin.LVHttpPlugin;
import cn.com.norvarex.lua.plugin.LVLocationPlugin;
import cn.com.norvarex.lua.plugin.LVMd5Plugin;
import cn.com.norvarex.lua.plugin.LVPlatformUserInfoPlugin;
import cn.com.norvarex.lua.plugin.LVUrlPlugin;
import cn.com.norvarex.lua.plugin.LVViewManagerPlugin;

import com.taobao.luaview.userdata.base.BaseLuaTable;

import java.lang.ref.WeakReference;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

public class NorvarexLVLib extends BaseLuaTable {

    /**
     * Each plugin field stays null until its init method creates it, or until doInstall creates it
     * in the case of location.
     */
    private LVHttpPlugin lvHttpPlugin;
    private LVDevicePlugin lvDevicePlugin;
    private LVEventPlugin lvEventPlugin;
    private LVMd5Plugin lvMd5Plugin;
    private LVAesPlugin lvAesPlugin;
    private LVCompressPlugin lvCompressPlugin;
    private LVUrlPlugin lvUrlPlugin;
    private LVViewManagerPlugin lvViewManagerPlugin;
    private LVPlatformUserInfoPlugin lvPlatformUserInfoPlugin;
    private LVGoodCachePlugin lvGoodCachePlugin;
    private LVCachePlugin lvCachePlugin;
    private LVLocationPlugin lvLocationPlugin;


    public NorvarexLVLib(Globals globals, LuaValue table) {
        super(globals, table);
    }


    /**
     * Installs in a fixed order: HTTP, device, event, MD5, AES, compress, URL, view manager, user
     * info, good cache, cache, then location. The null checks are what leave the disabled plugins
     * out.
     */
    private void doInstall() {
        if (lvHttpPlugin != null) {
            lvHttpPlugin.install();
        }
        if (lvDevicePlugin != null) {
            lvDevicePlugin.install();
        }
        if (lvEventPlugin != null) {
            lvEventPlugin.install();
        }
        if (lvMd5Plugin != null) {
            lvMd5Plugin.install();
        }
        if (lvAesPlugin != null) {
            lvAesPlugin.install();
        }
        if (lvCompressPlugin != null) {
            lvCompressPlugin.install();
        }
        if (lvUrlPlugin != null) {
            lvUrlPlugin.install();
        }
        if (lvViewManagerPlugin != null) {
            lvViewManagerPlugin.install();
        }
        if (lvPlatformUserInfoPlugin != null) {
            lvPlatformUserInfoPlugin.install();
        }
        if (lvGoodCachePlugin != null) {
            lvGoodCachePlugin.install();
        }
        if (lvCachePlugin != null) {
            lvCachePlugin.install();
        }
        // Location has no condition: a new plugin is created and installed on every call,
        // replacing any earlier one in the field.
        lvLocationPlugin = new LVLocationPlugin(this);
        lvLocationPlugin.install();

    }

    /**
     * The init methods must run before doInstall, because doInstall only sees plugins already
     * stored in the fields. For example, a binder with no platform, no root view and no login
     * interface, and only needMd5 set, ends up installing device, event, MD5 and location.
     */
    public void installPlugin(NorvarexNativeBinder mLuaNativeBinder) {

        initHttpPlugin(mLuaNativeBinder.mPlatform);
        initDevicePlugin(mLuaNativeBinder.mPlatform, mLuaNativeBinder.isFullScreen);
        initMd5Plugin(mLuaNativeBinder.needMd5);
        initAesPlugin(mLuaNativeBinder.needAes);
        initCompressPlugin(mLuaNativeBinder.needCompress);
        initUrlPlguin(mLuaNativeBinder.needUrlEncode);
        initViewManagerPlugin(mLuaNativeBinder.rootView, mLuaNativeBinder.mTag);
        initPlatformUserInfoPlugin(mLuaNativeBinder.mPlatformLoginInterface);
        initCachePlugin(mLuaNativeBinder.needCacheData);
        initEventNative();
        doInstall();
    }

    /**
     * This plugin is separate from the good cache, which initHttpPlugin ties to the platform.
     */
    private void initCachePlugin(boolean needCacheData) {
        if (needCacheData) {
            lvCachePlugin = new LVCachePlugin(this);
        }
    }

    private void initPlatformUserInfoPlugin(IPlatformLoginInterface platformLoginInterface) {
        if (platformLoginInterface == null) {
            return;
        }
        lvPlatformUserInfoPlugin = new LVPlatformUserInfoPlugin(this);
        lvPlatformUserInfoPlugin.setPlatformLoginInterface(platformLoginInterface);
    }

    /**
     * Good cache is created alongside HTTP because it needs the platform's context, so without a
     * platform neither one is installed.
     */
    private void initHttpPlugin(Platform platform) {
        if (platform == null) {
            return;
        }
        lvHttpPlugin = new LVHttpPlugin(this);
        lvHttpPlugin.initLuaNative(platform);
        lvGoodCachePlugin = new LVGoodCachePlugin(this);
        lvGoodCachePlugin.setContext(platform.getContext());

    }

    /**
     * Only the root view gates this plugin; the tag is passed on even if it is null.
     */
    private void initViewManagerPlugin(ViewGroup rootView, String rootTag) {
        if (rootView == null) {
            return;
        }
        lvViewManagerPlugin = new LVViewManagerPlugin(this);
        lvViewManagerPlugin.setRootView(rootView);
        lvViewManagerPlugin.setTag(rootTag);
    }


    /**
     * The device plugin is always created. Without a platform, the SDK version and app key fall
     * back to empty strings and setInfo is never called.
     */
    private void initDevicePlugin(Platform platform, boolean isFullScreen) {
        lvDevicePlugin = new LVDevicePlugin(this);
        lvDevicePlugin.setSdkVersion(platform != null ? platform.getPlatformInfo().getSdkVersion() : "");
        lvDevicePlugin.setAppKey(platform != null ? platform.getPlatformInfo().getAppKey() : "");
        lvDevicePlugin.isFullScreen(isFullScreen);
        if (platform == null) {
            return;
        }
        // User info comes from the platform's own weakly held login interface, not from the
        // interface given to the builder. If that reference is missing or cleared, or there is no
        // logged-in user, setInfo is skipped.
        WeakReference<IPlatformLoginInterface> platformLoginInterfaceWeakReference = platform.getPlatformLoginInterface();

        IPlatformLoginInterface platformLoginInterface = platformLoginInterfaceWeakReference != null ? platformLoginInterfaceWeakReference.get() : null;
        if (platformLoginInterface == null) {
            return;
        }
        PlatformUserInfo platformUserInfo = platformLoginInterface.getLoginUser();
        if (platformUserInfo == null) {
            return;
        }
        lvDevicePlugin.setInfo(platformUserInfo.platformId, platformUserInfo.roomId);
    }

    private void initEventNative() {
        lvEventPlugin = new LVEventPlugin(this);
    }

    private void initMd5Plugin(boolean needMd5) {
        if (!needMd5) {
            return;
        }
        lvMd5Plugin = new LVMd5Plugin(this);
    }

    private void initAesPlugin(boolean needAes) {
        if (!needAes) {
            return;
        }
        lvAesPlugin = new LVAesPlugin(this);
    }


    private void initCompressPlugin(boolean needCompress) {
        if (!needCompress) {
            return;
        }
        lvCompressPlugin = new LVCompressPlugin(this);
    }

    private void initUrlPlguin(boolean needUrlEncode) {
        if (!needUrlEncode) {
            return;
        }
        lvUrlPlugin = new LVUrlPlugin(this);
    }


}
