/*
 * Shows a guard purchase panel in gold or silver style, lets the user pick one of four month
 * options, and starts the purchase through the hosting activity's presenter. showGuard stores the
 * gold flag and inflates the matching layout, so it has to run before any click can be handled.
 * Each option tap goes through selectOption, which updates the highlight, the shown price and
 * selectMoney together. The buy button checks login and self-purchase, asks for confirmation, then
 * passes the guard type code and selectMoney to the presenter.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.activity.BuyGuardActivity;
import com.dalnolia.live.tv.ui.activity.LoginActivity;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.utils.DialogUtil;
import la.ixlevel.live.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;

public class GuardView extends ReceiveBroadFrameLayout implements View.OnClickListener {

    /**
     * Price strings for the four options, indexed like money, so each price is the monthly price
     * times the months: gold index 1 shows "29997", which is 3 × 9999.
     */
    String[] goldPrices = {"9999", "29997", "49995", "119988"};
    String[] silverPrices = {"999", "2997", "4995", "11988"};
    /**
     * Months for each option; selectOption copies the chosen entry into selectMoney, which becomes
     * buyGuard's second argument.
     */
    Integer[] money = new Integer[]{1, 3, 5, 12};
    private TextView tx_1, tx_2, tx_3, tx_4;
    private Button bt_buy;
    private TextView custom_tx;
    //当前所选择购买的月数
    int selectMoney;
    //是否是金色守护
    boolean isGlod;

    public GuardView(Context context) {
        this(context, null);
    }

    public GuardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //显示守护view
    public void showGuard(boolean glod, Context context) {
        // The flag must be set before inflating, because it picks both the layout and the price
        // table that selectOption reads.
        this.isGlod = glod;
        inflateView(context);
    }

    //初始化view
    public void inflateView(Context context) {
        // Each call inflates a fresh layout and adds it as another child; the view fields then
        // point at the newest copy.
        View inflate;
        if (isGlod) {
            inflate = View.inflate(context, R.layout.layout_gold_guard, null);
        } else {
            inflate = View.inflate(context, R.layout.layout_silver_guard, null);
        }
        //1个月的选择按钮
        tx_1 = (TextView) inflate.findViewById(R.id.tx_1);
        tx_1.setOnClickListener(this);
        //3个月的选择按钮
        tx_2 = (TextView) inflate.findViewById(R.id.tx_2);
        tx_2.setOnClickListener(this);
        //5个月的选择按钮
        tx_3 = (TextView) inflate.findViewById(R.id.tx_3);
        tx_3.setOnClickListener(this);
        //12个月的选择按钮
        tx_4 = (TextView) inflate.findViewById(R.id.tx_4);
        tx_4.setOnClickListener(this);
        //购买按钮
        bt_buy = (Button) inflate.findViewById(R.id.bt_buy);
        bt_buy.setOnClickListener(this);
        //钱的显示控件
        custom_tx = (TextView) inflate.findViewById(R.id.custom_tx);
        //默认选择1个月
        selectOption(true, false, false, false);
        addView(inflate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选择1个月
            case R.id.tx_1:
                selectOption(true, false, false, false);
                break;
            //选择3个月
            case R.id.tx_2:
                selectOption(false, true, false, false);
                break;
            //选择5个月
            case R.id.tx_3:
                selectOption(false, false, true, false);
                break;
            //选择12个月
            case R.id.tx_4:
                selectOption(false, false, false, true);
                break;
            case R.id.bt_buy:
                //判断是否登录
                if (!UserCache.isLoggedIn()) {
                    LoginActivity.start(getContext());
                    return;
                }
                // Requires the view to be hosted in a BuyGuardActivity; any other context makes
                // this cast throw.
                BuyGuardActivity buyGuardActivity = (BuyGuardActivity) getContext();
                //不能给自己买守护
                if (UserCache.getUserId().equals(String.valueOf(buyGuardActivity.getPresenter().anchorUid))) {
                    ToastUtils.show(buyGuardActivity, "自己不能给自己买守护哦,亲");
                    return;
                }
                //守护类型：金色119，银色113
                DialogUtil.confirm(getContext(), "是否确定购买").observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                aBoolean -> {
                            buyGuardActivity.getPresenter().buyGuard(isGlod ? 119 : 113, selectMoney);
                        }, throwable -> {
                        }
                );
                break;

        }
    }

    //切换选择状态
    public void selectOption(boolean tx_1Select, boolean tx_2Select, boolean tx_3Select, boolean tx_4Select) {
        tx_1.setSelected(tx_1Select);
        tx_2.setSelected(tx_2Select);
        tx_3.setSelected(tx_3Select);
        tx_4.setSelected(tx_4Select);

        if (tx_1Select) {
            custom_tx.setText(isGlod ? goldPrices[0] : silverPrices[0]);
            selectMoney = money[0];
        }
        if (tx_2Select) {
            custom_tx.setText(isGlod ? goldPrices[1] : silverPrices[1]);
            selectMoney = money[1];
        }
        if (tx_3Select) {
            custom_tx.setText(isGlod ? goldPrices[2] : silverPrices[2]);
            selectMoney = money[2];
        }
        if (tx_4Select) {
            custom_tx.setText(isGlod ? goldPrices[3] : silverPrices[3]);
            selectMoney = money[3];
        }
    }
}
