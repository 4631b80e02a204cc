/*
 * Shows the gifts that can be chosen as a lottery condition in a right-aligned panel and reports
 * the pick to a listener. onCreateView reads the room, category and current condition gift from
 * the arguments and loads the room's gift configs. It drops entries with no diamond price or of
 * type 3 and sorts the rest by diamond ascending. setupViews then feeds that list to a GiftAdapter
 * with the current gift preselected. A selection updates this fragment's fields and calls the
 * GiftSelectListener, so setSelectListener must be called before the user can pick.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.content.DialogInterface;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;
import com.cydezo.biz.lottery.adapter.GiftAdapter;
import com.cydezo.lib.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.cache.GiftConfigManager;
import la.ixlevel.live.models.GiftConfig;

public class HorlotteryGiftDialog extends AppCompatDialogFragment {
    @BindView(R.id.verlottery_gift_gridview)
    GridView mGiftGridview;
    @BindView(R.id.verlottery_gift_topbar)
    TopBar mGiftTopbar;
    Unbinder unbinder;
    private GiftAdapter giftAdapter;
    private List<GiftConfig> gifts = new ArrayList<>();
    /**
     * Stays 0 only until onCreateView, which replaces it with the argument, or with 207 when the
     * argument is absent.
     */
    private int conditionGiftId = 0;//抽奖条件礼物
    private String selectedName;
    private String selectedDesc;
    private int selectedMultiplier = 1;
    private GiftSelectListener selectListener;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Zero dim keeps the screen behind the 375dp-wide, full-height panel undimmed; touching
        // outside cancels the dialog.
        attributes.dimAmount = 0;
        attributes.width = DimenUtil.dp2px(375f);
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.RIGHT;
        window.setAttributes(attributes);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_hor_lottery_gift_layout, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // Arguments must be set before the view is created; missing room or category keys read as
        // 0.
        Bundle bundle = getArguments();
        int roomId = bundle.getInt("room_id");
        int categoryId = bundle.getInt("category_id");
        conditionGiftId = bundle.getInt("lottery_condition_gift", 207);
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        // The list is refilled in place, so recreating the view does not duplicate entries, and an
        // adapter kept from an earlier view still points at current data.
        gifts.clear();
        gifts.addAll(GiftConfigManager.getInstance().getFennevelGiftsFor(roomId, categoryId));
        // At each index x, the entry is removed if it has no diamond price or is type 3.
        // Otherwise, later zero-diamond or type 3 entries are removed and any cheaper later entry is swapped
        // into x, giving ascending diamond order. After a removal the index steps back so the
        // element that slid into place is checked too.
        for (int x = 0; x < gifts.size(); x++) {
            if (gifts.get(x).diamond <= 0 || gifts.get(x).type == 3) {
                gifts.remove(x);
                x--;
                continue;
            }
            // Example with diamonds [30, 0, 10, 20]: at x=0 the 0 is removed, giving [30, 10, 20],
            // then 10 is swapped in, giving [10, 30, 20]. At x=1, 20 is swapped in, ending with
            // [10, 20, 30].
            for (int i = x + 1; i < gifts.size(); i++) {
                GiftConfig giftConfig = gifts.get(i);
                GiftConfig comparedConfig = gifts.get(x);
                if (giftConfig.diamond <= 0 || giftConfig.type == 3) {
                    gifts.remove(i);
                    i--;
                } else if (comparedConfig.diamond > giftConfig.diamond) { //排序
                    gifts.set(x, giftConfig);
                    gifts.set(i, comparedConfig);
                }
            }
        }
        setupViews();
        return inflate;
    }

    private void setupViews() {
        mGiftTopbar.setLeftClickListener(v -> {
            dismiss();
        });
        if (giftAdapter == null) {
            giftAdapter = new GiftAdapter(gifts, conditionGiftId);
        }
        // Reapplied on every view creation because conditionGiftId may have changed through an
        // earlier selection.
        giftAdapter.setSelectedAttrId(conditionGiftId);
        mGiftGridview.setAdapter(giftAdapter);
        giftAdapter.setOnGiftSelectedListener((giftId, name, desc,multiplier) -> {
            conditionGiftId = giftId;
            selectedName = name;
            selectedDesc = desc;
            selectedMultiplier = multiplier;
            selectListener.onGiftSelected(conditionGiftId, selectedName, selectedDesc,selectedMultiplier);
        });
    }

    public void setSelectListener(GiftSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (giftAdapter == null) {
            giftAdapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. Calling unbind a second time throws, so this must pair with
        // exactly one bind per view.
        unbinder.unbind();
    }

    public interface GiftSelectListener {
        void onGiftSelected(int giftId, String name, String desc,int multiplier);
    }
}
