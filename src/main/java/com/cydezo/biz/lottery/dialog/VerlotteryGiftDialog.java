/*
 * Full-screen dialog fragment that shows the gifts a room offers, lets the user pick one and
 * reports the pick to a GiftSelectListener. onCreateView reads the room id and the preselected
 * gift id from the arguments, reloads the gifts from GiftConfigManager, filters and sorts them,
 * and then calls initViews to put a GiftAdapter on the grid. A grid tap goes through
 * VerlotteryGiftItemListener into dispatchGiftSelected, which stores the pick and calls the
 * listener, so setListener must be called first.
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
import com.cydezo.lib.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;

public class VerlotteryGiftDialog extends AppCompatDialogFragment {

    public static ChangeQuickRedirect patchRedirect;

    GridView gridView;
    TopBar topBar;
    Unbinder unbinder;


    /**
     * Cleared and refilled on each onCreateView, so a recreated view does not stack duplicate
     * entries.
     */
    private List<GiftConfig> gifts = new ArrayList<>();
    private int conditionGiftId = 0; //中奖条件参与礼物id
    private int quantity = 1; //礼物的个数

    private String giftImage;

    private String giftName;

    private GiftAdapter giftAdapter;

    private GiftSelectListener listener;


    /**
     * Styles the window each time the fragment starts: a touch outside cancels the dialog, the
     * background is white, dimming is off and the window fills the screen anchored bottom-centre.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 3617, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.biz_lottery_dialog_ver_gift_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must return a Bundle, or this throws. When lottery_condition_gift is
        // absent, 207 is used as the preselected id.
        Bundle bundle = getArguments();
        int roomId = bundle.getInt("room_id");
        conditionGiftId = bundle.getInt("lottery_condition_gift", 207);
        if (gifts == null) gifts = new ArrayList<>();
        gifts.clear();

        gifts.addAll(GiftConfigManager.getInstance().getVisibleGifts(roomId, 29));

        //排除钻石为0及类型为3的礼物，并按钻石数升序排列
        for (int i = 0; i < gifts.size(); i++) {
            // This is an in-place selection sort. An invalid entry at i is removed, and i--
            // rechecks the same index. The size() bound is reread as the list shrinks. Example:
            // diamonds [0, 50, 10] become [50, 10], then [10, 50]. An empty list stays empty.
            if (gifts.get(i).diamond > 0 && gifts.get(i).type != 3) {
                for (int j = i + 1; j < gifts.size(); j++) {
                    GiftConfig tA = gifts.get(j);
                    // tB is re-read for each j, so after a swap the later entries are compared
                    // against the new, smaller entry at i.
                    GiftConfig tB = gifts.get(i);
                    // Later entries with no diamonds or of type 3 are dropped here. The j-- stops
                    // the entry that shifts into slot j from being skipped.
                    if (tA.diamond <= 0 || tA.type == 3) {
                        gifts.remove(j);
                        j--;
                    } else if (tB.diamond > tA.diamond) {
                        gifts.set(i, tA);
                        gifts.set(j, tB);
                    }
                }
            } else {
                gifts.remove(i--);
            }
        }

        initViews(view);
        return view;
    }

    /**
     * Called from onCreateView with the new root view; connects the close button and the grid to
     * this dialog.
     */
    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3618, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        gridView = (GridView) view.findViewById(R.id.verlottery_gift_gridview);
        topBar = (TopBar) view.findViewById(R.id.verlottery_gift_topbar);

        topBar.setLeftClickListener(new VerlotteryGiftCloseListener(this));

        // The adapter is built once and kept across view recreations; later calls reuse it and
        // only refresh its selected id.
        if (giftAdapter == null) {
            giftAdapter = new GiftAdapter(gifts, conditionGiftId);
        }
        giftAdapter.setSelectedAttrId(conditionGiftId);
        gridView.setAdapter(giftAdapter);
        // Each tap on the grid returns to this dialog through dispatchGiftSelected.
        giftAdapter.setOnGiftSelectedListener(new VerlotteryGiftItemListener(this));
    }

    final void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Stores the chosen gift in the fields, then calls listener, which throws NullPointerException
     * if setListener was never called. The stored id does not survive a new onCreateView, which
     * reloads it from the arguments.
     */
    final void dispatchGiftSelected(int id, String name, String image ,int count) {
        conditionGiftId = id;
        giftName = name;
        giftImage = image;
        quantity = count;
        listener.onGiftSelected(conditionGiftId, giftName, giftImage, quantity);
    }

    public void setListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, patchRedirect, false, 3619, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        if (giftAdapter == null) {
            giftAdapter = null;
        }
    }

    /**
     * unbinder is assigned in onCreateView; unbinding here releases the ButterKnife view bindings
     * when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * VerLotteryLightGiftListener and VerLotteryWordGiftListener implement this and pass the four
     * values on to their fragments.
     */
    public interface GiftSelectListener {
        void onGiftSelected(int id, String name, String image, int count);
    }
}
