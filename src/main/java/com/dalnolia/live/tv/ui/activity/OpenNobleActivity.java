/*
 * Lets the logged-in user buy or renew one of six noble levels, either for themselves or, in send
 * mode, for another user looked up by number. Payment goes through the "alipay" or "wx" channel or
 * from the in-app coin balance. initAllWidget turns the launch intent or URI into a starting
 * selectedPos; onResume asks the presenter for prices, and onPricesLoaded stores them reversed and
 * feeds the grid adapter. Item taps and adapter callbacks recompute payPrice and isFirstOpen and
 * restyle the pay button, whose confirm dialog leads to placeNobleOrder. Coin orders complete at
 * once, cash orders go through startPayment, and both broadcast success, open the success screen
 * and refresh the cached user.
 */
package com.dalnolia.live.tv.ui.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.activity.BaseCommActivity;
import com.sylarix.utils.image.ImageLoader;
import com.sylarix.widget.TopBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.OpenNoblePriceAdapter;
import com.dalnolia.live.tv.noble.NobleResources;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.model.NobleOtherInfo;
import com.dalnolia.live.tv.model.NoblePriceModel;
import com.dalnolia.live.tv.presenter.OpenNoblePresenter;
import com.cydezo.module.awesome.dialog.OpenNobleTipDialog;
import com.dalnolia.live.tv.view.OpenNobleView;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.User;
import la.ixlevel.live.ui.activities.MyMoneyActivity;
import la.ixlevel.live.ui.activities.OpenNobleSuccessActivity;
import la.ixlevel.live.utils.PayUtils;
import la.ixlevel.live.utils.ToastUtils;
import la.ixlevel.live.utils.event.NobleChangedEvent;
import com.cydezo.lib.util.DeviceCapability;
import la.ixlevel.live.utils.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves both as the price grid's listener and as the presenter's view, so the onItemClick,
 * onNobleChanged and onPricesLoaded callbacks all arrive here and share the same selection state.
 */
public class OpenNobleActivity extends BaseCommActivity<OpenNoblePresenter> implements OpenNoblePriceAdapter.OnItemClickListener, OpenNobleView {

    @BindView(R.id.noble_user_send)
    TextView mNobleUserSend;
    @BindView(R.id.noble_user_level)
    ImageView mNobleUserLevel;
    @BindView(R.id.noble_user_icon)
    SimpleDraweeView mNobleUserIcon;
    @BindView(R.id.noble_user_edit)
    EditText mNobleUserEdit;
    @BindView(R.id.noble_pay_zfb)
    LinearLayout mNoblePayZfb;
    @BindView(R.id.noble_pay_weixin)
    LinearLayout mNoblePayWeixin;
    @BindView(R.id.noble_open_btn)
    TextView mNobleOpenBtn;
    @BindView(R.id.noble_open_moneth)
    TextView mNobleOpenMoneth;
    @BindView(R.id.noble_open_layout)
    LinearLayout mNobleOpenLayout;
    @BindView(R.id.noble_reward)
    TextView mNobleReward;
    @BindView(R.id.noble_pay_select)
    TextView mNoblePaySelect;
    @BindView(R.id.noble_topbar)
    TopBar mNobleTopbar;
    @BindView(R.id.noble_user_nickname)
    TextView mNobleUserNickname;
    @BindView(R.id.noble_recycleview)
    RecyclerView mNobleRecycleview;
    @BindView(R.id.noble_anchorinfo)
    TextView mNobleAnchorinfo;

    @BindView(R.id.noble_send_noble)
    TextView mNobleSendNoble;
    @BindView(R.id.noble_pay_niubi)
    LinearLayout mNoblePayNiubi;
    @BindView(R.id.open_noble_layout)
    LinearLayout mOpenNobleLayout;

    /**
     * Index into the reversed priceList. Throughout the class a level n is mapped to position 6 -
     * n, so level 6 is position 0 and level 2 is position 4.
     */
    private int selectedPos;
    /**
     * Written by switchToSendMode and read back by switchToOpenMode, so leaving send mode returns
     * to the selection the user had for themselves.
     */
    private int savedSelectPos;
    private OpenNoblePriceAdapter priceAdapter;
    private List<NoblePriceModel> priceList;
    private User user;
    /**
     * Number typed for the gift target. switchToOpenMode resets it to 0, and placeNobleOrder's
     * self-gift check depends on that.
     */
    private int targetNo;
    /**
     * Result of the last successful lookup. Send-mode paths read its level, status and end time in
     * place of the current user's.
     */
    private NobleOtherInfo targetUserInfo;
    private String anchorNo;
    /**
     * -1 means no beneficiary anchor; placeNobleOrder sends 0 to the server in that case.
     */
    private int anchorUid = -1;
    /**
     * Price last shown as affordable on the pay button, in coins for payType 3 and in currency
     * otherwise. The confirm dialog displays this value.
     */
    private int payPrice;
    private OpenNobleTipDialog tipDialog;
    /**
     * Guards against a second buyNoble request while one is in flight; both the success and error
     * handlers clear it.
     */
    private boolean paying;
    /**
     * Launch code read from the extras. The values 1000 and 1001 blank the anchor line, and in
     * send mode only 1001 lets updateItemHighlight show it.
     */
    private int fromMineInfo;
    private String anchorName;
    private int payType = 1;//支付类型（1表示支付宝;2表示微信;3表示牛币）

    private boolean sendMode = false;
    private boolean isFirstOpen = true;//是否是首次开通

    /**
     * True when started from a URI rather than from extras. In that case a completed purchase also
     * posts NobleChangedEvent, and the no-beneficiary notice stays blank.
     */
    private boolean fromScheme = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_noble;
    }

    @Override
    protected void initAllWidget() {
        // The views are bound once the layout is set, before they are used below.
        butterknife.ButterKnife.bind(this);
        // Without a login there is no user to read below, so the login screen is opened and this
        // activity closes before any field is set.
        if (!UserCache.isLogin()) {
            LoginActivity.start(this);
            finish();
            return;
        }
        user = UserCache.getUser();
        // The "intent_is_actjump" extra selects the extras path; any other launch is treated as a
        // URI with query parameters.
        if(getIntent().getBooleanExtra("intent_is_actjump", false)){
            fromScheme = false;
            selectedPos = getIntent().getIntExtra("noble_select", -1);
            fromMineInfo = getIntent().getIntExtra("noble_from_mine_info", -1);
            anchorUid = getIntent().getIntExtra("noble_anchor_uid", -1);
            anchorNo = getIntent().getStringExtra("noble_anchor_no");
            anchorName = getIntent().getStringExtra("noble_anchor_name");
            // A missing extra (-1) selects position 0. Otherwise the requested level n becomes
            // position 6 - n, so level 2 gives 4, and a result outside 0..5 is replaced below.
            if (selectedPos == -1) {//未指定购买哪个
                selectedPos = 0;
            }else{
                //获取当前购买的位置
                selectedPos = 6-selectedPos;
                //判断是否越界并不在需要再买的范围里
                if (selectedPos < 0 || Math.abs(selectedPos) > 5) {
                    // A requested level of 7 gives -1 and lands here. A user at level 3 then gets
                    // position 3, while a user at level 0 or above 6 gets 0.
                    if (user.getNoble().level == 0 || user.getNoble().level > 6) {
                        selectedPos = 0;
                    }else{
                        selectedPos = 6-user.getNoble().level;
                    }
                }

                //查询已开通的时候是否在范围之内
                if (user.getNoble().status == 0 && selectedPos > 6 - user.getNoble().level) {
                    selectedPos = 6 - user.getNoble().level;
                }
            }
        }else{
            // Applies the same mapping to the "nobleType" query value. A missing URI, a missing
            // parameter or a non-numeric value throws, and the catch leaves position 0.
            Uri uri = getIntent().getData();
            fromScheme = true;
            try{
                selectedPos = Integer.parseInt(uri.getQueryParameter("nobleType"));
                //获取当前购买的位置
                selectedPos = 6 - selectedPos;
                //判断是否越界并不在需要再买的范围里
                if (selectedPos < 0 || Math.abs(selectedPos) > 5) {
                    if (user.getNoble().level == 0 || user.getNoble().level > 6) {
                        selectedPos = 0;
                    }else{
                        selectedPos = 6-user.getNoble().level;
                    }
                }
                //查询已开通的时候是否在范围之内
                if (user.getNoble().status == 0 && selectedPos > 6 - user.getNoble().level) {
                    selectedPos = 6 - user.getNoble().level;
                }
            }catch (Exception e){
                selectedPos = 0;
            }
            try{
                // If anchorID fails to parse, all three anchor fields are reset, so a name or
                // number present in the URI is dropped too.
                anchorUid = Integer.parseInt(uri.getQueryParameter("anchorID"));
                anchorName = uri.getQueryParameter("anchorName");
                anchorNo = uri.getQueryParameter("anchorNo");
            }catch (Exception e){
                anchorUid = -1;
                anchorName = "";
                anchorNo = "";
            }

        }

        mNobleTopbar.setBackgroundColor(Color.parseColor("#1f1d18"));
        mNobleTopbar.setTitleTextColor(Color.parseColor("#e9cf9e"));
        //是否是受益主播开通?
        if (anchorNo != null && anchorNo.length() != 0) {
            // With an anchor number, the beneficiary line names the anchor unless the code is
            // 1001. Without one, codes 1000 and 1001 and any URI launch blank the line, and every
            // other launch shows the no-beneficiary notice.
            if (fromMineInfo == 1001) {
                mNobleAnchorinfo.setText("");
            } else {
                mNobleAnchorinfo.setText("受益主播: " + anchorName + "(" + anchorNo + ")");
            }
        } else {
            if (fromMineInfo == 1000) {
                mNobleAnchorinfo.setText("");
            }else if (fromMineInfo == 1001) {
                mNobleAnchorinfo.setText("");
            } else {
                if(fromScheme){
                    mNobleAnchorinfo.setText("");
                }else{
                    mNobleAnchorinfo.setText("本次开通无收益主播");
                }
            }
        }
        ImageLoader.loadImage(mNobleUserIcon, user.getMediumPortraitUri().toString());
        mNobleUserNickname.setText(user.getName());
        // Preselects the first pay option to match payType's initial value of 1.
        mNoblePayZfb.setSelected(true);
        updateLevelIcon(user.getNoble().level, user.getNoble().status);

        // The keyboard's send action runs the same lookup as the send button. Returning false
        // leaves the default editor handling in place.
        mNobleUserEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    searchTargetUser();
                }
                return false;
            }
        });
        // Runs after the user's own views and position are set, so switchToSendMode saves the
        // position computed above.
        if (getIntent().getBooleanExtra("noble_send", false)) {
            switchToSendMode();
        }
    }

    /**
     * Shows the icon only for levels 1..6 with status 0; for example, level 4 with status 1 hides
     * it.
     */
    private void updateLevelIcon(int level, int status) {
        if (level <= 0 || level > 6 || status != 0) {
            mNobleUserLevel.setVisibility(View.GONE);
        } else {
            mNobleUserLevel.setVisibility(View.VISIBLE);
            mNobleUserLevel.setImageResource(NobleResources.getLevelIcon(level));
        }
    }

    @Override
    protected void clickView(View view) {
    }

    @OnClick({R.id.noble_user_send, R.id.noble_send_noble, R.id.noble_pay_zfb, R.id.noble_pay_weixin, R.id.noble_pay_niubi, R.id.noble_open_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.noble_user_send:
                searchTargetUser();
                break;
            case R.id.noble_send_noble:
                // The button's label decides the direction of the toggle. switchToSendMode and
                // switchToOpenMode swap that label, and any other text does nothing.
                if (mNobleSendNoble.getText().toString().equals("赠送贵族")) {
                    switchToSendMode();
                } else if (mNobleSendNoble.getText().toString().equals("开通贵族")) {
                    switchToOpenMode();
                }
                break;
            case R.id.noble_pay_zfb:
                // payType is set before updatePayMethodSelection because that method reads it to
                // pick highlights and prices. Its return value does not change what happens next.
                payType = 1;
                mNoblePaySelect.setText("支付宝单笔最高限额10万元");
                if(updatePayMethodSelection()){
                    break;
                }
                break;
            case R.id.noble_pay_weixin:
                payType = 2;
                mNoblePaySelect.setText("微信支付单笔最高限额3000元");
                if(updatePayMethodSelection()){
                    break;
                }
                break;
            case R.id.noble_pay_niubi:
                // Shows the current coin balance with thousands separators, e.g. 1234567 becomes
                // 1,234,567.
                mNoblePaySelect.setText("普通牛币余额：" + formatWithThousands(String.valueOf(user.getRich().normalDiamond)));
                payType = 3;
                if(updatePayMethodSelection()){
                    break;
                }
                break;
            case R.id.noble_open_btn:
                String str = mNobleOpenBtn.getText().toString();
                // Matches the exact label showInsufficientPrice sets for a coin shortfall, so that
                // tap opens the recharge screen instead of the dialog.
                if(payType ==3 && str.equals("牛币不足 立即充值")){
                    startActivity(MyMoneyActivity.createIntent(this));
                    break;
                }
                // Until the first price list arrives the button does nothing, since selectedPos
                // cannot yet index a price.
                if (priceList == null)
                    break;
                tipDialog = new OpenNobleTipDialog(this);
                // In send mode the dialog shows the target's nickname and number from
                // targetUserInfo, which only a successful searchTargetUser sets. The price is
                // shown as coins for payType 3 and with a ¥ prefix otherwise.
                if (sendMode) {
                    tipDialog.setTipText(targetUserInfo.getNickname(),
                            targetUserInfo.getNo(),
                            priceList.get(selectedPos).getTitle() + "贵族",
                            (payType == 3) ? (formatWithThousands("" + payPrice)) + "牛币" : "¥" + formatWithThousands("" + payPrice), true,isFirstOpen);
                } else {
                    tipDialog.setTipText("",
                            "",
                            priceList.get(selectedPos).getTitle() + "贵族",
                            (payType == 3) ? (formatWithThousands("" + payPrice) + "牛币") : "¥" + formatWithThousands("" + payPrice), false,isFirstOpen);
                }
                tipDialog.show();
                // Cancel dismisses the dialog. Confirm leaves it open, and placeNobleOrder
                // dismisses it when the request returns.
                tipDialog.setListener(new OpenNobleTipDialog.OpenNobleTipListener(){
                    @Override
                    public void onCancel() {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        placeNobleOrder();
                    }
                });
                break;
        }
    }

    private void searchTargetUser() {
        try {
            String no = mNobleUserEdit.getText().toString().trim();
            // trim() never returns null, so only an empty or blank entry reaches this toast.
            if (no == null || no.length() == 0) {
                Toast.makeText(this, "全民号不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // parseInt throws for non-numeric text or values beyond int range, and the catch below
            // shows the correct-number toast. targetNo is updated before the self check, so a
            // rejected own number stays stored.
            targetNo = Integer.parseInt(no);
            if (no.equals(user.no)) {
                Toast.makeText(this, "不能赠送给自己", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(this, "请输入正确全民号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The price area and level icon stay hidden until the target's info arrives, and they stay
        // hidden if the request fails.
        mNobleOpenLayout.setVisibility(View.GONE);
        mNobleUserLevel.setVisibility(View.GONE);
        ApiClient.getInstance().getNobleInfo(targetNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    response.assertSuccessful();
                    targetUserInfo = response.getData();
                    //已开通则选中其当前等级，否则选中最高等级
                    selectedPos = targetUserInfo.status == 0 ? 6 - (targetUserInfo.level != 0 ? targetUserInfo.level : 6) : 0;
                    // The adapter receives the target's level and status, so renewal styling
                    // reflects the target rather than the current user.
                    priceAdapter.setData(payType, selectedPos, targetUserInfo.level, targetUserInfo.status, priceList);
                    // The number in the edit box is replaced by the target's nickname, with the
                    // cursor moved to its end.
                    mNobleUserEdit.setText(targetUserInfo.getNickname());
                    mNobleUserEdit.setSelection(targetUserInfo.getNickname().length());
                    Uri headUrl;
                    // An unparseable portrait value falls back to Uri.EMPTY so the image load
                    // still receives a string.
                    try{
                        headUrl=Uri.parse(targetUserInfo.getProtrait());
                    }catch (Exception e){
                        headUrl=Uri.EMPTY;
                    }
                    ImageLoader.loadImage(mNobleUserIcon, headUrl.toString());

                    updateLevelIcon(targetUserInfo.getLevel(), targetUserInfo.status);

                    hideKeyboard();
                    mNobleOpenLayout.setVisibility(View.VISIBLE);
                    mOpenNobleLayout.invalidate();
                    priceAdapter.notifyDataSetChanged();
                }, error -> {
                    Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    private void hideKeyboard() {
        KeyboardUtil.hideSoftInput(mNobleUserEdit);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.parseColor("#1f1d18"));
        StatusBarUtil.setDarkMode(this);
    }

    private void placeNobleOrder() {
        if (paying) {
            return;
        }
        // In open mode targetNo is 0, so this check stops a gift only when it is addressed to the
        // user's own number.
        if (TextUtils.equals(user.no, targetNo + "")) {
            Toast.makeText(this, "不能赠送给自己", Toast.LENGTH_SHORT).show();
            return;
        }
        paying = true;
        // Any payType other than 1, 2 or 3 is sent as "alipay".
        String channel = payType == 1 ? "alipay" : payType == 2 ? "wx" : payType == 3 ? "diamond" : "alipay";
        // The order carries the anchor uid (0 when none), the target uid in send mode (0
        // otherwise) and the level of the selected item, not its position.
        ApiClient.getInstance().buyNoble(anchorUid == -1 ? 0 : anchorUid, sendMode ? targetUserInfo.uid : 0, priceList.get(selectedPos).getLevel(), channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    response.assertSuccessful();
                    tipDialog.dismiss();
                    // Cash channels hand the returned credential to startPayment. paying is
                    // cleared once that call returns, while the external payment is still running.
                    if (payType == 1) {
                        startPayment("alipay", response.getData().credential);
                    }
                    if (payType == 2) {
                        startPayment("wx", response.getData().credential);
                    }
                    // Coin orders are complete once the server accepts them, so success is
                    // broadcast and shown right away.
                    if (payType == 3) {
                        Intent intent = new Intent("BROAD_OPEN_NOBLE_SUCCESS");
                        // The broadcast carries the chosen level, e.g. 6 for position 0, not the
                        // grid position.
                        intent.putExtra("noble_select", priceList.get(selectedPos).getLevel());
                        BroadcastSender.sendIntent(intent);
                        Intent intent1 = OpenNobleSuccessActivity.createIntent(this,
                                priceList.get(selectedPos).getTitle(), isFirstOpen, sendMode);
                        startActivity(intent1);
                        if(fromScheme){
                            EventBus.getDefault().post(new NobleChangedEvent());
                        }
                        // refreshUserInfo also finishes the activity after it updates the cache.
                        // The finish here closes the screen immediately.
                        refreshUserInfo();
                        finish();
                    }
                    paying = false;
                }, error -> {
                    tipDialog.dismiss();
                    Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    paying = false;
                });
    }

    private void switchToOpenMode() {
        // Restores the user's own avatar, name, level icon and saved position. Clearing targetNo
        // makes the order and the self check use the user's own data again.
        mNobleOpenLayout.setVisibility(View.VISIBLE);
        mNobleUserNickname.setVisibility(View.VISIBLE);
        mNobleUserEdit.setVisibility(View.GONE);
        mNobleUserSend.setVisibility(View.GONE);
        ImageLoader.loadImage(mNobleUserIcon, user.getMediumPortraitUri().toString());
        mNobleUserNickname.setText(user.getName());
        updateLevelIcon(user.getNoble().level, user.getNoble().status);
        mNobleSendNoble.setText("赠送贵族");
        selectedPos = savedSelectPos;
        hideKeyboard();
        if (priceAdapter != null) {
            priceAdapter.setData(payType, selectedPos, user.getNoble().level, user.getNoble().status, priceList);
            priceAdapter.notifyDataSetChanged();
        }
        sendMode = false;
        targetNo = 0;
    }

    private void switchToSendMode() {
        // The price area stays hidden until searchTargetUser finds a target. The current position
        // is saved so switchToOpenMode can restore it.
        mNobleOpenLayout.setVisibility(View.GONE);
        mNobleUserNickname.setVisibility(View.GONE);
        mNobleUserEdit.setVisibility(View.VISIBLE);
        mNobleUserIcon.setImageResource(R.mipmap.img_default_avatar);
        mNobleUserSend.setVisibility(View.VISIBLE);
        mNobleUserLevel.setVisibility(View.GONE);
        mNobleSendNoble.setText("开通贵族");
        savedSelectPos = selectedPos;
        sendMode = true;
    }

    public void startPayment(String channel, String credential) {
        Observable<String> observable;
        switch (channel) {
            case "alipay":
                observable = PayUtils.payWithAlipay(this, credential);
                break;
            case "wx":
                // The "wx" channel needs the messaging app installed; without it a toast is shown
                // and no payment starts. An unknown channel returns silently.
                if (!DeviceCapability.isWechatInstalled()) {
                    ToastUtils.show(this, "请安装微信客户端");
                    return;
                }
                observable = PayUtils.payWithWechat(this, credential);
                break;
            default:
                return;
        }
        // On success this repeats the coin path's broadcast, success screen and optional event.
        // The activity is then closed by refreshUserInfo rather than here.
        subscribe(observable, s -> {
            Intent intent = new Intent("BROAD_OPEN_NOBLE_SUCCESS");
            intent.putExtra("noble_select", priceList.get(selectedPos).getLevel());
            BroadcastSender.sendIntent(intent);
            Intent intent1 = OpenNobleSuccessActivity.createIntent(this,
                    priceList.get(selectedPos).getTitle(), isFirstOpen, sendMode);
            startActivity(intent1);
            if(fromScheme){
                EventBus.getDefault().post(new NobleChangedEvent());
            }
            refreshUserInfo();
        }, error -> {
            ToastUtils.show(this, "购买失败，错误原因:" + error.getMessage());
        });
    }

    private void refreshUserInfo() {
        // On success the cache is updated, and 1000 ms later the notify broadcast is sent and the
        // activity finishes. On failure it finishes at once with no broadcast.
        ApiClient.getInstance().fetchCurrentUser().subscribe(r -> {
            r.assertSuccessful();
            UserCache.setUser(r.data);
            ThreadUtils.postDelayed(()-> {
                BroadcastSender.sendAction("BROAD_NOTIFY_OPEN_NOBLE_SUCCESS");
                finish();
            }, 1000L);
        }, e->{
            finish();
        });
    }

    private boolean updatePayMethodSelection() {
        // Exactly one of the three options is highlighted, matching payType.
        mNoblePayZfb.setSelected(payType == 1);
        mNoblePayWeixin.setSelected(payType == 2);
        mNoblePayNiubi.setSelected(payType == 3);
        // With no prices loaded there is nothing to reprice, and true is returned after only the
        // highlight change.
        if (priceList == null || priceList.size() <= 0) {
            return true;
        } else {
            // In send mode with no target found yet, only notifyDataSetChanged runs, because there
            // is no level or status to price against.
            if(!sendMode) {
                priceAdapter.setData(payType, selectedPos, user.getNoble().level, user.getNoble().status, priceList);
                updatePriceDisplay(selectedPos, payType);
            } else {
                if(targetUserInfo != null) {
                    priceAdapter.setData(payType, selectedPos, targetUserInfo.level,
                            targetUserInfo.status, priceList);
                    updatePriceDisplay(selectedPos, payType);
                }
            }
            priceAdapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onPricesLoaded(List<NoblePriceModel> priceList) {
        // A null list only shows the failure toast, and the previous prices and adapter remain.
        if (priceList == null) {
            Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
        } else {
            // -1 becomes the last index. initAllWidget normally replaces -1 earlier, so this
            // applies only if the position is still unset.
            selectedPos = selectedPos == -1 ? priceList.size()-1 : selectedPos;
            if (this.priceList != null) {
                this.priceList.clear();
            } else {
                this.priceList = new ArrayList<>();
            }
            // Stores the list reversed: a received [a, b, c] becomes [c, b, a]. The same list
            // object is cleared and refilled on every reload.
            for (int i = 0; i < priceList.size(); i++) {
                this.priceList.add(priceList.get(priceList.size() - i - 1));
            }
            if (priceAdapter == null) {
                // The adapter is created on the first load only and shown in a three-column grid.
                // Later loads push the data through setData.
                priceAdapter = new OpenNoblePriceAdapter(user.getNoble().level, user.getNoble().status, this.priceList, selectedPos);
                mNobleRecycleview.setAdapter(priceAdapter);
                mNobleRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
                priceAdapter.setOnItemClickListener(this);
            } else {

                // Reloads keep pricing against the current mode's owner, and a send mode with no
                // target skips setData.
                if(!sendMode) {
                    priceAdapter.setData(payType, selectedPos, user.getNoble().level, user.getNoble().status, this.priceList);
                } else {
                    if(targetUserInfo != null) {
                        priceAdapter.setData(payType, selectedPos, targetUserInfo.level,
                                targetUserInfo.status, this.priceList);
                    }
                }
                priceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Tapping the selected item changes nothing. The order of the two calls matters:
        // updatePriceDisplay sets isFirstOpen, which updateItemHighlight then uses for the reward
        // text, and updateItemHighlight still needs the old selectedPos to restyle the previous
        // item.
        if (pos != selectedPos) {
            //刷新底部价格显示
            updatePriceDisplay(pos, payType);
            //刷新item显示
            updateItemHighlight(pos);
        }
    }

    private void updatePriceDisplay(int pos, int payType) {
        int userLevel;
        if (sendMode) {
            userLevel = targetUserInfo.getLevel();
        } else {
            userLevel = user.getNoble().level;
        }
        int currentLeve;
        if (sendMode) {
            currentLeve = targetUserInfo.status;
        } else {
            currentLeve = user.getNoble().status;
        }
        // A status above 1 always pays the full buy price as a first opening. Status 0 or 1 pays
        // the extend price when the item's level equals the owner's level, e.g. status 1 at level
        // 4 choosing level 4 renews at the extend price, and pays the buy price for any other
        // level.
        if (currentLeve > 1) {
            payPrice = (payType == 3 ? priceList.get(pos).getBuy().getCoin() : priceList.get(pos).getBuy().getMoney());
            isFirstOpen = true;
        } else {
            payPrice = (payType == 3 ? (priceList.get(pos).getLevel() == userLevel ? priceList.get(pos).getExtend().getCoin() : priceList.get(pos).getBuy().getCoin())
                    : (priceList.get(pos).getLevel() == userLevel ? priceList.get(pos).getExtend().getMoney() : priceList.get(pos).getBuy().getMoney()));
            isFirstOpen = !(priceList.get(pos).getLevel() == userLevel);
        }
        boolean canBuy = true;
        // The limits are 100000 for payType 1 and 3000 for payType 2; coin orders are compared
        // with the normal coin balance. For example, a wx price of 3500 fails the check and greys
        // out the button.
        switch (payType) {
            case 1:
                if (payPrice > 100000) {
                    canBuy = false;
                }
                break;
            case 2:
                if (payPrice > 3000) {
                    canBuy = false;
                }
                break;
            case 3:
                if (payPrice > user.getRich().normalDiamond) {
                    canBuy = false;
                }
                break;
            default:
                break;
        }
        if (canBuy) {
            showAffordablePrice(payPrice);
        } else {
            showInsufficientPrice(payPrice);
        }
    }

    /**
     * 选中的贵族变化时刷新奖励信息和支付按钮
     */
    private void updateRewardText(int pos, int payPrice, String giveback) {
        // Uses the price supplied by the adapter callback rather than recomputing it, but applies
        // the same first-open rule and purchase limits as updatePriceDisplay.
        int userLevel;
        if (sendMode) {
            userLevel = targetUserInfo.getLevel();
        } else {
            userLevel = user.getNoble().level;
        }
        int currentLeve;
        if (sendMode) {
            currentLeve = targetUserInfo.status;
        } else {
            currentLeve = user.getNoble().status;
        }
        if (currentLeve > 1) {
            isFirstOpen = true;
        } else {
            isFirstOpen = !(priceList.get(pos).getLevel() == userLevel);
        }
        boolean canBuy = true;
        switch (payType) {
            case 1:
                if (payPrice > 100000) {
                    canBuy = false;
                }
                break;
            case 2:
                if (payPrice > 3000) {
                    canBuy = false;
                }
                break;
            case 3:
                if (payPrice > user.getRich().normalDiamond) {
                    canBuy = false;
                }
                break;
            default:
                break;
        }
        String moneyStr = formatWithThousands(giveback);
        mNobleReward.setText(isFirstOpen ? "开通奖励" + moneyStr + "贵族牛币，立即到账" : "续费奖励" + moneyStr + "贵族牛币，立即到账");
        // When an anchor is set, the beneficiary line is shown only for a first opening and hidden
        // for a renewal.
        if (!TextUtils.isEmpty(anchorNo)) {
            mNobleAnchorinfo.setVisibility(isFirstOpen ? View.VISIBLE : View.GONE);
        }
        if (canBuy) {
            showAffordablePrice(payPrice);
        } else {
            showInsufficientPrice(payPrice);
        }
    }

    @NonNull
    private String getArrivalText() {
        String reward = "立即到账";
        try {
            // End times are stored in seconds and converted to milliseconds. An end time already
            // past, such as 0, gives the immediate text; otherwise the day after the end date is
            // shown as yyyy-MM-dd. Any exception, for example a missing target in send mode, also
            // returns the immediate text.
            long endTime = sendMode ? targetUserInfo.getEndTime() * 1000L : user.getNoble().endTime * 1000L;
            if (endTime < System.currentTimeMillis()) {
                reward = "立即到账";
            } else {
                Date upgradeTime = new Date(sendMode ? targetUserInfo.getEndTime() * 1000L : user.getNoble().endTime * 1000L);
                Calendar cal = Calendar.getInstance();
                cal.setTime(upgradeTime);
                cal.add(Calendar.DATE, 1);
                reward = "预计" + new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()) + "到账";
            }
        } catch (Exception e) {
        }
        return reward;
    }

    @Override
    public void onNobleChanged(int pos, int payPrice, String giveback) {
        // selectedPos is updated before updateRewardText so later reads, such as the confirm
        // dialog, use the position the adapter reported.
        selectedPos = pos;
        updateRewardText(pos, payPrice, giveback);
    }

    private void showInsufficientPrice(int payPrice) {
        ((GradientDrawable) mNobleOpenBtn.getBackground()).setColor(
                Color.parseColor(payType == 3 ? "#e9cf9e" : "#FFC7C7C7"));
        mNobleOpenBtn.setTextColor(Color.parseColor(payType == 3 ? "#5e4e2e" : "#ffffff"));
        // For coin payment the button stays enabled and shows the recharge label that
        // onViewClicked matches. For cash it is greyed and disabled. The payPrice field is not
        // updated here.
        mNobleOpenBtn.setEnabled(payType == 3);
        String money = formatWithThousands("" + payPrice);
        mNobleOpenBtn.setText(payType == 3 ? "牛币不足 立即充值" : ("¥" + money + " 立即支付"));
    }

    private void showAffordablePrice(int price) {
        // Stores the price so the confirm dialog shows what the button shows.
        payPrice = price;
        ((GradientDrawable) mNobleOpenBtn.getBackground()).setColor(
                Color.parseColor("#e9cf9e"));
        mNobleOpenBtn.setTextColor(Color.parseColor("#5e4e2e"));
        mNobleOpenBtn.setEnabled(true);
        String money = formatWithThousands("" + price);
        mNobleOpenBtn.setText(payType == 3 ? (money + "牛币 立即支付") : ("¥" + money + " 立即支付"));
    }

    /**
     * 将数字字符串3个一位加，号隔开
     */
    private String formatWithThousands(String moeny) {
        // Both null and "0" return "0".
        if (moeny == null || moeny.equals("0")) {
            return "0";
        }
        char[] chars = moeny.toCharArray();
        List<Character> sources = new ArrayList<>();
        List<Character> res = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        // Reverses the digits so every third one, counted from the right, can be followed by a
        // comma.
        for (int i = chars.length - 1; i >= 0; i--) {
            sources.add(chars[i]);
        }
        for (int i = 0; i < sources.size(); i++) {
            // A comma goes before every third digit from the right, but only if more digits
            // follow. "1234567" gives 1,234,567, and "123" gets no comma because 3 < 3 is false.
            if ((i + 1) % 3 == 0 && i + 1 < sources.size()) {
                res.add(0, sources.get(i));
                res.add(0, ',');
            } else {
                res.add(0, sources.get(i));
            }
        }
        for (int i = 0; i < res.size(); i++) {
            sb.append(res.get(i));
        }
        sources.clear();
        res.clear();
        return sb.toString();
    }

    private void updateItemHighlight(int pos) {
        // The child at index pos is treated as the item at adapter position pos, which holds while
        // every price item is laid out as a child in adapter order.
        OpenNoblePriceAdapter.NobleViewHolder holder = (OpenNoblePriceAdapter.NobleViewHolder) mNobleRecycleview.getChildViewHolder(
                mNobleRecycleview.getChildAt(pos));
        TextView levelTv = (TextView) holder.itemView.findViewById(R.id.item_open_noble_level);
        TextView moneyTv = (TextView) holder.itemView.findViewById(R.id.item_open_noble_money);
        LinearLayout itemLl = (LinearLayout) holder.itemView.findViewById(R.id.item_open_noble_bg);
        levelTv.setTextColor(Color.parseColor("#c6a66b"));
        moneyTv.setTextColor(Color.parseColor("#c6a66b"));
        boolean out1 = true;
        // The reward amount is the extend giveback when the owner's status is 0 or 1 and the buy
        // giveback otherwise. The owner is the target in send mode once one is found, and the
        // current user in all other cases.
        String giveback = sendMode && targetUserInfo != null
                ? targetUserInfo.status <= 1 ? ("" + priceList.get(pos).getExtend().getGiveback())
                : ("" + priceList.get(pos).getBuy().getGiveback()) : (user.getNoble().status <= 1 ?
                ("" + priceList.get(pos).getExtend().getGiveback())
                : ("" + priceList.get(pos).getBuy().getGiveback()));
        String moneyStr = formatWithThousands(giveback);
        // The renewal background, and hiding the beneficiary line, apply only when the owner's
        // status is at most 1 and the item's level equals their level. A level of 0 always uses
        // the open background.
        if (targetUserInfo != null && sendMode) {
            if (targetUserInfo.level == 0) {
                itemLl.setBackgroundResource(R.mipmap.img_pay_selected_open);
            } else {
                if (targetUserInfo.status <= 1 && targetUserInfo.getLevel() == priceList.get(pos).getLevel()) {
                    itemLl.setBackgroundResource(R.mipmap.img_pay_selected_renew);
                    out1 = false;
                } else {
                    itemLl.setBackgroundResource(R.mipmap.img_pay_selected_open);
                }
            }
            // isFirstOpen here was just set by updatePriceDisplay, which onItemClick calls first.
            mNobleReward.setText(isFirstOpen ? "开通奖励" + moneyStr + "贵族牛币，立即到账" : "续费奖励" + moneyStr + "贵族牛币，立即到账");
            // In send mode the beneficiary line is touched only for code 1001, and its text is
            // rewritten because initAllWidget left it blank for that code.
            if (!TextUtils.isEmpty(anchorNo) && fromMineInfo == 1001) {
                mNobleAnchorinfo.setVisibility(out1 ? View.VISIBLE : View.GONE);
                mNobleAnchorinfo.setText("受益主播: " + anchorName + "(" + anchorNo + ")");
            }
        } else {
            if (user.getNoble().level == 0) {
                itemLl.setBackgroundResource(R.mipmap.img_pay_selected_open);
            } else {
                if (user.getNoble().status <= 1 && user.getNoble().level == priceList.get(pos).getLevel()) {
                    itemLl.setBackgroundResource(R.mipmap.img_pay_selected_renew);
                    out1 = false;
                } else {
                    itemLl.setBackgroundResource(R.mipmap.img_pay_selected_open);
                }
            }
            mNobleReward.setText(isFirstOpen ? "开通奖励" + moneyStr + "贵族牛币，立即到账" : "续费奖励" + moneyStr + "贵族牛币，立即到账");
            if (!TextUtils.isEmpty(anchorNo)) {
                mNobleAnchorinfo.setVisibility(out1 ? View.VISIBLE : View.GONE);
            }
        }

        // Restyles the previously selected item, still held in selectedPos, back to the normal or
        // normal-renew look.
        OpenNoblePriceAdapter.NobleViewHolder holder2 = (OpenNoblePriceAdapter.NobleViewHolder) mNobleRecycleview.getChildViewHolder(
                mNobleRecycleview.getChildAt(selectedPos));
        TextView levelTv2 = (TextView) holder2.itemView.findViewById(R.id.item_open_noble_level);
        TextView moneyTv2 = (TextView) holder2.itemView.findViewById(R.id.item_open_noble_money);
        LinearLayout itemLl2 = (LinearLayout) holder2.itemView.findViewById(R.id.item_open_noble_bg);
        levelTv2.setTextColor(Color.parseColor("#3e3e3e"));
        moneyTv2.setTextColor(Color.parseColor("#3e3e3e"));
        if (targetUserInfo != null && sendMode) {
            if (targetUserInfo.level == 0) {
                itemLl2.setBackgroundResource(R.drawable.shape_noble_normal);
            } else {
                if (targetUserInfo.status <= 1 && targetUserInfo.getLevel() == priceList.get(selectedPos).getLevel()) {
                    itemLl2.setBackgroundResource(R.mipmap.img_pay_normal_renew);
                } else {
                    itemLl2.setBackgroundResource(R.drawable.shape_noble_normal);
                }
            }
        } else {
            if (user.getNoble().level == 0) {
                itemLl2.setBackgroundResource(R.drawable.shape_noble_normal);
            } else {
                if (user.getNoble().status <= 1 && user.getNoble().level == priceList.get(selectedPos).getLevel()) {
                    itemLl2.setBackgroundResource(R.mipmap.img_pay_normal_renew);
                } else {
                    itemLl2.setBackgroundResource(R.drawable.shape_noble_normal);
                }
            }
        }
        // The new position is stored last because the restyling above needs the old one.
        selectedPos = pos;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the cached user and the prices, so a balance changed on the
        // recharge screen shows up in the hint and price checks.
        user = UserCache.getUser();
        presenter.loadNoblePrices();
        if (payType == 1) {
            mNoblePaySelect.setText("支付宝单笔最高限额10万元");
        } else if (payType == 2) {
            mNoblePaySelect.setText("微信支付单笔最高限额3000元");
        } else if (payType == 3) {
            // Restores the hint for the current pay option, using the freshly loaded balance for
            // coin payment.
            mNoblePaySelect.setText("普通牛币余额：" + formatWithThousands(String.valueOf(user.getRich().normalDiamond)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The price list is emptied and dropped along with the activity.
        if (priceList != null) {
            priceList.clear();
            priceList = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views to this activity right after the base onCreate.
        ButterKnife.bind(this);
    }
}
