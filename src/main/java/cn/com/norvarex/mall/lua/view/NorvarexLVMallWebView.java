/*
 * Web view for Lua that fills itself with a MallH5View rendered in software. A platform login
 * interface can be handed to it.
 */
package cn.com.norvarex.mall.lua.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.lua.view.NorvarexLVWebView;
import cn.com.norvarex.mall.view.MallH5View;

import com.taobao.luaview.util.LuaViewUtil;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class NorvarexLVMallWebView extends NorvarexLVWebView {

    private MallH5View webview;
    private IPlatformLoginInterface platformLoginInterface;

    public NorvarexLVMallWebView(Globals globals, LuaValue metatable, Varargs initParams) {
        super(globals, metatable, initParams);
    }

    /**
     * Only stores the reference; the MallH5View gets it in init.
     */
    public void setPlatformLoginInterface(IPlatformLoginInterface iPlatformLoginInterface) {
        platformLoginInterface = iPlatformLoginInterface;
    }

    @Override
    public void init(Context context) {
        webview = new MallH5View(context);
        // The interface is read once here, so calling setPlatformLoginInterface after init does
        // not reach the existing MallH5View.
        webview.setPlatformLoginInterface(platformLoginInterface);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The layout params come from LuaViewUtil's helper and are used when the web view is
        // added.
        RelativeLayout.LayoutParams layoutParams = LuaViewUtil.createRelativeLayoutParamsMM();
        addView(webview, layoutParams);
    }
}
