/*
 * Shows the user's starlight count and a list of exchange options loaded from the server, and lets
 * the user spend starlight on one of them. initViews and onResume both call reload, which fetches
 * the count and, through onBalanceLoaded, writes it to the text view and to the starlight field.
 * The config request fills the container with one ExchangeDialogHandler per option. A holder's
 * click compares the starlight field with that option's cost, asks for confirmation and calls
 * exchange, whose success path calls reload again. Each guarded method first asks PatchProxy; when
 * it reports the call as supported, its result is used and the body is skipped.
 */
package com.cydezo.module.money.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.money.ApiServiceSY;
import com.cydezo.module.money.R;
import com.cydezo.module.money.holder.ViewHolder;
import com.cydezo.module.money.model.ExchangeConfig;

import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 兑换页面
 *
 * @brief 页面功能：1. 显示用户星光 2. 显示兑换项目
 */
@Route(path = "/money/exchange")
public class ExchangeActivity extends ToolbarActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; the class itself only reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView starlightText;
    /**
     * Last starlight count received from the server, copied in onBalanceLoaded. It stays 0 until
     * the first load succeeds, so until then any option with a positive cost is refused as
     * insufficient in onClick.
     */
    private long starlight;

    public static final Intent newIntent(Context context) {
        // When PatchProxy reports the call as supported, its result is returned as the Intent and
        // the plain Intent below is not built; the same check guards the other methods of this
        // class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12878,
                new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, ExchangeActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_money_activity_exchange;
    }

    /**
     * 初始化页面
     *
     * @brief 数据初始化：1. 加载星光数量 2. 加载兑换项目
     */
    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12879, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.initViews(savedInstanceState);
        // Kept as a final local so the success lambda below can capture it; addConfigItems fills
        // it once the configs arrive.
        final LinearLayout exchangeContainer = (LinearLayout) findView(R.id.exchange_layout);
        starlightText = (TextView) findView(R.id.point);
        // Starts the starlight request before the config request. The two run independently and
        // either may finish first, because onClick reads the starlight field only when tapped, not
        // when option views are built.
        reload();
        // Results are moved to the main thread before addConfigItems touches views; a failure goes
        // to onLoadConfigError instead.
        new ApiMigrater(this)
                // 加载兑换选项
                .addDisposable(
                        ApiFactory.create(ApiServiceSY.class).getExchangeConfigs()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                configGeneralResponse -> addConfigItems(exchangeContainer, configGeneralResponse),
                                throwable -> onLoadConfigError(throwable))
                );
    }

    /**
     * 添加兑换选项
     *
     * @param exchangeContainer 兑换选项容器
     * @param configGeneralResponse 兑换选项
     */
    final void addConfigItems(LinearLayout exchangeContainer, GeneralResponse<ListData<ExchangeConfig>> configGeneralResponse) throws Exception {
        // checkResponse is called before the loop, so if it throws, no option views are added.
        ApiMigrater.checkResponse(configGeneralResponse);
        // Options are handled in the order of the returned list, each built by createItemView and
        // attached through its holder.
        for (ExchangeConfig item : configGeneralResponse.data.list) {
            createItemView(this, exchangeContainer, item).attachTo(exchangeContainer);
        }
    }

    /**
     * 加载兑换选项错误
     *
     * @param throwable 异常
     */
    final void onLoadConfigError(Throwable throwable) throws Exception {
        // Logs under the activity's name, then hands the error to ErrorHandler; the container is
        // left as it was.
        Logger.e(activityName, throwable);
        ErrorHandler.handleError(throwable);
    }

    /**
     * 重新加载星光数量
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12880, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // Fetches the count again each time the page comes back to the foreground, so a balance
        // changed while the page was hidden is shown again.
        reload();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12881, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 12882, new Class[]{Menu.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 12883,
                new Class[]{MenuItem.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 加载用户星光数量，加载成功后显示星光数量
     */
    private void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12884, new Class[0], void.class).isSupported) {
            return;
        }
        // Each call starts a new request; the views are written only in onBalanceLoaded, so
        // repeated calls just overwrite the text with the latest reply to arrive.
        new ApiMigrater(this)
                // 加载用户富豪信息
                .addDisposable(
                        ApiFactory.create(ApiServiceSY.class).getRichUser()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                richUser -> onBalanceLoaded(richUser),
                                throwable -> onBalanceError(throwable))
                );
    }

    /**
     * 加载用户信息
     *
     * @param richUser 用户信息
     * @brief 显示数据：1. 显示星光数量
     */
    final void onBalanceLoaded(GeneralResponse<User.Rich> richUser) throws Exception {
        // If checkResponse throws, neither the text nor the starlight field changes, so clicks
        // keep using the previous count.
        ApiMigrater.checkResponse(richUser);
        starlightText.setText(String.valueOf(richUser.data.starlight));
        // This field is what onClick compares against; for example, data.starlight 250 makes the
        // label read "250" and makes an option costing 300 be refused.
        starlight = richUser.data.starlight;
    }

    /**
     * 加载用户信息错误
     *
     * @param throwable 异常
     */
    final void onBalanceError(Throwable throwable) throws Exception {
        // Same handling as the config error: logged and passed to ErrorHandler, with the last
        // shown count and field left as they were.
        Logger.e(activityName, throwable);
        ErrorHandler.handleError(throwable);
    }

    /**
     * 创建兑换选项列表项
     */
    public ExchangeDialogHandler createItemView(Context context, ViewGroup container, ExchangeConfig item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, container, item}, this, changeQuickRedirect, false, 12885,
                new Class[]{Context.class, ViewGroup.class, ExchangeConfig.class}, ExchangeDialogHandler.class);
        if (result.isSupported) {
            return (ExchangeDialogHandler) result.result;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with the container as parent so the item root's layout attributes are resolved,
        // but with attachToRoot false; adding it to the container is left to the caller through
        // attachTo.
        View view = inflater.inflate(R.layout.module_money_item_exchange_item, container, false);
        return new ExchangeDialogHandler(view, item);
    }

    /**
     * 用星光兑换选项
     */
    public void exchange(final ExchangeConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 12886, new Class[]{ExchangeConfig.class}, void.class).isSupported) {
            return;
        }
        // Sends the option's starlight cost, as an int, to the exchange endpoint; the callbacks
        // run on the main thread.
        new ApiMigrater(this)
                // 星光兑换钻石
                .addDisposable(
                        ApiFactory.create(ApiServiceSY.class).exchangeStarlight(config.starlight.intValue())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                exchangeResponse -> onExchangeSuccess(exchangeResponse),
                                throwable -> onExchangeError(throwable))
                );
    }

    /**
     * 兑换成功
     *
     * @param exchangeResponse 兑换响应
     * @brief 重新加载星光数量，显示兑换成功提示
     */
    final void onExchangeSuccess(GeneralResponse exchangeResponse) throws Exception {
        // reload runs only after checkResponse returns, so a rejected response skips both the
        // refresh and the success toast.
        ApiMigrater.checkResponse(exchangeResponse);
        reload();
        showToast("兑换成功");
    }

    /**
     * 兑换错误
     *
     * @param throwable 异常
     */
    final void onExchangeError(Throwable throwable) throws Exception {
        Logger.e(activityName, throwable);
        // Unlike the load errors, passes R.string.exchange_fail to ErrorHandler along with the
        // error.
        ErrorHandler.handleError(throwable, R.string.exchange_fail);
    }

    /**
     * 兑换选项条目
     */
    public class ExchangeDialogHandler
            extends ViewHolder
            implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Option this row shows and, when confirmed, sends to exchange; set once in the
         * constructor.
         */
        private ExchangeConfig config;

        public ExchangeDialogHandler(View rootView, ExchangeConfig config) {
            super(rootView);
            this.config = config;

            // bindViews reads config, so it must run after the assignment above.
            bindViews();
        }

        /**
         * UI初始化
         *
         * @brief UI初始化：1. 显示兑换项目和需要的花费 2. 设置点击监听器
         */
        private void bindViews() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12893, new Class[0], void.class).isSupported) {
                return;
            }
            TextView ch = (TextView) findView(R.id.title);
            TextView views = (TextView) findView(R.id.btn);
            TextView de = (TextView) findView(R.id.content);

            // The title is the diamond amount with two leading spaces, and the button text is the
            // starlight cost; for example, diamond 60 and starlight 600 give "  60牛币" and "600星光".
            ch.setText("  " + config.diamond + "牛币");
            views.setText(config.starlight + "星光");
            de.setText(config.desc);
            // Only the cost button gets this listener; the title and description do not respond to
            // taps.
            views.setOnClickListener(this);
        }

        /**
         * 点击监听器
         *
         * @brief 如果星光数量不够，提示星光不足；如果星光数量足够，显示二次确认框
         */
        @Override
        public void onClick(android.view.View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12894, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // Reads the activity's starlight field at tap time, so a reload that finished in the
            // meantime is taken into account. For example, starlight 450 against a cost of 500
            // shows the shortage toast, while a count of 500 or more opens the confirmation; an
            // equal count is allowed.
            if (starlight < config.starlight.intValue()) {
                ToastUtils.show(ExchangeActivity.this, "星光不足");
            } else {
                // The dialog is built on the clicked view's context, and its message repeats the
                // cost.
                AwesomeDialog.newConfirmBuilder(v.getContext())
                        .setMessage("兑换将消耗 " + config.starlight + "星光, 是否继续?")
                        .setAllButtonsListener((dialog, which) -> onExchangeConfirmed(dialog, which))
                        .build().show();
            }
        }

        /**
         * 确认兑换选项
         *
         * @param dialog 二次确认框
         * @param which 选项
         */
        final void onExchangeConfirmed(DialogInterface dialog, int which) {
            // setAllButtonsListener reports every button, so only the positive one starts the
            // exchange; any other button sends no request.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                exchange(config);
            }
        }
    }
}
