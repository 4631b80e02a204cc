/*
 * Builds JavaScript call strings for functions on window and passes them to a caller-supplied
 * JsEvaluator, always wrapped in a try/catch that logs errors to the JS console. Calls without
 * arguments go through callJsFunction, and calls with arguments go through callJsFunctionWithArgs,
 * which turns each argument into a JS literal. Both end in evalInTryCatch, the only place the
 * evaluator is called. Every method except escapeJs first asks PatchProxy whether a patch
 * registered in patchRedirect replaces it, and returns at once if so.
 */
package com.cydezo.biz_webview.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.JsonUtils;

import java.util.LinkedList;
import java.util.List;

public class JsInvokeHelper {

    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "JsInvokeHelper";
    private static final String CALL_NO_ARGS_FORMAT = "javascript:window.%s();";
    private static final String CALL_WITH_ARGS_FORMAT = "javascript:window.%s(%s)";
    private static final String TRY_CATCH_FORMAT = "javascript:try{%s}catch(error){console.log(error);}";
    private static final String JS_PREFIX = "javascript:";
    private static final String QUOTED_STRING_FORMAT = "\'%s\'";

    /**
     * Receives the final javascript: string that evalInTryCatch builds.
     */
    public interface JsEvaluator {
        void evaluate(@NonNull String js);
    }

    public static void callJsFunction(@NonNull String func, JsEvaluator evaluator) {
        if (PatchProxy.proxy(new Object[]{func, evaluator}, null, patchRedirect, true, 6128,
                new Class[]{String.class, JsEvaluator.class}, void.class).isSupported) {
            return;
        }

        // An empty name produces nothing; for "load" the script becomes javascript:window.load();
        // before wrapping.
        if (TextUtils.isEmpty(func)) return;
        evalInTryCatch(String.format(CALL_NO_ARGS_FORMAT, func), evaluator);


    }

    public static void evalInTryCatch(@NonNull final String js, JsEvaluator evaluator) {
        if (PatchProxy.proxy(new Object[]{js, evaluator}, null, patchRedirect, true, 6129,
                new Class[]{String.class, JsEvaluator.class}, void.class).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(js)) return;
        // The prefix is removed so it does not end up inside the try block; for example
        // "javascript:f()" becomes "javascript:try{f()}catch(error){console.log(error);}".
        String pureCode = js.startsWith(JS_PREFIX) ? js.replaceFirst(JS_PREFIX, "") : js;
        String tryCatchJs = String.format(TRY_CATCH_FORMAT, pureCode);
        if (!TextUtils.isEmpty(tryCatchJs)) {
            evaluator.evaluate(tryCatchJs);
            Log.i(TAG, "loadJsInTryCatch: " + tryCatchJs);
        }


    }

    public static void callJsFunctionWithArgs(String func, JsEvaluator evaluator, @NonNull Object... args) {
        if (PatchProxy.proxy(new Object[]{func, evaluator, args}, null, patchRedirect, true, 6130,
                new Class[]{String.class, JsEvaluator.class, Object[].class}, void.class).isSupported) {
            return;
        }

        // With no arguments the no-argument form is sent and control falls through; the empty
        // argString check below then returns before a second call.
        if (args.length <= 0) {
            callJsFunction(func, evaluator);
        }
        StringBuilder argBuilder = new StringBuilder();
        for (int i = 0, length = args.length; i < length; i++) {
            Object arg = args[i];
            // Strings are escaped and single-quoted, and numbers and booleans are written as they
            // print. Null becomes the literal null, and anything else is sent as a quoted JSON
            // string the JS side receives as text. For f with ("a'b", 3, null) the call is
            // window.f('a\'b',3,null).
            if (arg instanceof String) {
                argBuilder.append(String.format(QUOTED_STRING_FORMAT, escapeJs((String) arg)));
            } else if (arg == null || isSimpleType(arg.getClass())) {
                argBuilder.append(arg);
            } else {
                argBuilder.append(String.format(QUOTED_STRING_FORMAT, escapeJs(JsonUtils.toJson(arg))));
            }
            if (i != length - 1) {
                argBuilder.append(",");
            }
        }

        String argString = argBuilder.toString();
        if (TextUtils.isEmpty(argString)) return;
        evalInTryCatch(String.format(CALL_WITH_ARGS_FORMAT, func, argString), evaluator);


    }

    /**
     * Escapes a value so it stays inside a single-quoted JS string literal.
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again. U+2028 and U+2029 are escaped because, like \n, they end a JS string
        // literal. Example: it's becomes it\'s.
        if (value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * Primitive and boxed number and boolean classes whose toString output is already a valid JS
     * literal; the static block fills the list and contains searches it linearly.
     */
    private static List<Class> PRIMITIVE_TYPES = new LinkedList<>();

    private static boolean isSimpleType(@NonNull Class type) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, patchRedirect, true, 6131,
                new Class[]{Class.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return PRIMITIVE_TYPES.contains(type);


    }

    static {
        PRIMITIVE_TYPES.add(byte.class);
        PRIMITIVE_TYPES.add(short.class);
        PRIMITIVE_TYPES.add(int.class);
        PRIMITIVE_TYPES.add(long.class);
        PRIMITIVE_TYPES.add(float.class);
        PRIMITIVE_TYPES.add(double.class);
        PRIMITIVE_TYPES.add(Byte.class);
        PRIMITIVE_TYPES.add(Short.class);
        PRIMITIVE_TYPES.add(Integer.class);
        PRIMITIVE_TYPES.add(Long.class);
        PRIMITIVE_TYPES.add(Float.class);
        PRIMITIVE_TYPES.add(Double.class);
        PRIMITIVE_TYPES.add(boolean.class);
        PRIMITIVE_TYPES.add(Boolean.class);
    }
}
