// Stand-in for LuaView's LuaViewUtil: layout helpers.
package com.taobao.luaview.util;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class LuaViewUtil {

    public static RelativeLayout.LayoutParams createRelativeLayoutParamsMM() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
