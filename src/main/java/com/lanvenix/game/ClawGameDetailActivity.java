/*
 * Shows one claw game record. start writes the history as JSON into the intent, and checkIntent
 * parses it back, returning false when it is absent or does not parse. initData fills the image,
 * name, time, coins, result and order id. It wires the complain, share and video buttons to the
 * ClawCoinExchanger listener when one is set, then asks the SDK whether a complaint already
 * exists. The complain button is locked either by that lookup or by a ComplainSuccessEvent. The
 * EventBus registration made in initData is undone in onDestroy, which also releases TelleNex.
 */
package com.lanvenix.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwComplainResult;
import com.prinonix.lib.sdk.bean.WwGameHistoryBean;
import com.prinonix.lib.sdk.constants.CatchStatus;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.cydezo.lib.util.JsonUtils;
import com.bumptech.glide.Glide;
import com.lanvenix.ClawCoinExchanger;
import com.lanvenix.R;
import com.lanvenix.base.BindableActivity;
import com.lanvenix.base.dialog.CommonBottomDialog;
import com.lanvenix.databinding.ClawActivityGameDetailBinding;
import com.lanvenix.share.ShareMediaNames;
import com.lanvenix.util.event.ComplainSuccessEvent;
import com.lanvenix.widget.ShareBottomView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.tellenex.ShareContent;
import com.tellenex.TelleNex;

import la.ixlevel.live.utils.ThreadUtils;
import la.ixlevel.live.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClawGameDetailActivity extends BindableActivity<ClawActivityGameDetailBinding> {

    /**
     * The history is passed as a JSON string under "item_info". checkIntent reads it back from that
     * same key.
     */
    public static void start(Context context, WwGameHistoryBean history){
        Intent intent = new Intent(context, ClawGameDetailActivity.class);
        intent.putExtra("item_info", JsonUtils.toJson(history));
        context.startActivity(intent);
    }

    /**
     * Set only in checkIntent. initData dereferences it and its prize object without null checks,
     * so it depends on checkIntent having returned true.
     */
    WwGameHistoryBean history;

    @Override
    protected int getHomeIndicatorRes() {
        return R.mipmap.claw_ic_back;
    }

    @Override
    protected boolean checkIntent(Bundle savedInstanceState) {
        String item_info = getIntent().getStringExtra("item_info");
        if(!TextUtils.isEmpty(item_info)){
            history = JsonUtils.fromJson(item_info, WwGameHistoryBean.class);
            // A non-empty extra that parses to null also counts as a bad intent.
            return history != null;
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.claw_activity_game_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("游戏详情");
        // The prize picture is loaded twice: here with the default fish placeholder and error
        // image, and again below as the video cover without them.
        Glide.with(this).load(history.getWawa().getPicUrl())
                .placeholder(R.mipmap.claw_ic_dispay_fish_default)
                .error(R.mipmap.claw_ic_dispay_fish_default)
                .into(binding.ivWawa);
        binding.tvName.setText(history.getWawa().getName());
        binding.tvTime.setText(history.getDateline());
        // For example, 20 coins display as "20币".
        binding.tvCoin.setText(history.getCoin()+"币");
        // Only the Catch status gets the success styling and text; every other status shows the
        // failure styling.
        switch (CatchStatus.valueOf(history.getStatus())){
            case Catch:
                binding.tvStatus.setBackgroundResource(R.drawable.claw_background_game_history_success);
                binding.tvStatus.setTextColor(getResources().getColor(R.color.claw_status_success));
                binding.tvStatus.setText("成功");
                break;
            default:
                binding.tvStatus.setBackgroundResource(R.drawable.claw_background_game_history_failed);
                binding.tvStatus.setTextColor(getResources().getColor(R.color.claw_status_failed));
                binding.tvStatus.setText("失败");
                break;
        }
        binding.tvOrderId.setText(history.getOrderId());
        Glide.with(this).load(history.getWawa().getPicUrl())
                .into(binding.ivVideoCover);
        binding.btnComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, the complain tap does nothing.
                if(ClawCoinExchanger.getListener() != null)
                    ClawCoinExchanger.getListener().onComplain(ClawGameDetailActivity.this,history.getOrderId());
            }
        });
        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        binding.layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playing the video also needs a non-null video, which is passed to the listener
                // as JSON together with the order id.
                if(ClawCoinExchanger.getListener() != null && history.getVideo() != null)
                    ClawCoinExchanger.getListener().onPlayVideo(ClawGameDetailActivity.this,history.getOrderId(), JsonUtils.toJson(history.getVideo()));
            }
        });
        // Registered here so onEvent can lock the complain button when a complaint succeeds
        // elsewhere; onDestroy unregisters.
        EventBus.getDefault().register(this);
        WwUserManager wwUserManager = WawaClient.getManager(WwUserManager.class);
        wwUserManager.requestComplainResult(history.getOrderId(), new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                onComplainResult((WwComplainResult) o);
            }

            public void onComplainResult(WwComplainResult result) {
                // Any result other than null or state -1001 puts the button into the same locked
                // "已申诉" state that onEvent sets.
                if(result != null && result.getState() != -1001){
                    binding.btnComplain.setEnabled(false);
                    binding.btnComplain.setText("已申诉");
                }
            }
        });
    }

    /**
     * The custom view is attached before the dialog is shown. setData then supplies the content
     * per platform: the platform is turned into a name and passed with the history to the
     * listener, or an empty ShareContent is used when no listener exists.
     */
    private void showShareDialog() {
        CommonBottomDialog dialog = new CommonBottomDialog(this, R.style.ClawBottomViewWhiteWithDim);
        ShareBottomView bottomDialog = new ShareBottomView(this);
        bottomDialog.setDescribe("分享精彩游戏记录至");
        dialog.setCustomView(bottomDialog);
        dialog.show();
        bottomDialog.setData(share_media -> {
            String mediaName = ShareMediaNames.getName(share_media);
            return ClawCoinExchanger.getListener() == null ? new ShareContent() :
                    ClawCoinExchanger.getListener().getShareContent(mediaName, history);
        }, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Toasts are posted through ThreadUtils.runOnUiThread so they appear on the UI
                // thread whichever thread the share callback arrives on.
                ThreadUtils.runOnUiThread(() -> ToastUtils.show(ClawGameDetailActivity.this, "分享成功"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The toast shows the throwable's own message, whatever text that carries.
                ThreadUtils.runOnUiThread(() -> ToastUtils.show(ClawGameDetailActivity.this, throwable.getMessage()));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ThreadUtils.runOnUiThread(() -> ToastUtils.show(ClawGameDetailActivity.this, "分享取消"));
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

    /**
     * MAIN thread mode lets the button change run directly on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ComplainSuccessEvent event){
        /**
         * 申述
         */
        binding.btnComplain.setEnabled(false);
        binding.btnComplain.setText("已申诉");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to TelleNex after the normal handling.
        TelleNex.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in initData, so the bus no longer delivers
        // events to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        TelleNex.INSTANCE.release(this);
        super.onDestroy();
    }
}
