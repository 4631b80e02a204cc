/*
 * Lua-hosted view group that holds a full-size RackShowCaseLayout and records add-cart taps in the
 * goods cache. When a goods item is added, it is turned into a cache entry and passed to
 * GoodCacheHelper. The entry carries the goods JSON, stamped with an adjusted timestamp and a
 * quantity of one. Its Lua userdata is a NorvarexUDCardView, which reaches the layout through
 * getCardView.
 */
package cn.com.norvarex.mall.lua.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.norvarex.common.cache.GoodFileCache;
import cn.com.norvarex.common.utils.NorvarexPreferenceHelper;
import cn.com.norvarex.mall.adapter.RackItemAdapter;
import cn.com.norvarex.mall.bean.ShelfBean;
import cn.com.norvarex.mall.cache.GoodCacheHelper;
import cn.com.norvarex.mall.lua.ud.NorvarexUDCardView;
import cn.com.norvarex.mall.view.RackShowCaseLayout;

import com.taobao.luaview.userdata.ui.UDView;
import com.taobao.luaview.userdata.ui.UDViewGroup;
import com.taobao.luaview.view.LVViewGroup;
import com.taobao.luaview.view.interfaces.ILVNativeViewProvider;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class NorvarexLVCardView extends LVViewGroup implements ILVNativeViewProvider, ILVView {
    protected RackShowCaseLayout rackShowCaseLayout;
    private GoodCacheHelper goodCacheHelper;
    private UDView mLuaUserdata;

    /**
     * The userdata is built before init runs, so rackShowCaseLayout and goodCacheHelper are still
     * null while NorvarexUDCardView is constructed.
     */
    public NorvarexLVCardView(Globals globals, LuaValue metaTable, Varargs initParams) {
        super(globals, metaTable, initParams);
        mLuaUserdata = new NorvarexUDCardView(this, globals, metaTable, initParams);
        init(getContext());
    }

    private void init(Context context) {
        // The cache helper must exist before the add-cart callback below can fire, because save
        // uses it directly.
        goodCacheHelper = new GoodCacheHelper(context);
        rackShowCaseLayout = new RackShowCaseLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Every add-cart tap in the layout is routed to save, so adding to the cart and persisting
        // happen together.
        rackShowCaseLayout.setAddCartListener(new RackItemAdapter.AddCartListener() {
            @Override
            public void addCart(ShelfBean.DataBean.GoodsBean goodsBean) {
                save(goodsBean);
            }
        });
        // MATCH_PARENT on both axes makes the layout fill this group.
        rackShowCaseLayout.setLayoutParams(layoutParams);
        addView(rackShowCaseLayout);
    }

    /**
     * Builds the entry from the goods' skuId and JSON object, then writes two extra keys into that
     * same JSON object. in_time is the current clock plus the offset from getDiffTime: with a
     * clock of 1000000 ms and an offset of 500, in_time is 1000500. number is always 1.
     */
    private void save(ShelfBean.DataBean.GoodsBean goodsBean) {
        GoodFileCache.GoodEntry goodEntry = new GoodFileCache.GoodEntry();
        goodEntry.skuId = goodsBean.getSkuId();
        goodEntry.jsonObject = goodsBean.getJson();
        try {
            goodEntry.jsonObject.put("in_time",
                    System.currentTimeMillis() + NorvarexPreferenceHelper.getDiffTime(getContext()));
            goodEntry.jsonObject.put("number", 1);
        } catch (Exception e) {

        }
        goodCacheHelper.add(goodEntry);
    }

    public RackShowCaseLayout getCardView() {
        return rackShowCaseLayout;
    }

    /**
     * Lua gets the showcase layout as the native view, not this wrapping group.
     */
    @Override
    public View getNativeView() {
        return getCardView();
    }

    /**
     * Returns a new wrapper over this view on each call. That wrapper is separate from the one
     * stored in mLuaUserdata.
     */
    @Override
    public UDViewGroup createUserdata(Globals globals, LuaValue metaTable, Varargs initParams) {
        return new NorvarexUDCardView(this, globals, metaTable, initParams);
    }
}
