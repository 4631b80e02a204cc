package cn.com.norvarex.lua.maper;

import android.view.View;

import cn.com.norvarex.lua.view.NorvarexLVWebView;

import com.taobao.luaview.fun.mapper.ui.UIViewGroupMethodMapper;
import com.taobao.luaview.userdata.ui.UDViewGroup;
import com.taobao.luaview.util.LuaUtil;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import org.luaj.vm2.Varargs;

/**
 * The Lua functions of a NorvarexWebView: loadUrl(url), reload(), canGoBack(), goBack().
 */
public class LVWebViewMethodMapper<U extends UDViewGroup> extends UIViewGroupMethodMapper<U> {
    private static final String TAG = "LVWebViewMethodMapper";
    private static final String[] sMethods = {"loadUrl", "reload", "canGoBack", "goBack"};

    @Override
    public List<String> getAllFunctionNames() {
        return mergeFunctionNames(TAG, super.getAllFunctionNames(), sMethods);
    }

    private static WebView webView(UDViewGroup target) {
        View view = target.getView();
        return view instanceof NorvarexLVWebView ? ((NorvarexLVWebView) view).getWebView() : null;
    }

    @Override
    public Varargs invoke(int opcode, U target, Varargs args) {
        WebView webView = webView(target);
        switch (opcode - super.getAllFunctionNames().size()) {
            case 0:
                if (webView == null) {
                    return FALSE;
                }
                webView.loadUrl(LuaUtil.getString(args, 2));
                return TRUE;
            case 1:
                if (webView == null) {
                    return FALSE;
                }
                webView.reload();
                return TRUE;
            case 2:
                return valueOf(webView != null && webView.canGoBack());
            case 3:
                if (webView == null || !webView.canGoBack()) {
                    return FALSE;
                }
                webView.goBack();
                return TRUE;
            default:
                return super.invoke(opcode, target, args);
        }
    }
}
