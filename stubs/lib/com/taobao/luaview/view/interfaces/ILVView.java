// Stand-in for LuaView's ILVView: a native view that a Lua script drives through its userdata.
package com.taobao.luaview.view.interfaces;

import com.taobao.luaview.userdata.ui.UDView;

public interface ILVView {
    UDView getUserdata();
}
