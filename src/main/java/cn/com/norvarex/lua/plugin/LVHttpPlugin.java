package cn.com.norvarex.lua.plugin;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.http.HttpRequest;
import cn.com.norvarex.common.http.base.IRequestHandler;
import cn.com.norvarex.common.http.base.IResponse;
import cn.com.norvarex.common.http.base.Request;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * Native.get(url, callback): fetches the url over the platform's connection and calls back on
 * the main thread with (true, body) or (false, error).
 */
public class LVHttpPlugin extends BasePlugin {
    private Platform platform;

    public LVHttpPlugin(NorvarexLVLib norvarexLVLib) {
        super(norvarexLVLib);
    }

    public void initLuaNative(Platform platform) {
        this.platform = platform;
    }

    @Override
    public void install() {
        set("get", new Get());
    }

    private void answer(final LuaFunction callback, final boolean success, final String text) {
        NorvarexUIUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LuaUtil.callFunction(callback, LuaValue.valueOf(success), text == null ? LuaValue.NIL : LuaValue.valueOf(text));
            }
        });
    }

    private class Get extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            int index = fixIndex(args);
            String url = LuaUtil.getString(args, index + 1);
            final LuaFunction callback = LuaUtil.getFunction(args, index + 2);
            if (url == null || platform == null) {
                return FALSE;
            }
            HttpRequest request = HttpRequest.get(url);
            request.needReport(platform.getReport());
            platform.getRequestConnect().connect(request, new IRequestHandler() {
                @Override
                public void requestFinish(Request request, IResponse response) {
                    if (callback != null) {
                        answer(callback, response.isSuccess(), response.getString());
                    }
                }

                @Override
                public void requestError(Request request, Exception e) {
                    if (callback != null) {
                        answer(callback, false, String.valueOf(e));
                    }
                }
            });
            return TRUE;
        }
    }
}
