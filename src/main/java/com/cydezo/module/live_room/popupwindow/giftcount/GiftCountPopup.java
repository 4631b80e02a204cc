/*
 * Popup built on BasePopupDialog that lists fixed gift quantities and passes the one the user taps
 * to an outside listener. The overrides supply the layout, a transparent background, the animation
 * style and non-full-screen mode. initView fills the rv_gift_select_count list with a
 * GiftCountAdapter over giftCounts. A tap travels from the adapter to GiftCountSelectForwarder,
 * then to notifySelected, then to the listener set through setSelectListener.
 */
package com.cydezo.module.live_room.popupwindow.giftcount;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.module_live_room.R;

/**
 * 礼物数量选择
 */

public class GiftCountPopup extends BasePopupDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rows show in this order, largest first, because the adapter binds row i to element i. The
     * array is static, so every popup instance shares it.
     */
    private static String[] giftCounts = new String[]{"5200", "1314", "520", "188", "66", "10", "1"};
    private GiftCountAdapter.ItemSelectListener selectListener;
    private Context context;

    public GiftCountPopup(Context context, View view) {
        super(context, view);
        this.context = context;

        // Sets a fixed size of 135 by 210 dp, converted to pixels for the current screen, after
        // the base constructor has run.
        setWidth(ScreenUtil.dip2px(135));
        setHeight(ScreenUtil.dip2px(210));
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getContentId() {
        return R.layout.module_live_room_pop_gift_select_count;
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getAnimTypeId() {
        return R.style.anim_popup_gift_count_select;
    }

    @Override
    public void initView(View mView) {
        if (PatchProxy.proxy(new Object[]{mView}, this, changeQuickRedirect, false, 12027, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView rv = (RecyclerView) mView.findViewById(R.id.rv_gift_select_count);
        // LinearLayoutManager gives a vertical list by default.
        rv.setLayoutManager(new LinearLayoutManager(context));
        GiftCountAdapter adapter = new GiftCountAdapter(giftCounts);
        rv.setAdapter(adapter);
        // The adapter reports to the forwarder rather than straight to selectListener. This way a
        // listener set on the popup after initView still receives taps.
        adapter.setSelectListener(new GiftCountSelectForwarder(this));
    }

    final void notifySelected(String val) {
        // selectListener is read at tap time, so it can be set or replaced after the view is
        // built. With no listener set, the value is dropped.
        if (selectListener != null) {
            selectListener.onItemSelected(val);
        }
    }

    public void setSelectListener(GiftCountAdapter.ItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface GiftCountSelectListener {
        void onSelected(String val);
    }
}
