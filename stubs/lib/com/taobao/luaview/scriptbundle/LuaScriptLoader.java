// Stand-in for LuaView's LuaScriptLoader: here only the callback a script load reports to.
package com.taobao.luaview.scriptbundle;

public class LuaScriptLoader {

    public interface ScriptExecuteCallback {
        void onScriptExecuted(String uri, boolean executedSuccess);
    }
}
