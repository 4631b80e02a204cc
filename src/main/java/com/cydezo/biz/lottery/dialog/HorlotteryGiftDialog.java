/*
 * Shows a full-height panel on the right edge where the user picks the gift that sets the lottery
 * condition, from the gifts for a given room and category. onCreateView reads the arguments and
 * rebuilds the gift list from GiftConfigManager. It drops unpriced and type 3 entries and sorts
 * the rest by diamond price, then initViews binds the list to the grid through GiftAdapter. A pick
 * made in the adapter reaches notifyGiftSelected, which stores it and forwards it to the
 * GiftSelectListener. setListener must be called before the first pick, because the listener is
 * used without a null check.
 */
package com.cydezo.biz.lottery.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;
import com.cydezo.biz.lottery.adapter.GiftAdapter;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;

public class HorlotteryGiftDialog extends AppCompatDialogFragment {
    /**
     * Each overridden lifecycle method first consults this through PatchProxy; when the call is
     * reported as supported, the method returns at once and its body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    GridView gridView;
    TopBar topBar;

    private GiftSelectListener listener;
    private List<GiftConfig> gifts = new ArrayList<>();       // 礼物列表
    private GiftAdapter adapter;                              // 礼物适配器
    /**
     * Id of the selected gift: read from the arguments in onCreateView, replaced by each pick, and
     * pushed into the adapter as its selected id.
     */
    private int lotteryConditionGift = 0;                     // 条件礼物
    private String extraString1;
    private String extraString2;
    /**
     * Stays 1 until the first pick supplies a count.
     */
    private int extraCount = 1;
    Unbinder unbinder;

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // A touch outside closes the panel, and the dimAmount of 0 below leaves the content behind
        // it undimmed.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setWindowAnimations(R.style.BottomToTopAnim);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.0f;
        // A fixed width of 375 dp, full height and right gravity make the dialog sit as a side
        // panel over the screen.
        lp.width = DensityUtilsAliases.dp2px(375.0f);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度为屏幕的全部
        lp.gravity = Gravity.RIGHT;

        window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3466, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.biz_lottery_dialog_hor_gift_layout, container, false);
        // Bound here and released in onDestroyView, so onDestroyView relies on onCreateView having
        // completed.
        unbinder = ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        // getArguments must be non-null, so the dialog has to be created with an arguments bundle;
        // missing int keys read as 0.
        int roomId = arguments.getInt("room_id");
        int categoryId = arguments.getInt("category_id");
        // Falls back to 207 when the caller passes no condition gift.
        lotteryConditionGift = arguments.getInt("lottery_condition_gift", 207);
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        // Cleared before refilling so a recreated view does not append a second copy of the gifts.
        gifts.clear();
        gifts.addAll(GiftConfigManager.getInstance().getGiftsFor(roomId, categoryId));
        // 按从小到大排序
        for (int i = 0; i < gifts.size(); ++i) {
            // 过滤掉没有钻石价格或类型为3的礼物
            if (gifts.get(i).diamond <= 0 || gifts.get(i).type == 3) {
                // Decrementing i keeps the index on the entry that slid into the removed slot, so
                // that entry is checked next.
                gifts.remove(i--);
                continue;
            }
            // Selection-style pass: any later entry cheaper than slot i is swapped in, so slot i
            // ends with the lowest price among the rest. Later entries without a diamond price or of
            // type 3 are dropped along the way. Example: 30, 10, 20 becomes 10, 30, 20 after i=0, then 10,
            // 20, 30.
            for (int j = i + 1; j < gifts.size(); ++j) {
                GiftConfig gift0 = gifts.get(j);
                GiftConfig gift1 = gifts.get(i);
                if (gift0.diamond <= 0 || gift0.type == 3) {
                    // Same index correction for j: after the removal, the next entry sits at j.
                    gifts.remove(j--);
                } else if (gift1.diamond > gift0.diamond) { // 升序
                    gifts.set(i, gift0);
                    gifts.set(j, gift1);
                }
            }
        }
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3467, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        gridView = view.findViewById(R.id.verlottery_gift_gridview);
        topBar = view.findViewById(R.id.verlottery_gift_topbar);

        topBar.setLeftClickListener(this::onCloseClick);
        // The adapter is built once and reused when the view is recreated. setSelectedAttrId then
        // reapplies the current selection, which may have changed since construction.
        if (adapter == null) {
            adapter = new GiftAdapter(gifts, lotteryConditionGift);
        }
        adapter.setSelectedAttrId(lotteryConditionGift);
        gridView.setAdapter(adapter);
        adapter.setOnGiftSelectedListener(this::notifyGiftSelected);
    }

    final void onCloseClick(View view) {
        dismiss();
    }

    /**
     * 设置选中的礼物，添加了改变时回调监听器的通知
     */
    final void notifyGiftSelected(int giftID, String string1, String string2, int count) {
        // The fields are updated before the callback, so they already hold the new pick while the
        // listener runs.
        lotteryConditionGift = giftID;
        extraString1 = string1;
        extraString2 = string2;
        extraCount = count;
        listener.onGiftSelected(lotteryConditionGift, extraString1, extraString2, extraCount);
    }

    public void setListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 3468, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialogInterface);
        if (adapter == null) {
            adapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface GiftSelectListener {
        void onGiftSelected(int giftId, String string1, String string2, int count);
    }

}
