package cn.com.norvarex.lua.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.taobao.luaview.util.LuaViewUtil;
import com.taobao.luaview.view.LVViewGroup;
import com.tencent.smtt.sdk.WebView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * A web page a mall Lua script places (NorvarexWebView); init makes its web view.
 */
public class NorvarexLVWebView extends LVViewGroup {
    private WebView webView;

    public NorvarexLVWebView(Globals globals, LuaValue metatable, Varargs initParams) {
        super(globals, metatable, initParams);
    }

    public void init(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        RelativeLayout.LayoutParams layoutParams = LuaViewUtil.createRelativeLayoutParamsMM();
        addView(webView, layoutParams);
    }

    /**
     * The page's web view, null before init (and in subclasses that bring their own).
     */
    public WebView getWebView() {
        return webView;
    }
}
