/*
 * Shows a full-screen, bottom-anchored dialog where the user picks the gift used as a lottery
 * condition. onCreateView reads the room id and the preselected gift id from the arguments, fills
 * gifts from GiftConfigManager, drops the gifts that have no diamond price or are of type 3, and
 * sorts the rest by ascending price. initViews then hands that list to a GiftAdapter. When the
 * adapter reports a pick, the dialog stores the id, name, image and type and passes them straight
 * to the GiftSelectListener, so setListener must be called before the user can pick a gift.
 */
package com.dalnolia.live.tv.ui.dialog;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;
import com.cydezo.biz.lottery.adapter.GiftAdapter;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.cache.GiftConfigManager;
import la.ixlevel.live.models.GiftConfig;

/**
 * 礼物列表选择弹框
 */
public class VerlotteryGiftDialog extends AppCompatDialogFragment {

    Unbinder unbinder;
    @BindView(R.id.verlottery_gift_gridview)
    GridView mGiftGridview;
    @BindView(R.id.verlottery_gift_topbar)
    TopBar mGiftTopbar;
    private List<GiftConfig> gifts = new ArrayList<>();
    private int lotteryGiftId = 0; // 当前选中 id(int类型)
    private int giftType = 1;
    private String giftName;
    private String giftImage;
    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        Window window=getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams params=window.getAttributes();
        // A dim amount of 0 leaves whatever is behind the window undarkened, and setting both
        // sizes to MATCH_PARENT makes the window fill the screen.
        params.dimAmount=0.0f;
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ver_lottery_gift_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments must be non-null here. A missing room_id reads as 0, and a missing
        // lottery_condition_gift preselects gift id 207.
        Bundle bundle = getArguments();
        int roomId = bundle.getInt("room_id");
        lotteryGiftId = bundle.getInt("lottery_condition_gift", 207);

        if (this.gifts == null) {
            this.gifts = new ArrayList<>();
        }
        // The list is cleared before it is refilled so that a recreated view doesn't append a
        // second copy of the gifts.
        this.gifts.clear();
        gifts.addAll(GiftConfigManager.getInstance().getShowingGiftsFor(roomId, 29));
        // 去掉没有钻石价格或 type 为 3 的礼物，其余按钻石价格升序排列
        for (int i = 0; i < gifts.size(); i++) {
            // After removing gift i, i is stepped back so the element that shifted into slot i is
            // checked next. On an empty list the loop never runs.
            if (gifts.get(i).diamond <= 0 || gifts.get(i).type == 3) {
                gifts.remove(i);
                i--;
                continue;
            }
            // Each pass of i swaps any cheaper later gift into slot i, so slot i ends up holding
            // the cheapest remaining gift. Example with prices [5, 0, 3]: at i=0, j=1 finds the
            // 0-price gift and removes it, giving [5, 3]. j then steps back to 1, and since 5 > 3
            // the two are swapped to [3, 5].
            for (int j = i + 1; j < gifts.size(); j++) {
                GiftConfig gift0 = gifts.get(j), gift1 = gifts.get(i);
                if (gift0.diamond <= 0 || gift0.type == 3) {
                    // Gifts further ahead with no price or of type 3 are dropped here, and j steps
                    // back to read the element that shifted into its place.
                    gifts.remove(j);
                    j--;
                } else if (gift1.diamond > gift0.diamond) {
                    gifts.set(i, gift0);
                    gifts.set(j, gift1);
                }

            }
        }

        this.initViews();
        return view;
    }

    /**
     * 初始化控件的相关操作
     */
    private void initViews() {
        mGiftTopbar.setLeftClickListener(view -> dismiss());

        // An adapter kept from before is reused, so the next line applies the selected id again in
        // either case.
        if (adapter == null) {
            adapter = new GiftAdapter(gifts, lotteryGiftId);
        }
        adapter.setSelectedAttrId(lotteryGiftId);
        mGiftGridview.setAdapter(adapter);
        // Stores the pick so that the dialog's fields match the last choice, then forwards all
        // four values to the listener.
        adapter.setOnGiftSelectedListener((giftId,giftName,giftImage,giftType) -> {
            lotteryGiftId = giftId;
            this.giftName = giftName;
            this.giftImage = giftImage;
            this.giftType = giftType;
            listener.onGiftSelected(lotteryGiftId,this.giftName,this.giftImage,this.giftType);
        });
    }

    private GiftAdapter adapter;

    public interface GiftSelectListener {
        void onGiftSelected(int giftId,String giftName,String giftImage,int giftType);
    }

    private GiftSelectListener listener;

    public void setListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (adapter == null){
            adapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView. A second unbind without a new bind throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
