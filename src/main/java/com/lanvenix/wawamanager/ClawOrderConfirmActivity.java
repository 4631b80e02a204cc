/*
 * Lets the user confirm shipping a set of won prizes. createIntent stores the prizes as JSON, each
 * with quantity 1. onContentViewBound rebuilds the list, adds one row per prize, shows the count
 * and asks the SDK for the default address. The address row opens an edit or chooser screen, and
 * onActivityResult passes the returned address to showAddress, which fills selectedAddress, the
 * field the submit button checks. Two or more prizes are sent straight to sendOutWawa, a single
 * prize first goes through the coin postage dialog, and any OrderChangedEvent on the bus submits
 * the current selection; a successful submit posts two events and finishes the screen.
 */
package com.lanvenix.wawamanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwAddressInfo;
import com.prinonix.lib.sdk.bean.prize.WwPrize;
import com.prinonix.lib.sdk.bean.prize.WwPrizesData;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lanvenix.ClawCoinExchanger;
import com.lanvenix.R;
import com.lanvenix.address.ClawAddressChooseActivity;
import com.lanvenix.address.edit.ClawAddressEditActivity;
import com.lanvenix.base.BindableActivity;
import com.lanvenix.base.dialog.ConfirmDialog;
import com.lanvenix.databinding.ClawActivityOrderConfirmBinding;
import com.lanvenix.models.user.ClawUserRichManager;
import com.lanvenix.util.GlideRoundTransform;
import com.lanvenix.util.event.ExchangeEvent;
import com.lanvenix.util.event.OrderChangedEvent;
import com.lanvenix.util.event.PrizeCountEvent;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import android.text.TextUtils;

import la.ixlevel.live.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClawOrderConfirmActivity extends BindableActivity<ClawActivityOrderConfirmBinding> {
    /**
     * Key under which createIntent writes the JSON and onContentViewBound reads it back, so both
     * must use this same value.
     */
    private static String prizesKey = "OrderConfirmActivity:KEY_PRIZES";
    /**
     * Shared by the edit and chooser screens, and onActivityResult ignores results carrying any
     * other code.
     */
    private static int addressRequestCode = 1121;
    /**
     * Set once in onContentViewBound and null when the intent had no prize extra.
     */
    private List<WwPrize> selectedPrizes;
    /**
     * Null means no address yet. The submit button then refuses to go on, and the address row
     * opens the edit screen instead of the chooser.
     */
    private WwAddressInfo selectedAddress;

    /**
     * Changes the caller's prize objects, setting every quantity to 1 before serializing, so each
     * row built later by createPrizeView shows "x1".
     */
    public static Intent createIntent(Context context, List<WwPrize> items) {
        for (WwPrize item : items) {
            item.setNum(1);
        }
        Intent intent = new Intent(context, ClawOrderConfirmActivity.class);
        intent.putExtra(prizesKey, JsonUtils.toJson(items));
        return intent;
    }

    @Override
    protected boolean checkIntent(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.claw_activity_order_confirm;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onContentViewBound(View rootView) {
        super.onContentViewBound(rootView);
        setTitle("订单确认");

        String jsonPrizes = getIntent().getStringExtra(prizesKey);
        List<WwPrize> prizes = null;
        if (jsonPrizes != null) {
            // The anonymous TypeToken subclass keeps the generic List<WwPrize> type available at
            // runtime, so Gson can build WwPrize elements.
            prizes = JsonUtils.fromJson(jsonPrizes, new TypeToken<List<WwPrize>>() {
            });
        }
        // A missing or empty list adds no rows and formats the count string with 0.
        if (prizes == null || prizes.isEmpty()) {
            binding.shipCount.setText(String.format(getString(R.string.claw_ship_count), 0));
        } else {

            for (WwPrize prize : prizes) {
                View prizeView = createPrizeView(binding.prizeContainer, prize);
                binding.prizeContainer.addView(prizeView);
            }
            binding.shipCount.setText(String.format(getString(R.string.claw_ship_count), prizes.size()));
        }
        // Keeps the list even when null, so the submit handler below must check for null.
        selectedPrizes = prizes;


        // The checks run in order: address, then list, then size. With an address and 1 prize the
        // postage dialog opens, and with 3 prizes submitOrder runs. An empty list also has size
        // under 2 and reaches the dialog, whose confirm skips payShipping because of its isEmpty
        // check.
        binding.submit.setOnClickListener(v -> {
            if (selectedAddress == null) {
                ToastUtils.show(this, "请选择收货地址");
            } else if (selectedPrizes == null) {
                ToastUtils.show(this, "请选择收货地址");
            } else if (selectedPrizes.size() < 2) {
                // a single prize is only shipped after paying the postage in coins
                showCoinExchangeDialog(this);
            } else {
                submitOrder(selectedPrizes);
            }
        });

        // Runs asynchronously. A null result or one with an empty id is shown as "no address", and
        // anything else becomes selectedAddress.
        WawaClient.getManager(WwUserManager.class).requestDefaultAddress(new DataCallback<WwAddressInfo>() {
            @Override
            public void onSuccess(WwAddressInfo data) {
                handleDefaultAddress(data);
            }

            public void handleDefaultAddress(WwAddressInfo data) {
                if (data == null || TextUtils.isEmpty(data.getId()))
                    showNoAddress();
                else
                    showAddress(data);
            }

            @Override
            public void onError(int code, Throwable t) {
                // On failure only a toast is shown, and selectedAddress keeps whatever it held.
                super.onError(code, t);
                ToastUtils.show(ClawOrderConfirmActivity.this, "默认地址获取失败");
            }
        });

        // With no address yet, this opens the edit screen to create one; otherwise it opens the
        // chooser. Both return under addressRequestCode, and onActivityResult tells them apart by
        // the key the address comes back under.
        binding.address.setOnClickListener(v -> {
            if (selectedAddress == null) {
                startActivityForResult(ClawAddressEditActivity.createIntent(getActivity(), null), addressRequestCode);
            } else {
                startActivityForResult(ClawAddressChooseActivity.createIntent(getActivity()), addressRequestCode);
            }

        });
        // Registering here lets OrderChangedEvent reach onEvent, and onDestroy unregisters.
        EventBus.getDefault().register(this);

    }

    /**
     * MAIN thread mode delivers the event on the UI thread, whichever thread posted it, so
     * submitOrder's toasts and finish run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderChangedEvent event) {
        submitOrder(selectedPrizes);
    }

    /**
     * The postage falls back to 120 coins when no exchanger instance exists. Confirm compares the
     * user's balance with it: with 120 due and 100 held, a toast appears and the dialog stays
     * open. With 150 held, the dialog closes and payShipping is called with only the first prize's
     * id.
     */
    private void showCoinExchangeDialog(Activity activity) {
        int coin = 0;
        ConfirmDialog dialog = new ConfirmDialog(activity);
        if (ClawCoinExchanger.getInstance() == null) {
            coin = 120;
        } else {
            coin = ClawCoinExchanger.getInstance().getShippingCoin();
        }
        dialog.setContentLayout(R.layout.claw_dialog_coin_exchange);
        View view = dialog.getContentView();
        TextView contentTv = view.findViewById(R.id.content_tv);
        contentTv.setText("两个娃娃起才可以包邮发货哦\n" + "邮寄单个娃娃，需支付" + coin + "牛币运费");
        ((TextView) view.findViewById(R.id.confirm_tv)).setText(coin + "");
        // Copied into a variable that is never reassigned because coin is assigned more than once,
        // and the lambda below may only capture effectively final locals.
        int coinPrice = coin;
        view.findViewById(R.id.ll_confirm).setOnClickListener(v -> {
            if (ClawUserRichManager.getDiamond() < coinPrice) {
                ToastUtils.show(activity, "没有足够的牛币支付邮费");
                return;
            }
            dialog.dismiss();
            // Without an exchanger instance the dialog closes and nothing is charged.
            if (ClawCoinExchanger.getInstance() != null && !selectedPrizes.isEmpty() && selectedPrizes.get(0) != null) {
                ClawCoinExchanger.getInstance().payShipping(selectedPrizes.get(0).getId());
            }
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * The parameter shadows the field. Ids are collected in list order and sent together with the
     * current selectedAddress.
     */
    private void submitOrder(List<WwPrize> selectedPrizes) {
        List<Integer> ids = new ArrayList<>();
        for (WwPrize prize : selectedPrizes) {
            ids.add(prize.getId());
        }
        WawaClient.getManager(WwUserManager.class).sendOutWawa(ids, selectedAddress, new DataCallback<WwPrizesData>() {
            @Override
            public void onSuccess(WwPrizesData data) {
                handleCreateOrderResult(data);
            }

            public void handleCreateOrderResult(WwPrizesData data) {
                // Tells other screens that prizes changed. PrizeCountEvent type 3 makes the prizes
                // screen switch to its second tab.
                EventBus.getDefault().post(new ExchangeEvent());
                EventBus.getDefault().post(new PrizeCountEvent(3));
                ToastUtils.show(ClawOrderConfirmActivity.this.getActivity(), "申请发货成功");
                ClawOrderConfirmActivity.this.finish();

            }

            @Override
            public void onError(int code, Throwable t) {
                super.onError(code, t);
                // Falls back to a generic failure text when the throwable carries no message.
                ToastUtils.show(ClawOrderConfirmActivity.this.getActivity(), t.getMessage() == null ? "发货失败" : t.getMessage());

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == addressRequestCode) {
            // Any other result keeps the current address unchanged.
            if (resultCode == Activity.RESULT_OK) {
                // the edit screen and the choose screen return the address under different keys
                WwAddressInfo address = (WwAddressInfo) data.getSerializableExtra("addressItem");
                if (address == null) {
                    address = (WwAddressInfo) data.getSerializableExtra("address_item");
                }
                if (address != null) {
                    showAddress(address);
                }
            }
        }
    }

    /**
     * Clears selectedAddress and turns the row into an "add address" prompt: receiver fields
     * hidden, label centred vertically, address text full width.
     */
    private void showNoAddress() {
        selectedAddress = null;
        binding.receiverLabel.setVisibility(View.GONE);
        binding.name.setVisibility(View.GONE);
        binding.phone.setVisibility(View.GONE);
        binding.addressLabel.setText(" ");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.addressLabel.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.topMargin = 0;
        binding.address.setText("添加收货地址");
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.address.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Besides showNoAddress, this is the only place that sets selectedAddress, for the default
     * address and for results from the edit or chooser screens alike.
     */
    private void showAddress(WwAddressInfo address) {
        selectedAddress = address;
        binding.receiverLabel.setVisibility(View.VISIBLE);
        binding.name.setVisibility(View.VISIBLE);
        binding.phone.setVisibility(View.VISIBLE);
        binding.addressLabel.setText("收货地址：");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.addressLabel.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.name);
        layoutParams.topMargin = DimenUtil.dp2px(18.0f);
        //用户名称
        binding.name.setText(address.getName());
        //手机号
        binding.phone.setText(address.getPhone());
        //详细地址
        binding.address.setText(address.getWholeAddress());
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.address.getLayoutParams();
        layoutParams2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Inflates without attaching, so the caller decides when to add the row; the image is loaded
     * with a radius-5 rounded transform.
     */
    private View createPrizeView(ViewGroup parent, WwPrize prize) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View itemView = inflater.inflate(R.layout.claw_item_prize, parent, false);
        ImageView pic = itemView.findViewById(R.id.img);
        TextView title = itemView.findViewById(R.id.title);
        TextView coin = itemView.findViewById(R.id.coin);
        TextView x = itemView.findViewById(R.id.x);
        title.setText(prize.getName());
        coin.setText(prize.getCoin() + "");
        x.setText("x" + prize.getNum());
        Glide.with(this)
                .load(prize.getPic())
                .transform(new GlideRoundTransform(this, 5))
                .fitCenter()
                .into(pic);
        return itemView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onContentViewBound so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
