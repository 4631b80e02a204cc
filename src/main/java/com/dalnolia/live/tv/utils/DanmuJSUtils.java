package com.dalnolia.live.tv.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sylarix.FrameApplication;
import com.umeng.common.message.Log;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * 处理弹幕js的工具类
 */
public class DanmuJSUtils {

    private static final String JAVA_CALL_JS_FUNCTION =
            "function __parse__(__cond__, __data__){\n" +
                    "    if(__cond__ && typeof __cond__ === 'string'){\n" +
                    "        try {\n" +
                    "            with(__data__) {\n" +
                    "                return !!eval('(' + __cond__ + ')');\n" +
                    "            }\n" +
                    "        } catch(e) {\n" +
                    "            return false;\n" +
                    "        }\n" +
                    "    } else if(typeof __cond__ == 'boolean') {\n" +
                    "        return __cond__;\n" +
                    "    } else {\n" +
                    "        return false;\n" +
                    "    }\n" +
                    "}\n" +
                    "function __filter__(data, user, room){\n" +
                    "    if(typeof data === 'string'){\n" +
                    "        try {\n" +
                    "            data = JSON.parse(data);\n" +
                    "        } catch(e) {\n" +
                    "            return false;\n" +
                    "        }\n" +
                    "    }\n" +
                    "    if(typeof user === 'string'){\n" +
                    "        try {\n" +
                    "            user = JSON.parse(user);\n" +
                    "        } catch(e) {}\n" +
                    "    }\n" +
                    "    data.user = user || {};\n" +
                    "    if(typeof room === 'string'){\n" +
                    "        try {\n" +
                    "            room = JSON.parse(room);\n" +
                    "        } catch(e) {}\n" +
                    "    }\n" +
                    "    data.room = room || {};\n" +
                    "    if(data.cmd && data.cmd.type == 0){\n" +
                    "        // 如果是打开页面的指令，必须判断是否为*.liveapp.example域下的资源，否则不能执行\n" +
                    "        var url = (data.cmd.args || {}).url || '';\n" +
                    "        if(!(/^https?:\\/\\/\\w+\\.liveapp\\.example(?=[:\\/]|$)/.test(url) || url[0] === '/')){\n" +
                    "            return false;\n" +
                    "        }\n" +
                    "    }\n" +
                    "    var cond = data.cmd.filter;\n" +
                    "    return __parse__(cond, data);\n" +
                    "}";

    public static String isAllowSend(final String json, final String user, final String room) {
        Log.d("XXXXXXX" + "filter", ""+json);
        Log.d("XXXXXXX" + "user", ""+user);
        Log.d("XXXXXXX" + "room", ""+room);
        final String str_state = runScript(FrameApplication.getApp(), JAVA_CALL_JS_FUNCTION, "__filter__", new String[]{json, user, room}, false);
        return str_state;
    }

    public static boolean isAllowBackDoor(final String json, final String user, final String room) {
        final String str_state = runScript(FrameApplication.getApp(), JAVA_CALL_JS_FUNCTION, "__filter__", new String[]{json, user, room}, false);
        boolean is_allow = false;
        if (!TextUtils.isEmpty(str_state)) {
            is_allow = str_state.equals("true");
        }
        return is_allow;
    }

    public static String runScript(Context appcontext, String js, String functionName, Object[] functionParams) {
        return runScript(appcontext, js, functionName, functionParams, true);
    }

    private static String runScript(Context appcontext, String js, String functionName, Object[] functionParams,
                                    boolean javaAccess) {
        org.mozilla.javascript.Context rhino = org.mozilla.javascript.Context.enter();
        rhino.setOptimizationLevel(-1);
        String resultStr = "";
        try {
            Scriptable scope;
            if (javaAccess) {
                scope = rhino.initStandardObjects();
                ScriptableObject.putProperty(scope, "javaContext", org.mozilla.javascript.Context.javaToJS(appcontext, scope));
                ScriptableObject.putProperty(
                        scope, "javaLoader", org.mozilla.javascript.Context.javaToJS(appcontext.getClassLoader(), scope));
            } else {
                scope = rhino.initSafeStandardObjects();
            }
            rhino.evaluateString(scope, js, "TestTextViewhtmlActivity", 1, null);

            Function function = (Function) scope.get(functionName, scope);
            Object result = function.call(rhino, scope, scope, functionParams);

            // Convert the result to a string and return it.
            if (result instanceof String) {
                resultStr = (String) result;
            } else if (result instanceof NativeJavaObject) {
                resultStr = (String) ((NativeJavaObject) result).getDefaultValue(String.class);
            } else if (result instanceof NativeObject) {
                resultStr = (String) ((NativeObject) result).getDefaultValue(String.class);
            } else {
                resultStr = result.toString();
            }
        } catch ( Exception e) {
            resultStr = "false";
        } finally {
            org.mozilla.javascript.Context.exit();
        }
        return resultStr;
    }
}
