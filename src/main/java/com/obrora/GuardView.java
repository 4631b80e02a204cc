/*
 * Guard purchase panel with four duration tabs, a price label and a buy button, in a gold or a
 * silver variant. setGuardType stores the variant and inflates the matching layout; the tab and
 * button fields stay null until it runs. Tab clicks go through selectTab, which sets the shown
 * price and selectedMonths. The buy button checks login, rejects a buyer who is the anchor, asks
 * for confirmation, then calls the host activity's presenter with the variant code and the
 * selected months.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.activity.BuyGuardActivity;
import com.dalnolia.live.tv.ui.activity.LoginActivity;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.utils.DialogUtil;
import com.cydezo.lib.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;

public class GuardView extends ReceiveBroadFrameLayout implements View.OnClickListener {

    boolean isGold;

    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    private TextView tab4;

    private Button buyButton;

    private TextView priceText;

    /**
     * Each price is the monthly price times the month count at the same index: 9999 * 3 = 29997
     * and 999 * 12 = 11988.
     */
    String[] goldPrices = new String[]{"9999", "29997", "49995", "119988"};
    String[] silverPrices = new String[]{"999", "2997", "4995", "11988"};
    Integer[] months = new Integer[]{1, 3, 5, 12};
    int selectedMonths;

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
     * Call once after construction; each call inflates and adds another layout.
     */
    public void setGuardType(boolean isGold, Context context) {
        this.isGold = isGold;
        inflateView(context);
    }

    public void inflateView(Context context) {
        View rootView;
        if (isGold) {
            rootView = View.inflate(context, R.layout.layout_gold_guard, null);
        } else {
            rootView = View.inflate(context, R.layout.layout_silver_guard, null);
        }
        tab1 = (TextView) rootView.findViewById(R.id.tx_1);
        tab1.setOnClickListener(this);
        tab2 = (TextView) rootView.findViewById(R.id.tx_2);
        tab2.setOnClickListener(this);
        tab3 = (TextView) rootView.findViewById(R.id.tx_3);
        tab3.setOnClickListener(this);
        tab4 = (TextView) rootView.findViewById(R.id.tx_4);
        tab4.setOnClickListener(this);
        buyButton = (Button) rootView.findViewById(R.id.bt_buy);
        buyButton.setOnClickListener(this);
        priceText = (TextView) rootView.findViewById(R.id.custom_tx);
        // Starts on the one-month tab, so selectedMonths and the price are set before any click.
        selectTab(true, false, false, false);
        addView(rootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_1:
                selectTab(true, false, false, false);
                break;
            case R.id.tx_2:
                selectTab(false, true, false, false);
                break;
            case R.id.tx_3:
                selectTab(false, false, true, false);
                break;
            case R.id.tx_4:
                selectTab(false, false, false, true);
                break;
            case R.id.bt_buy:
                if (!UserInfoCache.isLogin()) {
                    LoginActivity.start(getContext());
                } else {
                    // This cast requires the view to be hosted by a BuyGuardActivity.
                    final BuyGuardActivity activity = (BuyGuardActivity) getContext();
                    // a user may not buy a guard for themselves
                    if (String.valueOf(UserInfoCache.getUid()).equals(String.valueOf(activity.getPresenter().anchorUid))) {
                        ToastUtils.show(activity, "自己不能给自己买守护哦,亲");
                        return;
                    }
                    // The purchase runs only when the dialog emits; an error goes to the empty
                    // handler and does nothing.
                    DialogUtil.confirm(getContext(), "是否确定购买")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(b -> {
                                activity.getPresenter().buyGuard(isGold ? 119 : 113, selectedMonths);
                            }, t -> {
                            });
                }
                break;
        }
    }

    /**
     * Meant to have exactly one flag true; if several are, the last true flag sets the price and
     * months, so two and four both true gives months[3] = 12.
     */
    public void selectTab(boolean one, boolean two, boolean three, boolean four) {
        tab1.setSelected(one);
        tab2.setSelected(two);
        tab3.setSelected(three);
        tab4.setSelected(four);
        if (one) {
            priceText.setText(isGold ? goldPrices[0] : silverPrices[0]);
            selectedMonths = months[0];
        }
        if (two) {
            priceText.setText(isGold ? goldPrices[1] : silverPrices[1]);
            selectedMonths = months[1];
        }
        if (three) {
            priceText.setText(isGold ? goldPrices[2] : silverPrices[2]);
            selectedMonths = months[2];
        }
        if (four) {
            priceText.setText(isGold ? goldPrices[3] : silverPrices[3]);
            selectedMonths = months[3];
        }
    }
}
