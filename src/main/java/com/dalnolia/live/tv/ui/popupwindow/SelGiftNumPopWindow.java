/*
 * Popup for picking how many gifts to send, from a fixed list of preset amounts. initView builds a
 * translucent horizontal row in landscape or a shadowed vertical column in portrait, and the
 * constructor then attaches the presets. Every close path, including hide() called back by the
 * adapter through CallPopHide, goes through dismiss, which also broadcasts a hide action.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.base.BasePopupWindow;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.PopGiftNumAdapter;
import com.dalnolia.live.tv.model.GiftNumModel;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.view.CallPopHide;
import com.obrora.bugfixview.FullyLinearLayoutManager;
import com.obrora.shadowviewhelper.ShadowProperty;
import com.obrora.shadowviewhelper.ShadowViewHelper;

import java.util.ArrayList;
import java.util.List;

public class SelGiftNumPopWindow extends BasePopupWindow implements CallPopHide {


    /**
     * 礼物数量列表
     */
    private RecyclerView mListView;

    public SelGiftNumPopWindow(Context context, View parent) {
        super(context, parent);

        List<GiftNumModel> list = new ArrayList<>();
        list.add(new GiftNumModel(3344, "生生世世"));
        list.add(new GiftNumModel(1314, "一生一世"));
        list.add(new GiftNumModel(520, "我爱你"));
        list.add(new GiftNumModel(66, "真牛"));
        list.add(new GiftNumModel(10, "十全十美"));
        mListView.setAdapter(new PopGiftNumAdapter(this, list, DensityUtil.isHorScreen(context)));

    }

    @Override
    protected int getContentId() {
        return R.layout.pop_gift_number;
    }

    @Override
    protected void initView(View conentView) {

        mListView = (RecyclerView) conentView.findViewById(R.id.recycler_list);
        FrameLayout mFrame = (FrameLayout) conentView.findViewById(R.id.pop_frame);
        if (DensityUtil.isHorScreen(getContext())) {
            mListView.setBackgroundResource(R.drawable.rect_live_hor_hotword);
            // An alpha of 204 out of 255 leaves the landscape background about 80 percent opaque.
            mListView.getBackground().setAlpha(204);
            LinearLayoutManager layoutManager = new FullyLinearLayoutManager(conentView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mListView.setLayoutManager(layoutManager);
        } else {
            mListView.setBackgroundResource(R.drawable.rect_live_ver_hotword);
            // The 3 dp corner radius is used for both the x and y corners of the shadow, while the
            // shadow itself spreads 10 dp.
            float radius = DensityUtil.dip2px(getContext(), 3.0F);
            ShadowViewHelper.bindShadowHelper(
                    new ShadowProperty().setShadowColor(getContext().getResources().getColor(R.color.bg_blue_gift_trans_shadow)).setShadowRadius(DensityUtil.dip2px(getContext(), 10.0F)),
                    mFrame,
                    radius, radius);

            LinearLayoutManager layoutManager = new FullyLinearLayoutManager(conentView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mListView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The broadcast is sent after the window is dismissed. Because hide() forwards here,
        // closing from the list sends it too.
        sendBroadCastFilter("BROAD_ACTION_HIDE_GIFT_NUM");
    }

    /**
     * Returns 0 until a layout pass has measured the list.
     */
    public int getMeasureHeight() {
        return mListView.getMeasuredHeight();
    }

    @Override
    public void onClick(View v) {

        // Only txt_other is handled, with a toast saying the feature is not done; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.txt_other:
                ToastUtil.showToast(getContext(), "功能未做");
                break;
        }

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getBackgroundColor() {
        return 0;
    }

    @Override
    protected int getAnimStypeId() {
        return R.style.PopupHotAnimation;
    }

    @Override
    public void hide() {
        dismiss();
    }
}
