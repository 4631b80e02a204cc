/*
 * Registers one Lua function, sendAction, which takes a protocol string and an optional table. It
 * parses the string as a URI and routes on the scheme. "turn" posts the host and the wrapped table
 * to observers under ACTION_TURN. "webview" posts the host under a fixed message key. "Dialog"
 * opens a web dialog for the host. "page" and any other scheme do nothing. URI parse errors are
 * printed and dropped, and the Lua call always returns nil.
 */
package cn.com.norvarex.lua.plugin;

import android.os.Bundle;

import cn.com.norvarex.common.observer.ObservableManager;
import cn.com.norvarex.common.utils.WebDialogUtil;
import cn.com.norvarex.lua.bean.LuaTableSerializable;
import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.luaview.util.LuaUtil;

import java.net.URI;
import java.net.URISyntaxException;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LVEventPlugin extends BasePlugin {
    public static final String ACTION_TURN = "action_turn";
    public LVEventPlugin(NorvarexLVLib norvarexLVLib) {
        super(norvarexLVLib);
    }

    @Override
    public void install() {
        set("sendAction", new SendAction());
    }

    private class SendAction extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs varargs) {
            int index = fixIndex(varargs);
            if (varargs.narg() > index) {
                String protocol = LuaUtil.getString(varargs, index + 1);
                LuaTable extData = LuaUtil.getTable(varargs, index + 2);
                sendAction(protocol, extData);
            }
            return NIL;
        }
    }

    private void sendAction(String protocol, LuaTable extData) {
        try {
            URI uri = new URI(protocol);
            String scheme = uri.getScheme();
            if (scheme == null) {
                return;
            }
            // This is null for opaque URIs such as "turn:detail", and that null is passed on as
            // the url.
            String schemeEntity = uri.getHost();
            if (scheme.equals("turn")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", schemeEntity);
                bundle.putSerializable("table", new LuaTableSerializable(extData));
                ObservableManager.getDefaultObserable().sendToTarget(ACTION_TURN, bundle);
            } else if (scheme.equals("page")) {
            } else if (scheme.equals("webview")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", schemeEntity);
                ObservableManager.getDefaultObserable().sendToTarget("MQTT_LIVE_MESSAGE_ARRIVED", bundle);
            } else if (scheme.equals("Dialog")) {
                WebDialogUtil.openWebDialog(getContext(), schemeEntity);
            }

        } catch (URISyntaxException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
