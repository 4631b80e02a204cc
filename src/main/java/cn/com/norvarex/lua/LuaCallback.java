package cn.com.norvarex.lua;

import com.taobao.luaview.scriptbundle.LuaScriptLoader;

import cn.com.norvarex.common.utils.NorvarexLog;

/**
 * Told whether a mall Lua script ran; by default it logs the outcome.
 */
public class LuaCallback implements LuaScriptLoader.ScriptExecuteCallback {
    @Override
    public void onScriptExecuted(String scriptName, boolean success) {
        NorvarexLog.i("lua script " + scriptName + (success ? " ran" : " failed"));
    }
}
