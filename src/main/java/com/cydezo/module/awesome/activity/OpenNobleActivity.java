/*
 * Lets the logged-in user buy or renew a noble tier for themselves, or give one to another user
 * entered by number, and pay by Alipay, WeChat or diamond balance. The starting tier and
 * beneficiary anchor come from ARouter extras or, unless isActJump is set, from query parameters
 * of a deep-link URI. Weights 600 down to 50 map to grid positions 0 to 6. Each onResume asks the
 * presenter for prices; showNoblePriceList stores them reversed and drives NoblePriceAdapter. Item
 * taps and pay-tab changes recompute price, isOpenNotRenew and the pay button from the shared
 * fields selectedIndex, payType, sendingToOther and otherInfo. Confirming creates an order. Wallet
 * payments continue in the PayManager callback onPaySuccess, while diamond orders announce success
 * and finish directly in the order handler.
 */
package com.cydezo.module.awesome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.event.CommonEvent;
import com.cydezo.biz.recharge.pay.PayManager;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.KeyboardUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.awesome.ApiServiceQM;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.adapter.NoblePriceAdapter;
import com.cydezo.module.awesome.dialog.OpenNobleTipDialog;
import com.dalnolia.live.tv.model.NobleOrderInfoModel;
import com.dalnolia.live.tv.model.NobleOtherInfo;
import com.dalnolia.live.tv.model.NoblePriceModel;
import com.cydezo.module.awesome.presenter.OpenNoblePresenter;
import com.cydezo.module.awesome.view.NoblePriceView;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

/**
 * 开通贵族
 */
@Route(path = "/awesome/open/noble")
public class OpenNobleActivity extends BaseCommActivity<OpenNoblePresenter> implements PayManager.PayCallback, NoblePriceAdapter.NobleItemListener, NoblePriceView {
    public static final String cancelTag = "cancel";

    private TextView anchorInfoView;
    private ImageView userIcon;
    private ImageView userLevelIcon;
    private TextView userNickname;

    /**
     * Its label doubles as the mode switch: clickView compares it with the two literal labels that
     * switchToGiftMode and resetToSelfMode write.
     */
    private TextView sendNobleButton;//赠送贵族 or 自己开通

    /**
     * Rewritten on each pay-tab click and on every onResume; for payType 3 it shows the cached
     * diamond balance.
     */
    private TextView payDescText;//支付宝最高限额单笔10w元

    private LinearLayout weixinPayLayout;
    private LinearLayout alipayLayout;
    private LinearLayout niubiPayLayout;//牛币--切换

    private TextView openMonthView;
    private RecyclerView priceRecyclerView;//贵族牛币 列表
    private TextView rewardText;//续费/开通奖励说明
    /**
     * Text, color and enabled state come from updateOpenButtonForPrice or
     * updateOpenButtonForDiamond, and clickView reads the text back to detect the recharge case.
     */
    private TextView openButton;//¥75050 立即支付
    private TextView userSendButton;

    private LinearLayout openLayout;
    /**
     * After a successful recipient lookup, the typed number is replaced by the recipient's
     * nickname.
     */
    private EditText userEdit;//全民号--输入
    private LinearLayout openNobleLayout;

    private TopBar topBar;
    private LinearLayout payLayout;

    /**
     * Created on the first price load; code that calls adapter.update without a null check runs
     * only after prices are loaded.
     */
    private NoblePriceAdapter adapter;
    /**
     * Holds the presenter's list in reverse order. It is null before the first load and again
     * after onDestroy.
     */
    private List<NoblePriceModel> prices;

    /**
     * A new dialog is built on every pay click; the order callbacks dismiss whichever instance
     * this field holds at that time.
     */
    private OpenNobleTipDialog tipDialog;
    /**
     * Holds selectedIndex as it was when gift mode was entered, so resetToSelfMode can restore the
     * buyer's own choice.
     */
    private int savedPosition;//保存的位置
    /**
     * Re-read from UserInfoCache in initAllWidget and every onResume, so level, status and diamond
     * balance follow the cache.
     */
    private User user;
    @Autowired(name = "OpenNobleActivity:noble_select")
    int nobleSelect;
    @Autowired(name = "OpenNobleActivity:noble_anchor_name")
    String anchorName;
    @Autowired(name = "OpenNobleActivity:noble_anchor_no")
    String anchorNo;
    @Autowired(name = "OpenNobleActivity:noble_from_mine_info")
    int fromMineInfo;
    @Autowired(name = "OpenNobleActivity:noble_anchor_uid")
    int anchorUid = -1;
    @Autowired(name = "OpenNobleActivity:noble_is_actjump")
    boolean isActJump = false;
    @Autowired(name = "OpenNobleActivity:noble_send")
    boolean sendMode = false;//是否是赠送贵族
    boolean needPostEvent = false; //不是活动引起的跳转进入的. 要post事件到其他观察页面
    /**
     * Position in the reversed prices list of the highlighted tier; titles, levels sent with the
     * order, and success extras all read prices.get(selectedIndex).
     */
    private int selectedIndex;//选中

    /**
     * Recipient number parsed from userEdit; resetToSelfMode sets it back to 0.
     */
    private int giftUid;//赠送对象的全民号
    private int payType = 1;//1支付宝2微信3牛币 默认为支付宝

    /**
     * Set only by a successful lookup in sendNobleToUser. The gift-mode branches of
     * selectPriceItem and updateRewardText dereference it, so they need a lookup to have succeeded
     * first.
     */
    private NobleOtherInfo otherInfo;//赠送对象的信息

    /**
     * Same unit as the limits checked against it: yuan-side limits of 100000 and 3000 for payType
     * 1 and 2, or the diamond balance for payType 3.
     */
    private int price;//当前选择的价格

    /**
     * True from switchToGiftMode until resetToSelfMode. It makes level, status and the order's
     * recipient uid come from otherInfo instead of user.
     */
    private boolean sendingToOther = false;

    /**
     * Becomes false only when the selected tier equals the party's current level and that party's
     * status is at most 1.
     */
    private boolean isOpenNotRenew = true; // 是否是开通


    @Override
    public int getLayoutId() {
        return R.layout.module_awesome_activity_open_noble;
    }

    @Override
    public void initAllWidget() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            finish();
        }
        anchorInfoView = (TextView) findViewById(R.id.noble_anchorinfo);
        userIcon = (ImageView) findViewById(R.id.noble_user_icon);
        userLevelIcon = (ImageView) findViewById(R.id.noble_user_level);
        userNickname = (TextView) findViewById(R.id.noble_user_nickname);
        sendNobleButton = (TextView) findViewById(R.id.noble_send_noble);
        payDescText = (TextView) findViewById(R.id.noble_pay_select);
        weixinPayLayout = (LinearLayout) findViewById(R.id.noble_pay_weixin);
        alipayLayout = (LinearLayout) findViewById(R.id.noble_pay_zfb);
        niubiPayLayout = (LinearLayout) findViewById(R.id.noble_pay_niubi);
        openMonthView = (TextView) findViewById(R.id.noble_open_moneth);
        priceRecyclerView = (RecyclerView) findViewById(R.id.noble_recycleview);
        rewardText = (TextView) findViewById(R.id.noble_reward);
        openButton = (TextView) findViewById(R.id.noble_open_btn);
        userSendButton = (TextView) findViewById(R.id.noble_user_send);

        openLayout = (LinearLayout) findViewById(R.id.noble_open_layout);
        userEdit = (EditText) findViewById(R.id.noble_user_edit);
        openNobleLayout = (LinearLayout) findViewById(R.id.open_noble_layout);
        topBar = (TopBar) findViewById(R.id.noble_topbar);
        payLayout = (LinearLayout) findViewById(R.id.ll_pay);

        sendNobleButton.setOnClickListener(this);
        weixinPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        niubiPayLayout.setOnClickListener(this);
        openButton.setOnClickListener(this);
        userSendButton.setOnClickListener(this);

        // onPause clears this registration only when the activity is finishing.
        PayManager.getInstance().setPayCallback(this);

        //加载本地信息
        user = UserInfoCache.getCurrentUser();
        // 活动跳转进入时不解析链接中的贵族选择和受益主播
        if (isActJump) {
            needPostEvent = false;
        } else {
            // Entries that are not activity jumps post a CommonEvent after a successful purchase.
            needPostEvent = true;
            Uri uri = getIntent().getData();
            if (uri != null) {
                String url = uri.toString();
                try {
                    // Decoding the whole URI string lets percent-encoded query parameters be read
                    // by Uri.parse below; if decoding throws, the raw string is used.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(url)) {
                    Uri uri2 = Uri.parse(url);
                    try {
                        // nobleWeight is read first, and nobleType only when nobleSelect is still
                        // 0; empty values and the literal "null" are ignored. For example,
                        // nobleWeight=400 gives 400, while a missing nobleWeight with
                        // nobleType=200 gives 200.
                        String noble_select = uri2.getQueryParameter("nobleWeight");
                        if (!TextUtils.isEmpty(noble_select) && !"null".equals(noble_select)) {
                            nobleSelect = Integer.parseInt(noble_select);
                        }
                        if (nobleSelect == 0) {
                            noble_select = uri2.getQueryParameter("nobleType");
                            if (!TextUtils.isEmpty(noble_select) && !"null".equals(noble_select)) {
                                nobleSelect = Integer.parseInt(noble_select);
                            }
                        }
                        // A non-numeric parameter makes parseInt throw, and the catch resets both
                        // nobleSelect and selectedIndex to 0.
                        initNobleWeight();
                        mapWeightToIndex(nobleSelect);
                    } catch (Exception e) {
                        nobleSelect = 0;
                        selectedIndex = 0;
                    }
                    try {
                        // A missing or non-numeric anchorID throws before the name and number are
                        // read, so the catch clears all three together.
                        anchorUid = Integer.parseInt(uri2.getQueryParameter("anchorID"));
                        anchorName = uri2.getQueryParameter("anchorName");
                        anchorNo = uri2.getQueryParameter("anchorNo");
                    } catch (Exception e) {
                        anchorUid = -1;
                        anchorName = "";
                        anchorNo = "";
                    }
                    // 1001: 带有受益主播, 1000: 没有受益主播
                    if (anchorUid == 0 || TextUtils.isEmpty(anchorNo) || TextUtils.isEmpty(anchorName)) {
                        // A parse failure leaves anchorNo empty, so it also lands here with 1000.
                        fromMineInfo = 1000;
                    } else {
                        fromMineInfo = 1001;
                    }
                }
            }
        }

        // These run on every entry path, so extras-only launches also get the user's own weight as
        // a default and a matching index.
        initNobleWeight();
        mapWeightToIndex(nobleSelect);

        updateAnchorText();

        topBar.setBackgroundColor(Color.parseColor("#1f1d18"));
        topBar.setTitleTextColor(Color.parseColor("#e9cf9e"));

        ImageLoaders.loadUrlWithPlaceholder(user.getMediumPortraitUri().toString(), R.drawable.img_default_avatar, userIcon);
        userNickname.setText(user.getName());

        //默认选择支付宝
        alipayLayout.setSelected(true);
        // The badge uses the buyer's own level until gift mode replaces it.
        updateLevelIcon(user.getNobleWeight(), user.getNoble().status);

        // Gift mode opens with the recipient input showing and the payment area hidden. The IME
        // send action is wired up on both paths.
        userEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Returning false leaves the editor's default handling of the action in place
                // after the lookup starts.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendNobleToUser();
                }
                return false;
            }
        });
        if (sendMode) {
            switchToGiftMode();
        }
    }

    /**
     * Uses the user's own weight as the default when nothing was requested and the user's noble
     * has status 0 with weight in 1..600; an explicit selection is kept. Example: weight 300,
     * status 0, nobleSelect 0 gives 300, which mapWeightToIndex turns into index 3.
     */
    private void initNobleWeight() {
        if (user.getNoble().status == 0 && user.getNobleWeight() > 0 && user.getNobleWeight() <= 600) {
            if (nobleSelect == 0) {//未指定贵族类型时,根据用户自己当前的贵族类型给默认高亮
                nobleSelect = user.getNobleWeight();
            }
        }
    }

    /**
     * Only two cases produce visible text. A complete anchor with fromMineInfo 1001 shows its name
     * and number. With no complete anchor, a message appears only when fromMineInfo is neither
     * 1000 nor 1001 and needPostEvent is false. A complete anchor with any other fromMineInfo
     * leaves the text unchanged.
     */
    private void updateAnchorText() {
        //分情况显示说明文字啦
        if (anchorUid == 0 || TextUtils.isEmpty(anchorNo) || TextUtils.isEmpty(anchorName)) {
            if (fromMineInfo == 1000) {
                anchorInfoView.setText("");
            } else if (fromMineInfo == 1001) {
                anchorInfoView.setText("");
            } else if (needPostEvent) {
                anchorInfoView.setText("");
            } else {
                anchorInfoView.setText("本次开通无收益主播");
            }
        } else {
            if (fromMineInfo == 1000) {
                anchorInfoView.setText("");
            } else if (fromMineInfo == 1001) {
                anchorInfoView.setText("受益主播: " + anchorName + "(" + anchorNo + ")");
            }
        }
    }

    /**
     * Maps a weight onto its position in the reversed price list, highest tier first: 600 to 0,
     * 500 to 1, down to 50 to 6. Zero, -1 and any unknown weight give 0. The parameter shadows the
     * field of the same name, and only selectedIndex is written.
     */
    private void mapWeightToIndex(int nobleSelect) {
        switch (nobleSelect) {
            case 600:
                selectedIndex = 0;
                break;
            case 500:
                selectedIndex = 1;
                break;
            case 400:
                selectedIndex = 2;
                break;
            case 300:
                selectedIndex = 3;
                break;
            case 200:
                selectedIndex = 4;
                break;
            case 100:
                selectedIndex = 5;
                break;
            case 50:
                selectedIndex = 6;
                break;
            case 0:
            case -1:
            default:
                selectedIndex = 0;
                break;
        }
    }

    /**
     * The badge appears only for weights 1..600 with status exactly 0; any other status hides it.
     */
    private void updateLevelIcon(int nobleWeight, int status) {
        if (nobleWeight > 0 && nobleWeight <= 600 && status == 0) {
            userLevelIcon.setVisibility(View.VISIBLE);
            userLevelIcon.setImageResource(NobleResources.getMineRightResId(nobleWeight));
        } else {
            userLevelIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickView(View v) {
        int resId = v.getId();
        if (resId == R.id.noble_send_noble) {//赠送贵族,自己开通
            if (sendNobleButton.getText().toString().equals("赠送贵族")) {
                switchToGiftMode();
            } else if (sendNobleButton.getText().toString().equals("开通贵族")) {
                resetToSelfMode();
            }
        } else if (resId == R.id.noble_pay_weixin) {
            payType = 2;
            payDescText.setText("微信支付单笔最高限额3000元");
            // updatePayTabs returns true when no prices are loaded; the tab highlight and payType
            // change either way.
            if (updatePayTabs()) {
                return;
            }
        } else if (resId == R.id.noble_pay_zfb) {
            payType = 1;
            payDescText.setText("支付宝单笔最高限额10万元");
            if (updatePayTabs()) {
                return;
            }

        } else if (resId == R.id.noble_pay_niubi) {
            // The balance comes from the cached user, which onResume refreshes.
            payDescText.setText("普通牛币余额：" + formatThousands(String.valueOf(user.getRich().normalDiamond)));
            payType = 3;
            if (updatePayTabs()) {
                return;
            }
        } else if (resId == R.id.noble_open_btn) {
            String text = openButton.getText().toString();
            // This exact label is written only by updateOpenButtonForDiamond with payType 3, so it
            // marks a diamond shortfall and sends the user to the wallet route.
            if (payType == 3 && text.equals("牛币不足 立即充值")) {
                RoutePaths.navigate("/money/my/money");
            } else {
                if (prices == null) return;
                tipDialog = new OpenNobleTipDialog(this);
                if (sendingToOther) {
                    // In gift mode the dialog is not shown until a recipient lookup has succeeded.
                    if (otherInfo == null) return;
                    // The amount is formatted by formatThousands; price 75050 shows as "¥75,050",
                    // or as "75,050牛币" for diamonds.
                    tipDialog.setTipText(otherInfo.getNickname(), otherInfo.getNo(), prices.get(selectedIndex).getTitle() + "贵族", payType == 3 ? formatThousands("" + price) + "牛币" : "¥" + formatThousands("" + price), true, isOpenNotRenew);
                } else {
                    tipDialog.setTipText("", "", prices.get(selectedIndex).getTitle() + "贵族", payType == 3 ? formatThousands("" + price) + "牛币" : "¥" + formatThousands("" + price), false, isOpenNotRenew);
                }
                tipDialog.show();
                // On confirm the order request starts and the dialog stays open; submitPayment's
                // result handlers dismiss it.
                tipDialog.setListener(new OpenNobleTipDialog.OpenNobleTipListener() {

                    @Override
                    public void onCancel() {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        submitPayment();
                    }
                });
            }
        } else if (resId == R.id.noble_user_send) {
            sendNobleToUser();
        }
    }

    /**
     * Validates the typed number, fetches the recipient's noble info, and on success redraws the
     * header, grid and pay area for that recipient. An empty field, text that does not parse as an
     * int, or the user's own number stops with a toast before any request.
     */
    private void sendNobleToUser() {
        try {
            String giftNo = userEdit.getText().toString().trim();
            if (giftNo == null || giftNo.length() == 0) {
                Toast.makeText(OpenNobleActivity.this, "全民号不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // giftUid is written before the self check, so it already holds the user's own number
            // when that toast shows; submitPayment repeats the check.
            giftUid = Integer.parseInt(giftNo);
            if (giftNo.equals(user.no)) {
                Toast.makeText(OpenNobleActivity.this, "不能赠送给自己", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(OpenNobleActivity.this, "请输入正确全民号", Toast.LENGTH_SHORT).show();
            return;
        }

        // If the lookup fails, openLayout stays hidden until mode is reset.
        openLayout.setVisibility(View.GONE);
        userLevelIcon.setVisibility(View.GONE);

        // 调用接口，动态显示选中的position
        ApiFactory.create(ApiServiceSY.class).getNobleInfo(giftUid).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralResponse<NobleOtherInfo>>(BaseViewModel.get(this)) {
            @Override
            public void onSuccess(@NonNull GeneralResponse<NobleOtherInfo> response) {
                ApiMigrater.checkResponse(response);
                //接口确定状态为0的话则将赠送用户权重值map高亮
                otherInfo = response.data;
                // Only a recipient with status 0 gets their current tier preselected; any other
                // status starts at index 0.
                if (otherInfo.status != 0) {
                    selectedIndex = 0;
                } else {
                    mapWeightToIndex(otherInfo.getLevel());
                }
                // Redraws the grid against the recipient's level and status instead of the
                // buyer's.
                adapter.update(payType, selectedIndex, otherInfo.getLevel(), otherInfo.status, prices);
                // The field now shows the nickname, while giftUid still holds the parsed number.
                userEdit.setText(otherInfo.getNickname());
                userEdit.setSelection(otherInfo.getNickname().length());
                Uri uri;
                try {
                    // If parsing the portrait string throws, an empty Uri is loaded instead.
                    uri = Uri.parse(otherInfo.getProtrait());
                } catch (Exception e) {
                    uri = Uri.EMPTY;
                }
                ImageLoaders.loadUrlWithPlaceholder(uri.toString(), R.drawable.img_default_avatar, userIcon);
                updateLevelIcon(otherInfo.getLevel(), otherInfo.status);
                hideInputKeyboard();
                // These two areas become visible again only here and in resetToSelfMode.
                openLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.VISIBLE);
                openNobleLayout.invalidate();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Throwable e) {
                Toast.makeText(OpenNobleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void hideInputKeyboard() {
        KeyboardUtils.hideKeyboardWithAppContext(userEdit);
    }

    /**
     * Blocks a second order while one request is in flight; both result handlers clear it.
     */
    private boolean isPaying;

    /**
     * Creates an order for the selected tier and routes the result by payType. Alipay and WeChat
     * hand the returned credential to PayManager, and onPaySuccess continues from there. Diamond
     * orders are treated as complete once the order succeeds: success is announced and the screen
     * finishes here.
     */
    private void submitPayment() {
        if (isPaying) return;
        if (TextUtils.equals(user.no, "" + giftUid)) {
            Toast.makeText(OpenNobleActivity.this, "不能赠送给自己", Toast.LENGTH_SHORT).show();
            return;
        }
        isPaying = true;
        // Maps payType to the channel string sent with the order; any other value keeps "alipay".
        String credit = "alipay";//1支付宝2微信3牛币
        if (payType == 1) {
            credit = "alipay";
        } else if (payType == 2) {
            credit = "wx";
        } else if (payType == 3) {
            credit = "diamond";
        }
        ApiFactory.create(ApiServiceQM.class)
                .createNobleOrder(anchorUid == -1 ? 0 : anchorUid, sendingToOther ? otherInfo.uid : 0, prices.get(selectedIndex).getLevel(), credit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<NobleOrderInfoModel>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<NobleOrderInfoModel> response) {
                        ApiMigrater.checkResponse(response);
                        tipDialog.dismiss();
                        if (payType == 1) {
                            rechargeByChannel("alipay", response.data.credential);
                        }
                        if (payType == 2) {
                            rechargeByChannel("wx", response.data.credential);
                        }
                        if (payType == 3) {
                            // Same success sequence as onPaySuccess, followed by finish().
                            Intent intent = new Intent("BROAD_OPEN_NOBLE_SUCCESS");
                            intent.putExtra("noble_select", prices.get(selectedIndex).getLevel());
                            BroadcastHelper.sendIntent(intent);
                            ARouter.getInstance().build("/awesome/open/noble/success")
                                    .withString("OpenNobleSuccessActivity:nobleName", prices.get(selectedIndex).getTitle())
                                    .withBoolean("OpenNobleSuccessActivity:openOrRenew", isOpenNotRenew)
                                    .withBoolean("OpenNobleSuccessActivity:toOther", sendingToOther)
                                    .navigation();
                            if (needPostEvent) {
                                EventBus.getDefault().post(new CommonEvent());
                            }
                            notifyOpenNobleSuccess();
                            finish();
                        }
                        // Cleared for every payType, including the wallet channels whose outcome
                        // arrives later through the PayCallback methods.
                        isPaying = false;
                    }

                    @Override
                    public void onFail(Throwable e) {
                        tipDialog.dismiss();
                        Toast.makeText(OpenNobleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        isPaying = false;
                    }
                });
    }

    /**
     * Undoes switchToGiftMode: it shows the buyer's header and pay options, restores the saved
     * index and rebuilds the grid for the buyer's level. otherInfo keeps the last recipient, and
     * price and the pay button keep their values until the next tab or item change.
     */
    private void resetToSelfMode() {
        payLayout.setVisibility(View.VISIBLE);
        openLayout.setVisibility(View.VISIBLE);

        userNickname.setVisibility(View.VISIBLE);
        userEdit.setVisibility(View.GONE);
        userSendButton.setVisibility(View.GONE);
        ImageLoaders.loadUrl(user.getMediumPortraitUri().toString(), userIcon);
        userNickname.setText(user.getName());
        updateLevelIcon(user.getNobleWeight(), user.getNoble().status);
        sendNobleButton.setText("赠送贵族");
        //恢复选中值
        selectedIndex = savedPosition;
        hideInputKeyboard();

        //恢复选中前一个
        if (adapter != null) {
            adapter.update(payType, selectedIndex, user.getNobleWeight(), user.getNoble().status, prices);
            adapter.notifyDataSetChanged();
        }
        sendingToOther = false;
        giftUid = 0;
    }

    /**
     * Hides the pay options and shows the recipient input; the grid keeps its current state until
     * a lookup succeeds. When called from initAllWidget, the saved index is the one derived from
     * nobleSelect.
     */
    private void switchToGiftMode() {
        payLayout.setVisibility(View.GONE);
        openLayout.setVisibility(View.GONE);

        userNickname.setVisibility(View.GONE);
        userEdit.setVisibility(View.VISIBLE);
        userIcon.setImageResource(R.drawable.img_default_avatar);
        userSendButton.setVisibility(View.VISIBLE);
        userLevelIcon.setVisibility(View.GONE);
        sendNobleButton.setText("开通贵族");
        //保存之前的值
        savedPosition = selectedIndex;
        sendingToOther = true;
    }

    /**
     * Passes the server-issued credential to the matching PayManager call; results arrive through
     * the PayCallback methods of this activity. Any other type is ignored.
     */
    public void rechargeByChannel(String type, String credential) {
        switch (type) {
            case "alipay":
                PayManager.getInstance().payAlipay(credential, getActivity());
                Logger.info("noblepay", (Object) "支付宝充值成功");
                break;
            case "wx":
                PayManager.getInstance().payWechat(credential);
                Logger.info("noblepay", (Object) "微信充值成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPaySuccess() {
        Intent intent = new Intent("BROAD_OPEN_NOBLE_SUCCESS");
        intent.putExtra("noble_select", prices.get(selectedIndex).getLevel());
        BroadcastHelper.sendIntent(intent);
        ARouter.getInstance().build("/awesome/open/noble/success")
                .withString("OpenNobleSuccessActivity:nobleName", prices.get(selectedIndex).getTitle())
                .withBoolean("OpenNobleSuccessActivity:openOrRenew", isOpenNotRenew)
                .withBoolean("OpenNobleSuccessActivity:toOther", sendingToOther)
                .navigation();
        if (needPostEvent) {
            EventBus.getDefault().post(new CommonEvent());
        }
        notifyOpenNobleSuccess();
    }

    @Override
    public void onPayCancel() {
        ToastUtils.show("取消支付");
    }

    @Override
    public void onPayFailed() {
        ToastUtils.show(OpenNobleActivity.this, "购买失败");
    }

    @Override
    public void onPayFinish() {

    }

    /**
     * 刷新用户信息,之后延迟广播开通成功并关闭页面
     */
    final void finishWithBroadcast() {
        // The success action is broadcast before finish() is called.
        BroadcastHelper.sendAction("BROAD_NOTIFY_OPEN_NOBLE_SUCCESS");
        finish();
    }

    /**
     * Fetches the user from the server and stores it in UserInfoCache, then after 1000 ms runs an
     * OpenNobleRunnable holding this activity. If the request fails, the activity finishes
     * immediately instead.
     */
    private void notifyOpenNobleSuccess() {
        ApiFactory.create(ApiServiceSY.class).getUserInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GeneralResponse<User>>(BaseViewModel.get(this)) {

            @Override
            public void onSuccess(@NonNull GeneralResponse<User> response) {
                ApiMigrater.checkResponse(response);
                UserInfoCache.setCurrentUser(response.data);
                ThreadUtils.postDelayed2(new OpenNobleRunnable(OpenNobleActivity.this), 1000L);
            }

            @Override
            public void onFail(Throwable e) {
                finish();
            }
        });
    }

    /**
     * Marks exactly one pay tab as selected, then reprices the current tier for the new payType.
     * It returns true and skips repricing when no prices are loaded. In gift mode before a lookup
     * it only redraws the grid.
     */
    private boolean updatePayTabs() {
        alipayLayout.setSelected(payType == 1);
        weixinPayLayout.setSelected(payType == 2);
        niubiPayLayout.setSelected(payType == 3);
        if (prices == null || prices.size() <= 0) {
            return true;
        }

        if (!sendingToOther) {
            adapter.update(payType, selectedIndex, user.getNobleWeight(), user.getNoble().status, prices);
            selectPriceItem(selectedIndex, payType);
        } else {
            if (otherInfo != null) {
                adapter.update(payType, selectedIndex, otherInfo.getLevel(), otherInfo.status, prices);
                selectPriceItem(selectedIndex, payType);
            }
        }
        adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void showNoblePriceList(List<NoblePriceModel> prices) {
        if (this.prices != null) {
            this.prices.clear();
        } else {
            this.prices = new ArrayList<>();
        }
        for (int i = 0; i < prices.size(); i++) {
            this.prices.add(prices.get(prices.size() - i - 1));
        }
        if (adapter == null) {
            adapter = new NoblePriceAdapter(user.getNobleWeight(), user.getNoble().status, this.prices, selectedIndex);
            priceRecyclerView.setAdapter(adapter);
            priceRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            adapter.setItemListener(this);
        } else {
            if (!sendingToOther) {
                adapter.update(payType, selectedIndex, user.getNobleWeight(), user.getNoble().status, this.prices);
            } else {
                if (otherInfo != null) {
                    adapter.update(payType, selectedIndex, otherInfo.getLevel(), otherInfo.status, this.prices);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClicked(View v, int position) {
        // refreshItemColors runs after repricing and reads the old selectedIndex to unhighlight
        // that cell before replacing it with position.
        if (position == selectedIndex) return;
        selectPriceItem(position, payType);
        refreshItemColors(position);
    }

    /**
     * Prices tier p under pay type selId. While the party's status is at most 1, the tier equal to
     * their current level uses the extend (renewal) price and every other tier uses buy; a higher
     * status uses buy for all tiers. Example: level 300, status 0, tier 300, selId 3 gives the
     * extend coin price and isOpenNotRenew false. The result is then checked against the Alipay,
     * WeChat or diamond limit.
     */
    private void selectPriceItem(int p, int selId) {
        int noble = sendingToOther ? otherInfo.getLevel() : user.getNobleWeight();
        if (sendingToOther ? otherInfo.status <= 1 : user.getNoble().status <= 1) {
            price = selId == 3 ?
                    (prices.get(p).getLevel() == noble ? prices.get(p).getExtend().getCoin() : prices.get(p).getBuy().getCoin()) :
                    (prices.get(p).getLevel() == noble ? prices.get(p).getExtend().getMoney() : prices.get(p).getBuy().getMoney());

            isOpenNotRenew = prices.get(p).getLevel() != noble;
        } else {
            price = selId == 3 ? prices.get(p).getBuy().getCoin() : prices.get(p).getBuy().getMoney();
            isOpenNotRenew = true;
        }

        // A pay type outside 1..3 counts as within the limit.
        boolean enoughBalance = true;
        switch (selId) {
            case 1:
                enoughBalance = price <= 100000;
                break;
            case 2:
                enoughBalance = price <= 3000;
                break;
            case 3:
                enoughBalance = price <= user.getRich().normalDiamond;
                break;
        }
        //判断余额是否充足
        if (enoughBalance) {
            updateOpenButtonForPrice(price);
        } else {
            updateOpenButtonForDiamond(price);
        }
    }

    @Override
    public void onPriceSelected(int pos, int price, String giveback) {
        selectedIndex = pos;
        updateRewardText(pos, price, giveback);
    }

    /**
     * Recomputes open versus renew for pos, applies the same limits as selectPriceItem to the
     * given price, and writes the reward line; money "12000" becomes "开通奖励12,000贵族牛币，立即到账" for a
     * new purchase. Over the limit, the price field is not updated because only
     * updateOpenButtonForPrice stores it.
     */
    private void updateRewardText(int pos, int price, String money) {
        int noble = sendingToOther ? otherInfo.getLevel() : user.getNobleWeight();
        if (sendingToOther ? otherInfo.status <= 1 : user.getNoble().status <= 1) {
            isOpenNotRenew = prices.get(pos).getLevel() != noble;
        } else {
            isOpenNotRenew = true;
        }

        boolean enoughBalance = true;
        switch (payType) {
            case 1:
                enoughBalance = price <= 100000;
                break;
            case 2:
                enoughBalance = price <= 3000;
                break;
            case 3:
                enoughBalance = price <= user.getRich().normalDiamond;
                break;
        }
        String formated = formatThousands(money);
        rewardText.setText((isOpenNotRenew ? "开通" : "续费") + "奖励" + formated + "贵族牛币，立即到账");
        if (!TextUtils.isEmpty(anchorNo)) {
            // The anchor line is shown only for a new purchase, and only when an anchor number is
            // present.
            anchorInfoView.setVisibility(isOpenNotRenew ? View.VISIBLE : View.GONE);
        }

        //判断余额是否充足
        if (enoughBalance) {
            updateOpenButtonForPrice(price);
        } else {
            updateOpenButtonForDiamond(price);
        }

    }

    @NonNull
    private String getArrivalText() {
        String arrivalTime = "立即到账";
        try {
            long time = sendingToOther ? otherInfo.getEndTime() : user.getNoble().endTime;
            if (time * 1000 < System.currentTimeMillis()) {
                arrivalTime = "立即到账";
            } else {
                Date expTime = new Date((sendingToOther ? otherInfo.getEndTime() : user.getNoble().endTime) * 1000L);
                Calendar c = Calendar.getInstance();
                c.setTime(expTime);
                c.add(Calendar.DAY_OF_MONTH, 1);
                arrivalTime = "预计" + new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + "到账";
            }
        } catch (Exception e) {

        }
        return arrivalTime;
    }

    /**
     * Over-limit state. For diamonds the button stays gold and enabled with the recharge label
     * that clickView sends to the wallet. For Alipay or WeChat it turns grey and disabled but
     * still shows the amount.
     */
    private void updateOpenButtonForDiamond(int price) {
        //按钮点击后 设置背景和文本
        GradientDrawable layout = (GradientDrawable) openButton.getBackground();
        layout.setColor(Color.parseColor((payType == 3) ? "#e9cf9e" : "#FFC7C7C7"));
        openButton.setTextColor(Color.parseColor((payType == 3) ? "#5e4e2e" : "#ffffff"));
        openButton.setEnabled(payType == 3);

        String formated = formatThousands("" + price);
        openButton.setText((payType == 3) ? "牛币不足 立即充值" : "¥" + formated + " 立即支付");
    }

    /**
     * Within-limit state: an enabled gold button reading, for example, "75,050牛币 立即支付" or "¥75,050
     * 立即支付". It also records price in the field.
     */
    private void updateOpenButtonForPrice(int price) {
        this.price = price;
        GradientDrawable layout = (GradientDrawable) openButton.getBackground();
        layout.setColor(Color.parseColor("#e9cf9e"));
        openButton.setTextColor(Color.parseColor("#5e4e2e"));
        openButton.setEnabled(true);

        String formated = formatThousands("" + price);
        openButton.setText((payType == 3) ? (formated + "牛币 立即支付") : ("¥" + formated + " 立即支付"));
    }

    /**
     * Inserts a comma every three digits from the right. It reverses the characters, then prepends
     * each one to the output, adding a comma after every third character when more remain. Example
     * "1234567" reversed is "7654321"; commas go in after "5" and "2", giving "1,234,567". "123"
     * stays "123", and null or "0" gives "0".
     */
    private String formatThousands(String money) {
        if (money == null || money.equals("0")) return "0";
        char[] arrStr = money.toCharArray();
        List<Character> temp = new ArrayList<>();
        List<Character> value = new ArrayList<>();
        StringBuffer result = new StringBuffer();
        int i = 0;
        for (i = arrStr.length - 1; i >= 0; i--) {
            temp.add(arrStr[i]);
        }
        for (i = 0; i < temp.size(); ) {
            int li = i + 1;
            if (li % 3 == 0 && li < temp.size()) {
                value.add(0, temp.get(i));
                value.add(0, new Character(','));//插入,
            } else {
                value.add(0, temp.get(i));
            }
            i++;
        }
        for (i = 0; i < value.size(); i++) {
            result.append(value.get(i));
        }
        temp.clear();
        value.clear();

        return result.toString();
    }

    /**
     * Restyles visible grid cells in place. Cell p gets highlight text and an open or renew
     * selected background, and the reward line is rewritten; then the previously selected cell
     * returns to normal styling. Cells are found with getChildAt, which indexes attached child
     * views. If cell p is missing, nothing changes; if the old cell is missing, selectedIndex is
     * not updated.
     */
    private void refreshItemColors(int p) {
        View a = priceRecyclerView.getChildAt(p);
        if (a == null) return;
        NoblePriceAdapter.NobleViewHolder ll = (NoblePriceAdapter.NobleViewHolder) priceRecyclerView.getChildViewHolder(a);
        TextView aLevelView = (TextView) ll.itemView.findViewById(R.id.item_open_noble_level);
        TextView aMoneyView = (TextView) ll.itemView.findViewById(R.id.item_open_noble_money);
        LinearLayout aLayout = (LinearLayout) ll.itemView.findViewById(R.id.item_open_noble_bg);
        aLevelView.setTextColor(Color.parseColor("#c6a66b"));
        aMoneyView.setTextColor(Color.parseColor("#c6a66b"));
        int rewardMoney = 0; //根据续费,开通来获取不同奖励值
        //更新奖励牛币的文本
        String formated;
        if (sendingToOther && otherInfo != null) {
            // The giveback comes from extend while status is at most 1 and from buy otherwise,
            // whatever tier p is.
            rewardMoney = otherInfo.status <= 1 ? prices.get(p).getExtend().getGiveback() : prices.get(p).getBuy().getGiveback();
            formated = formatThousands("" + rewardMoney);

            int bg;
            boolean openItem;
            // Level 0 means no noble, so any tier counts as opening. An unexpired status (at most
            // 1) with a matching level is a renewal, and everything else is an opening.
            if (otherInfo.getLevel() == 0) {// 没开通
                bg = R.drawable.module_awesome_img_pay_selected_open;
                openItem = true;
            } else {// 已经开通的
                if (otherInfo.status <= 1) {// 没过期的
                    if (otherInfo.getLevel() == prices.get(p).getLevel()) {// 同类型
                        //同类型续费
                        bg = R.drawable.module_awesome_img_pay_selected_renew;
                        openItem = false;
                    } else {
                        bg = R.drawable.module_awesome_img_pay_selected_open;
                        openItem = true;
                    }
                } else { // 过期的
                    bg = R.drawable.module_awesome_img_pay_selected_open;
                    openItem = true;
                }
            }
            aLayout.setBackgroundResource(bg);
            // Uses isOpenNotRenew as selectPriceItem just set it, since onItemClicked calls that
            // first.
            rewardText.setText((isOpenNotRenew ? "开通" : "续费") + "奖励" + formated + "贵族牛币，立即到账");
            // The anchor line appears only for launches with a beneficiary (1001), and only when
            // the tapped tier is an opening.
            if (!TextUtils.isEmpty(anchorNo) && fromMineInfo == 1001) {
                anchorInfoView.setVisibility(openItem ? View.VISIBLE : View.GONE);
                anchorInfoView.setText("受益主播: " + anchorName + "(" + anchorNo + ")");
            }
        } else {
            rewardMoney = user.getNoble().status <= 1 ? prices.get(p).getExtend().getGiveback() : prices.get(p).getBuy().getGiveback();
            formated = formatThousands("" + rewardMoney);

            int bg;
            boolean openItem;
            if (user.getNobleWeight() == 0) {// 没开通
                bg = R.drawable.module_awesome_img_pay_selected_open;
                openItem = true;
            } else {// 已经开通的
                if (user.getNoble().status <= 1) {// 没过期的
                    if (user.getNobleWeight() == prices.get(p).getLevel()) {// 同类型
                        //同类型续费
                        bg = R.drawable.module_awesome_img_pay_selected_renew;
                        openItem = false;
                    } else {
                        bg = R.drawable.module_awesome_img_pay_selected_open;
                        openItem = true;
                    }
                } else { // 过期的
                    bg = R.drawable.module_awesome_img_pay_selected_open;
                    openItem = true;
                }
            }
            aLayout.setBackgroundResource(bg);
            rewardText.setText((isOpenNotRenew ? "开通" : "续费") + "奖励" + formated + "贵族牛币，立即到账");
            if (!TextUtils.isEmpty(anchorNo) && fromMineInfo == 1001) {
                anchorInfoView.setVisibility(openItem ? View.VISIBLE : View.GONE);
                anchorInfoView.setText("受益主播: " + anchorName + "(" + anchorNo + ")");
            }
        }

        // Returns the old selection to normal colors, using the renew-style background when that
        // tier is the party's current level and the status is at most 1.
        View b = priceRecyclerView.getChildAt(selectedIndex);
        if (b == null) return;
        ll = (NoblePriceAdapter.NobleViewHolder) priceRecyclerView.getChildViewHolder(b);
        aLevelView = (TextView) ll.itemView.findViewById(R.id.item_open_noble_level);
        aMoneyView = (TextView) ll.itemView.findViewById(R.id.item_open_noble_money);
        aLayout = (LinearLayout) ll.itemView.findViewById(R.id.item_open_noble_bg);
        aLevelView.setTextColor(Color.parseColor("#3e3e3e"));
        aMoneyView.setTextColor(Color.parseColor("#3e3e3e"));
        if (otherInfo != null && sendingToOther) {
            if (otherInfo.getLevel() == 0) {
                aLayout.setBackgroundResource(R.drawable.module_awesome_shape_noble_normal);
            } else {
                if (otherInfo.status <= 1) {
                    if (otherInfo.getLevel() == prices.get(selectedIndex).getLevel()) {
                        aLayout.setBackgroundResource(R.drawable.module_awesome_img_pay_normal_renew);
                    } else {
                        aLayout.setBackgroundResource(R.drawable.module_awesome_shape_noble_normal);
                    }
                } else {
                    aLayout.setBackgroundResource(R.drawable.module_awesome_shape_noble_normal);
                }
            }
        } else {
            if (user.getNobleWeight() == 0) {
                aLayout.setBackgroundResource(R.drawable.module_awesome_shape_noble_normal);
            } else {
                if (user.getNoble().status <= 1) {
                    if (user.getNobleWeight() == prices.get(selectedIndex).getLevel()) {
                        aLayout.setBackgroundResource(R.drawable.module_awesome_img_pay_normal_renew);
                    } else {
                        aLayout.setBackgroundResource(R.drawable.module_awesome_shape_noble_normal);
                    }
                } else {
                    aLayout.setBackgroundResource(R.drawable.module_awesome_shape_noble_normal);
                }
            }
        }

        // Updated last because the restyling above needs the old index.
        selectedIndex = p;
    }

    @Override
    public void onResume() {
        super.onResume();
        user = UserInfoCache.getCurrentUser();//恢复到返回瞬间当前用户信息
        presenter.loadNoblePrices();
        if (payType == 1) {
            payDescText.setText("支付宝单笔最高限额10万元");
        } else if (payType == 2) {
            payDescText.setText("微信支付单笔最高限额3000元");
        } else if (payType == 3) {
            payDescText.setText("普通牛币余额：" + formatThousands(String.valueOf(user.getRich().normalDiamond)));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The callback is cleared only when the activity is finishing, so wallet results delivered
        // while the screen is just paused still reach this activity.
        if (isFinishing()) {
            PayManager.getInstance().setPayCallback(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears and drops the price list, so the null checks on prices treat it as unloaded.
        if (prices != null) {
            prices.clear();
            prices = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so any code the base class runs during creation
        // already sees the Intent extras in the autowired fields.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    public void setLightStatusBarForDevice() {
        // Uses the same dark color as the top bar, then switches the status bar to light mode.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#1f1d18"));
        StatusBarUtil.setLightStatusBar(this);
    }


}
