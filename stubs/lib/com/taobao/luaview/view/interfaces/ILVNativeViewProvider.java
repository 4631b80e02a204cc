// Stand-in for LuaView's ILVNativeViewProvider: a Lua view that wraps a native Android view.
package com.taobao.luaview.view.interfaces;

import android.view.View;

public interface ILVNativeViewProvider {
    View getNativeView();
}
