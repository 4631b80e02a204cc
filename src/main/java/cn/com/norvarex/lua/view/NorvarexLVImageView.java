package cn.com.norvarex.lua.view;

import android.widget.ImageView;

import cn.com.norvarex.common.widget.magic.RadiisImageView;
import cn.com.norvarex.lua.ud.NorvarexUDImageView;

import com.taobao.luaview.userdata.ui.UDViewGroup;
import com.taobao.luaview.util.LuaViewUtil;
import com.taobao.luaview.view.LVViewGroup;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * A picture a mall Lua script places (NorvarexImageView): a rounded-corner image view filling it,
 * driven through its NorvarexUDImageView.
 */
public class NorvarexLVImageView extends LVViewGroup {
    private RadiisImageView imageView;

    public NorvarexLVImageView(Globals globals, LuaValue metatable, Varargs initParams) {
        super(globals, metatable, initParams);
    }

    /**
     * The image view, made on first use (the userdata is made before this view's fields are).
     */
    public RadiisImageView getImageView() {
        if (imageView == null) {
            imageView = new RadiisImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, LuaViewUtil.createRelativeLayoutParamsMM());
        }
        return imageView;
    }

    @Override
    public UDViewGroup createUserdata(Globals globals, LuaValue metaTable, Varargs initParams) {
        return new NorvarexUDImageView(this, globals, metaTable, initParams);
    }
}
