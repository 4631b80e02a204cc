/*
 * Lua-side handle for the goods card, acting on the RackShowCaseLayout that NorvarexLVCardView
 * creates. Scripts can push shelf JSON into the layout, get the tapped item's URL, and get the
 * count the layout reports to its add-cart listener. Each method returns false and does nothing
 * when getView() or its card layout is null.
 */
package cn.com.norvarex.mall.lua.ud;

import android.view.View;

import cn.com.norvarex.common.interf.IClickListener;
import cn.com.norvarex.common.interf.OnItemClickListener;
import cn.com.norvarex.mall.bean.ShelfBean;
import cn.com.norvarex.mall.interf.ILuaAddCartListener;
import cn.com.norvarex.mall.lua.view.NorvarexLVCardView;
import cn.com.norvarex.mall.parse.ParseShelfModel;
import cn.com.norvarex.mall.view.RackShowCaseLayout;

import com.taobao.luaview.userdata.ui.UDViewGroup;
import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class NorvarexUDCardView extends UDViewGroup<NorvarexLVCardView> {

    /**
     * Construct udobject and set related args
     */
    public NorvarexUDCardView(final NorvarexLVCardView view, final Globals globals, final LuaValue metaTable, final Varargs initParams) {
        super(view, globals, metaTable, initParams);
    }

    /**
     * The JSON goes through ParseShelfModel.parseData. That returns null for empty or malformed
     * input, and the null is still handed to the layout. The method then returns true, so true
     * means only that a layout existed.
     */
    public boolean setData(String data) {
        if (getView() != null) {
            RackShowCaseLayout rackShowCaseLayout = getView().getCardView();
            if (rackShowCaseLayout != null) {
                rackShowCaseLayout.setData(ParseShelfModel.parseData(data));
                return true;
            }
        }
        return false;
    }

    /**
     * Two listeners are chained. The layout's IClickListener reduces the clicked GoodsBean to its
     * URL, then the OnItemClickListener passes that string to the Lua function.
     */
    public boolean setItemClick(final LuaFunction callback) {
        if (getView() == null || getView().getCardView() == null) {
            return false;
        }
        // the tapped goods' detail URL reaches the Lua callback
        final OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void onClick(String value) {
                LuaUtil.callFunction(callback, LuaValue.valueOf(value));
            }
        };
        getView().getCardView().setOnItemClickListener(new IClickListener<ShelfBean.DataBean.GoodsBean>() {
            @Override
            public void onClick(View view, ShelfBean.DataBean.GoodsBean goodsBean) {
                // getUrl holds the parsed "url" field, which is "" when the goods JSON lacks it,
                // so the callback can receive an empty string.
                onItemClickListener.onClick(goodsBean.getUrl());
            }
        });
        return true;
    }

    /**
     * The int the layout passes to updateSize reaches Lua unchanged as a number.
     */
    public boolean addCartListener(final LuaFunction callback) {
        if (getView() != null) {
            RackShowCaseLayout rackShowCaseLayout = getView().getCardView();
            if (rackShowCaseLayout != null) {
                ILuaAddCartListener iLuaAddCartListener = new ILuaAddCartListener() {
                    @Override
                    public void updateSize(int size) {
                        LuaUtil.callFunction(callback, LuaValue.valueOf(size));
                    }
                };
                rackShowCaseLayout.setLuaAddCartListener(iLuaAddCartListener);
                return true;
            }
        }
        return false;
    }

}
