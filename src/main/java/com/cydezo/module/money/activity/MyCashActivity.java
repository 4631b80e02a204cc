/*
 * Shows the user's cash balance and routes each button on the page to a web page, another screen
 * or the presenter. The balance field is written from two sides: the MoneyView callback
 * showCashBalance, and onEventBus, which receives the Integer that MyCashExchangeActivity posts on
 * the default EventBus after an exchange. That field is then handed to the exchange screen as a
 * route extra. The EventBus registration made in initAllWidget is undone in onDestroy.
 */
package com.cydezo.module.money.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.MoneyFormatter;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.money.R;
import com.cydezo.module.money.presenter.CashPresenter;
import com.cydezo.module.money.view.MoneyView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/money/my/cash")
public class MyCashActivity extends BaseCommActivity<CashPresenter> implements MoneyView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView backButton;
    private TextView rightText;

    private TextView balanceText;
    private Button exchangeButton;
    private Button withdrawalsButton;
    private TextView descriptionText;

    /**
     * Resolved from a route path in initAllWidget; hasCash and requestCash use it to open web
     * pages, so both need initAllWidget to have run.
     */
    private BrowserService browserService;
    /**
     * Balance in hundredths of the displayed unit, as the division by 100 in onEventBus shows; for
     * example, 1250 is displayed as "12.5".
     */
    private int balance;

    @Override
    public int getLayoutId() {
        return R.layout.module_money_activity_my_cash;
    }

    @Override
    public void initAllWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12896, new Class[0], void.class).isSupported) {
            return;
        }
        StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, R.color.my_cash_bg));

        // Looks up the browser service by its route path; the cast assumes that route yields a
        // BrowserService.
        browserService = (BrowserService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/browser/activity/service").navigation();

        backButton = (ImageView) findViewById(R.id.iv_back);
        rightText = (TextView) findViewById(R.id.tv_right);

        balanceText = (TextView) findViewById(R.id.tv_cash_balance);
        exchangeButton = (Button) findViewById(R.id.btnExchange);
        withdrawalsButton = (Button) findViewById(R.id.btnWithdrawals);
        descriptionText = (TextView) findViewById(R.id.tvDescription);

        // All five views share this activity as their click listener; clickView matches each one
        // by its view id.
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        withdrawalsButton.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
        descriptionText.setOnClickListener(this);

        // Registration is what lets onEventBus receive balance updates; it is paired with the
        // unregister in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void clickView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12897, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Back finishes the page, the right text opens the record page, exchange opens the
        // exchange screen, withdrawals asks the presenter, and the description opens the tip page;
        // any other id is ignored.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_right) {
            hasCash();
        } else if (id == R.id.btnExchange) {
            showContent();
        } else if (id == R.id.btnWithdrawals) {
            showRetry();
        } else if (id == R.id.tvDescription) {
            requestCash();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Integer cash) {
        if (PatchProxy.proxy(new Object[]{cash}, this, changeQuickRedirect, false, 12898, new Class[]{Integer.class}, void.class).isSupported) {
            return;
        }
        // Any Integer posted on the default bus lands here on the main thread and is taken as the
        // new balance. It is shown as the value divided by 100 as a float, so 1250 becomes "12.5",
        // while showCashBalance formats with MoneyFormatter instead.
        balance = cash;
        balanceText.setText(String.valueOf(cash / 100f));
    }

    @Override
    public void showCashBalance(int balance) {
        if (PatchProxy.proxy(new Object[]{new Integer(balance)}, this, changeQuickRedirect, false, 12899, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The field is written on the caller's thread, and the text is refreshed on the UI thread,
        // which reads the field when it runs; an update made before then is the one that gets
        // shown.
        this.balance = balance;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshBalanceText();
            }
        });
    }

    void refreshBalanceText() {
        // Boxes the int balance as a Long for MoneyFormatter.
        balanceText.setText(MoneyFormatter.format(Long.valueOf(balance)));
    }

    @Override
    public void hasCash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12900, new Class[0], void.class).isSupported) {
            return;
        }
        browserService.openUrl(this, WebUrls.BootUrls.MONEY_RECORD_URL);
    }

    @Override
    public void requestCash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12901, new Class[0], void.class).isSupported) {
            return;
        }
        browserService.openUrl(this, WebUrls.BootUrls.TX_TIP_URL);
    }

    @Override
    public void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12902, new Class[0], void.class).isSupported) {
            return;
        }
        // Hands the current balance to the exchange screen under the key its generated injector
        // reads, so that screen starts from this value.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/money/cash/exchange").withInt("MyCashExchangeActivity:balance", balance).navigation();
    }

    @Override
    public void showRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12903, new Class[0], void.class).isSupported) {
            return;
        }
        // The withdrawals button reaches the presenter's requestCash here; this class's own
        // requestCash, which opens a web page, is a different call.
        presenter.requestCash();
    }

    @Override
    public void showSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12904, new Class[0], void.class).isSupported) {
            return;
        }
        // Opens the common web view with the help title and the guide URL, with sharing turned
        // off.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview")
                .withString("title", getString(R.string.encashment_help))
                .withString("web", WebUrls.BootUrls.MONEY_TX_GUIDE_URL)
                .withBoolean("shareable", false).navigation();
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12905, new Class[0], void.class).isSupported) {
            return;
        }
        // Opens the binding screen with the two int extras as given; how they are read is up to
        // the receiving screen.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/money/binding/wechat")
                .withInt("BindingForeignMobileActivity:Mode", 1)
                .withInt("BindingWechatActivity:targetFor", 2)
                .navigation();
    }

    @Override
    public void showMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12906, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        toast(msg);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12907, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregisters after super.onDestroy, so the bus stops delivering balance events to this
        // instance.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
