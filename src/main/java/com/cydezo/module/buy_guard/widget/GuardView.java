/*
 * Shows the gold or silver guard price options and drives the purchase flow. setGold must be
 * called first: it records the tier and inflates the matching layout, wiring the four option views
 * and the buy button back to onClick. Tapping an option goes through selectOption, which
 * highlights it, shows its price and stores the matching month count in months. Tapping buy checks
 * login and that the user is not buying for their own room, then opens a confirm dialog whose
 * positive button ends in onBuyConfirmed, which passes the tier code and months to the activity's
 * presenter.
 */
package com.cydezo.module.buy_guard.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.buy_guard.R;
import com.cydezo.module.buy_guard.activity.BuyGuardActivity;
import la.ixlevel.live.callback.UserInfoCache;

public class GuardView extends ReceiveBroadFrameLayout implements View.OnClickListener {
    /**
     * Set by setGold; chooses the layout, the price table and the code sent on purchase.
     */
    boolean isGold;
    /**
     * Month count of the selected option, copied from monthCounts and read by onBuyConfirmed.
     */
    int months;
    public static ChangeQuickRedirect patchRedirect;
    private TextView option1View, option2View, option3View, option4View;
    private TextView customPriceView;

    /**
     * Price texts per option, indexed in step with monthCounts; each is the one-month price times
     * the months, e.g. 9999 × 3 = 29997 and 999 × 12 = 11988.
     */
    String[] goldPrices = new String[]{"9999", "29997", "49995", "119988"};
    String[] silverPrices = new String[]{"999", "2997", "4995", "11988"};
    /**
     * Months for options tx_1 to tx_4, so this array and both price arrays must keep the same
     * length and order.
     */
    Integer[] monthCounts = new Integer[]{1, 3, 5, 12};

    public GuardView(Context context) {
        this(context, null);
    }

    public GuardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before any click, because initView creates the option views that selectOption uses.
     */
    public void setGold(boolean isGold, Context context) {
        if (PatchProxy.proxy(new Object[]{new Byte(isGold ? (byte) 1 : (byte) 0), context}, this, patchRedirect, false, 6600, new Class[]{boolean.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.isGold = isGold;
        initView(context);
    }

    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 6601, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent and then added to this view, so the chosen layout becomes this
        // view's child.
        View v;
        if (isGold) {
            v = inflate(context, R.layout.layout_gold_guard, null);

        } else {
            v = inflate(context, R.layout.layout_silver_guard, null);
        }
        option1View = v.findViewById(R.id.tx_1);
        option1View.setOnClickListener(this);
        option2View = v.findViewById(R.id.tx_2);
        option2View.setOnClickListener(this);
        option3View = v.findViewById(R.id.tx_3);
        option3View.setOnClickListener(this);
        option4View = v.findViewById(R.id.tx_4);
        option4View.setOnClickListener(this);
        v.findViewById(R.id.bt_buy).setOnClickListener(this);
        customPriceView = v.findViewById(R.id.custom_tx);
        // Preselects the first option so the price text and months are set before any tap; for
        // gold this shows 9999 and sets months to 1.
        selectOption(true, false, false, false);
        addView(v);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6602, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each option id calls selectOption with exactly one flag set; bt_buy starts the purchase
        // checks.
        int id = view.getId();
        if (id == R.id.tx_1) {
            selectOption(true, false, false, false);

        } else if (id == R.id.tx_2) {
            selectOption(false, true, false, false);

        } else if (id == R.id.tx_3) {
            selectOption(false, false, true, false);

        } else if (id == R.id.tx_4) {
            selectOption(false, false, false, true);

        } else if (id == R.id.bt_buy) {
            // Not logged in: open the login route through ARouter and stop without showing a
            // dialog.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                return;
            }
            // The view's context must be a BuyGuardActivity, whose presenter supplies the room id
            // here and performs the purchase later.
            final BuyGuardActivity activity = (BuyGuardActivity) getContext();
            String myId = UserInfoCache.getDisplayNo();
            String anchorId = activity.getPresenter().roomId;

            // When the user's display number equals the room id, only a toast saying they can't
            // buy a guard for themselves is shown; otherwise the confirm dialog opens.
            if (myId.equals(anchorId)) {
                ToastUtils.show(activity, "自己不能给自己买守护哦,亲");
            } else
                AwesomeDialog.newConfirmBuilder(getContext())
                        .setMessage("是否确定购买")
                        .setPositiveButton("确定", new ConfirmBuyListener(this, activity))
                        .setNegativeButton("取消", DismissListener.instance)
                        .build().show();
        }

    }

    /**
     * Sends code 119 for gold or 113 for silver together with months from the last selectOption
     * call.
     */
    final void onBuyConfirmed(BuyGuardActivity activity, DialogInterface dialog, int i) {
        activity.getPresenter().buyGuard(isGold ? 119 : 113, months);
    }

    /**
     * Static so DismissListener's shared instance can call it without a GuardView.
     */
    static final void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    /**
     * Each flag sets one option's selected state; for each true flag the price text and months are
     * overwritten from that index, so with several true the last one wins. Example: silver with
     * only flag3 true shows 4995 and sets months to 5.
     */
    public void selectOption(boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag1 ? (byte) 1 : (byte) 0), new Byte(flag2 ? (byte) 1 : (byte) 0), new Byte(flag3 ? (byte) 1 : (byte) 0), new Byte(flag4 ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6603, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        option1View.setSelected(flag1);
        option2View.setSelected(flag2);
        option3View.setSelected(flag3);
        option4View.setSelected(flag4);
        if (flag1) {
            customPriceView.setText(isGold ? goldPrices[0] : silverPrices[0]);
            this.months = monthCounts[0];
        }
        if (flag2) {
            customPriceView.setText(isGold ? goldPrices[1] : silverPrices[1]);
            this.months = monthCounts[1];
        }
        if (flag3) {
            customPriceView.setText(isGold ? goldPrices[2] : silverPrices[2]);
            this.months = monthCounts[2];
        }
        if (flag4) {
            customPriceView.setText(isGold ? goldPrices[3] : silverPrices[3]);
            this.months = monthCounts[3];
        }
    }
}
