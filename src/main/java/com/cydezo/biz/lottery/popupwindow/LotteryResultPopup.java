/*
 * Shows a lottery's result in a popup and fills it from the detail API. open stores the lottery id
 * and gravity, posts the show onto the parent view and requests the detail at the current page;
 * when the response arrives, bindResults picks the layout from the response's attr. For "anchor"
 * it shows totals, the comment or gift count and a refund note; for "user" it shows the viewer's
 * own win or loss. Winners arrive in pages: onRefresh resets page to 0 and rebinds everything,
 * while onLoadMore sets page from config's last and appends. The loading flag, page and the cached
 * result are shared by the request callbacks and these listeners.
 */
package com.cydezo.biz.lottery.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.LottoWinnerModel;
import com.dalnolia.live.tv.model.RoomLottoResultModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.live.R;
import com.cydezo.biz.lottery.LotteryApi;
import com.cydezo.biz.lottery.adapter.WinnerAdapter;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.swipeLayout.NewPullLoadMoreRecycleView;
import com.cydezo.lib.widget.swipeLayout.PullLoadMoreListener;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * 结果
 */
public class LotteryResultPopup extends BasePopupDialog implements PullLoadMoreListener {

    /**
     * Robust hot-patch hook: each PatchProxy.proxy call below passes it with its own method index,
     * and when a patch reports isSupported the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set true when a load-more request starts and cleared when a response is bound or the request
     * fails, so onLoadMore does not start a second request while one is pending.
     */
    private boolean loading = false;

    private Context popupContext;
    private RelativeLayout closeButton;
    private LinearLayout rankLayout;// 排名中奖-中奖
    private LinearLayout winningLayout;// 排名 -中奖
    private LinearLayout danmuLayout;// 弹幕中奖-排名
    private TextView descText;
    private TextView quantityText;
    private TextView unitText;
    private TextView rankPlaceText;
    private TextView danmuPlaceText;
    private TextView anchorDescText;
    private TextView personalCenterText;
    private NewPullLoadMoreRecycleView resultsList;
    private LinearLayout customWinningLayout;
    private TextView customGiftNameText;
    private TextView customGiftNumText;
    private TextView customGiftButton;

    private int lotId;//抽奖id
    /**
     * Gravity handed to showAtLocation; open stores it before the deferred show reads it.
     */
    private int gravity;

    private LinearLayout notAttendLayout;
    private LinearLayout attendLayout;
    private TextView refundsText;

    private FrameLayout resultsContainer;
    private MultiStateView stateView;

    /**
     * Offset sent to getDetail. 0 means a full load that replaces result and the adapter's list;
     * any other value is a load-more offset copied from config's last.
     */
    private int page;

    private WinnerAdapter adapter;

    /**
     * Holds only the list from the latest load-more response; bindResults appends it to the
     * adapter.
     */
    private List<LottoWinnerModel> winners;

    public LotteryResultPopup(Context context, View parent) {
        super(context, parent);
    }

    @Override
    public int getContentId() {
        return R.layout.biz_lottery_pop_results;
    }

    @Override
    public int getAnimTypeId() {
        return R.style.right_anim_style;
    }

    @Override
    public void initView(View contentView) {
        // Looks up the views and routes the close, personal-center and custom-gift clicks to
        // onClick. It sets this popup as the list's pull listener and wraps the results container
        // in a MultiStateView whose reload tap reaches reload through ReloadListener. open and
        // bindResults use these fields, so this must already have run.
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 3646, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        closeButton = contentView.findViewById(R.id.rr_close_lottery_resultes);
        closeButton.setOnClickListener(this);
        rankLayout = contentView.findViewById(R.id.ll_results_rank);
        danmuLayout = contentView.findViewById(R.id.ll_results_danmu);
        winningLayout = contentView.findViewById(R.id.ll_winning);
        descText = contentView.findViewById(R.id.tv_results_desc);
        quantityText = contentView.findViewById(R.id.tv_results_quantity);
        unitText = contentView.findViewById(R.id.tv_results_unit);
        rankPlaceText = contentView.findViewById(R.id.tv_results_rank_place);
        danmuPlaceText = contentView.findViewById(R.id.tv_results_danmu_place);
        anchorDescText = contentView.findViewById(R.id.tv_results_anchor_desc);
        personalCenterText = contentView.findViewById(R.id.tv_personal_center);
        personalCenterText.setOnClickListener(this);
        resultsList = contentView.findViewById(R.id.pull_results_rank);
        resultsList.setPullLoadMoreListener(this);
        customWinningLayout = contentView.findViewById(R.id.ll_custom_winning);
        customGiftNameText = contentView.findViewById(R.id.tv_custom_gift_name);
        customGiftNumText = contentView.findViewById(R.id.tv_custom_gift_num);
        customGiftButton = contentView.findViewById(R.id.tv_custom_gift_button);
        customGiftButton.setOnClickListener(this);
        notAttendLayout = contentView.findViewById(R.id.ll_lotto_not_attend);
        attendLayout = contentView.findViewById(R.id.ll_lotto_attend);
        refundsText = contentView.findViewById(R.id.tv_lotto_refunds);
        resultsContainer = contentView.findViewById(R.id.lay_lotto_results_container);
        stateView = MultiStateView.attachTo(resultsContainer);
        stateView.setOnClickReloadListener(new ReloadListener(this));
    }

    /**
     * Called from ReloadListener; resends the request with page unchanged, so a failed load-more
     * retries the same offset.
     */
    final void reload() {
        loadResults();
    }

    /**
     * 弹出抽奖弹窗
     */
    public void open(final int lotId, final int gravity) {
        // lotId and gravity are stored before show because the posted ShowPopupTask reads gravity
        // later. The loading overlay and the request start at once, without waiting for the popup
        // to appear. page keeps whatever value it last had.
        if (PatchProxy.proxy(new Object[]{new Integer(lotId), new Integer(gravity)}, this, changeQuickRedirect, false, 3647, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.lotId = lotId;
        this.gravity = gravity;
        show();
        stateView.setShowLoading(true);
        loadResults();
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting to the parent defers showAtLocation until the parent's message queue runs
        // ShowPopupTask, instead of showing synchronously in the caller.
        mParent.post(new ShowPopupTask(this));
    }

    final void showPopup() {
        if (null != mParent) {
            // For an Activity context the popup is shown only while the Activity is not finishing,
            // since attaching a window to a finishing Activity can fail; any other context shows
            // without that check. Nothing happens without a parent.
            if (getContext() != null && getContext() instanceof Activity) {
                if (!((Activity) getContext()).isFinishing()) {
                    showAtLocation(mParent, gravity, 0, 0);
                }
            } else {
                showAtLocation(mParent, gravity, 0, 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3649, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rr_close_lottery_resultes) {
            dismiss();
        } else if (id == R.id.tv_custom_gift_button) {
            // The custom-prize button needs a logged-in user; otherwise it opens the login route
            // and the popup stays open.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                return;
            }
            // Opens the prize-info form in the common webview route, with lotId appended to the
            // base URL and the result passed through buildTokenUrl, then closes the popup.
            ARouter.getInstance().build("/h5/common/webview").withString("title", "全民抽奖").withString("web", UrlHelper.buildTokenUrl(WebUrls.BootUrls.DRAW_FILL_INFO_URL + "&lotId=" + lotId)).withBoolean("shareable", false).navigation();
            dismiss();
        }
    }

    private void showWinning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        winningLayout.setVisibility(View.VISIBLE);
        rankPlaceText.setVisibility(View.VISIBLE);
    }

    private void hideRankAndDanmu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rankLayout.setVisibility(View.GONE);
        danmuLayout.setVisibility(View.GONE);
    }

    private void loadResults() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3652, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Requests one page of the lottery detail for the current user at offset page and delivers
        // it on the main thread. The subscriber is tied to the host's BaseViewModel, so the
        // context must be a FragmentActivity or the cast throws.
        ApiFactory.create(LotteryApi.class)
                .getDetail(lotId, UserInfoCache.getUserId(), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<RoomLottoResultModel>>(BaseViewModel.get((FragmentActivity) getContext())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RoomLottoResultModel> roomLottoResultGeneralResponse) {
                        if (PatchProxy.proxy(new Object[]{roomLottoResultGeneralResponse}, this, changeQuickRedirect, false, 3658, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Clears the loading overlay first; bindResults itself clears the loading
                        // flag and stops the pull indicator.
                        stateView.setShowLoading(false);
                        bindResults(roomLottoResultGeneralResponse);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3659, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On failure the flag is cleared so a later load-more may try again, and
                        // the state view switches to its reload view.
                        loading = false;
                        resultsList.stopRefreshing();
                        stateView.setShowReload(true);
                    }
                });
    }
    /**
     * Response cached from the last page-0 load; later pages only overwrite its config, detail and
     * attr.
     */
    private RoomLottoResultModel result;

    private void bindResults(GeneralResponse<RoomLottoResultModel> roomLottoResultGeneralResponse) {
        if (PatchProxy.proxy(new Object[]{roomLottoResultGeneralResponse}, this, changeQuickRedirect, false, 3653, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        loading = false;

        resultsList.stopRefreshing();

        // Page 0 replaces the whole cached result. A later page keeps the cached list, copies in
        // the fresh config, detail and attr, and keeps the new entries in winners for appending.
        // That branch relies on result having been set by an earlier page-0 load.
        if (page == 0) {
            result = roomLottoResultGeneralResponse.data;
        } else {
            result.setConfig(roomLottoResultGeneralResponse.data.getConfig());
            result.setDetail(roomLottoResultGeneralResponse.data.getDetail());
            result.setAttr(roomLottoResultGeneralResponse.data.getAttr());
            winners = roomLottoResultGeneralResponse.data.getList();
        }

        // Nothing is bound when there is no config. attr is compared below without a null check,
        // so it must be present whenever config is.
        if (result != null && result.getConfig() != null) {
            if (result.getConfig() != null) {
                String quantity = "";
                // Headline amount: for an anchor it is the distributed amount, giftTotalNum minus
                // remain (e.g. total 1000 with 200 remaining gives 800). For a user it is their
                // own giftNum, or empty without detail. Any other attr leaves quantity empty and
                // descText unchanged.
                if (result.getAttr().equals("anchor")) {// 主播
                    descText.setText(result.getConfig().getWinUserNum() + "人瓜分了");
                    quantity = "" + (result.getConfig().getGiftTotalNum() - result.getConfig().getRemain());
                } else if (result.getAttr().equals("user")) {
                    descText.setText("收获礼物");
                    quantity = result.getDetail() != null ? result.getDetail().getGiftNum() : "";
                }
                // Gift type 1 (marked as coins) shows the amount with the coin icon and coin unit.
                // Any other type clears the icon and shows the custom prize name, with the amount
                // as a suffix such as " x800".
                if (result.getConfig().getGiftType() == 1) {// 牛币
                    Drawable drawableL = getContext().getResources().getDrawable(R.drawable.new_coin);
                    quantityText.setCompoundDrawablesWithIntrinsicBounds(drawableL, null, null, null);
                    quantityText.setText(quantity);
                    unitText.setText("牛币");
                } else {
                    quantityText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    quantityText.setText(result.getConfig().getCustomPrizeName());
                    unitText.setText(" x" + quantity);
                }
            }
            // Anchor view: hides the rank block, shows the count block and always shows the
            // personal-center note.
            if (result.getAttr().equals("anchor")) {// 主播
                personalCenterText.setVisibility(View.VISIBLE);
                rankLayout.setVisibility(View.GONE);
                danmuLayout.setVisibility(View.VISIBLE);

                // Both lot types read getCommentNum; only the label and unit differ (lot type 1
                // for comments received, others for gifts). Without detail only the unit is shown.
                if (result.getConfig().getLotType() == 1) {
                    anchorDescText.setText("收到弹幕");
                    danmuPlaceText.setText((result.getDetail() != null ? result.getDetail().getCommentNum() : "") + "条");
                } else {
                    anchorDescText.setText("收到礼物");
                    danmuPlaceText.setText((result.getDetail() != null ? result.getDetail().getCommentNum() : "") + "份");
                }

                // The returned amount is mentioned only for a coin lottery whose detail has a
                // positive remain.
                if (result.getConfig().getGiftType() == 1 && result.getDetail() != null && result.getDetail().getRemain() > 0) {
                    personalCenterText.setText(result.getDetail().getRemain() + "牛币已返还，详细信息请到个人中心查看");
                } else {
                    personalCenterText.setText("详细信息请到个人中心查看");
                }
            } else if (result.getAttr().equals("user")) {
                // User view: shows the rank block and hides the count block and the note. Nothing
                // more changes when detail is null.
                personalCenterText.setVisibility(View.GONE);
                rankLayout.setVisibility(View.VISIBLE);
                danmuLayout.setVisibility(View.GONE);

                if (result.getDetail() != null) {
                    // A non-winner's headline is overwritten with the lottery-wide totals,
                    // recomputing giftTotalNum minus remain, and both the rank and count blocks
                    // are hidden again.
                    if (result.getDetail().getIsWinner() == 0) {//未中奖
                        descText.setText(result.getConfig().getWinUserNum() + "人瓜分了");
                        if (result.getConfig().getGiftType() == 1) {// 牛币
                            quantityText.setText("" + (result.getConfig().getGiftTotalNum() - result.getConfig().getRemain()));
                            unitText.setText("牛币");
                        } else {
                            quantityText.setText(result.getConfig().getCustomPrizeName());
                            unitText.setText(" x" + (result.getConfig().getGiftTotalNum() - result.getConfig().getRemain()));
                        }
                        hideRankAndDanmu();
                    } else { //中奖
                        // A winner of a custom prize (gift type 2) gets the custom block with the
                        // prize name and their count. Any other type shows the winning block with
                        // their rank text; showWinning makes both that block and the rank text
                        // visible.
                        if (result.getConfig().getGiftType() == 2) {// 自定义
                            customWinningLayout.setVisibility(View.VISIBLE);
                            winningLayout.setVisibility(View.GONE);
                            customGiftNameText.setText(result.getConfig().getCustomPrizeName());
                            customGiftNumText.setText(" x" + result.getDetail().getGiftNum());
                        } else {
                            customWinningLayout.setVisibility(View.GONE);
                            winningLayout.setVisibility(View.VISIBLE);
                            showWinning();
                            rankPlaceText.setText(result.getDetail().getRank());
                        }
                    }
                }
            }

            // With no winners the not-attended area replaces the attend area. A refund line
            // appears only for an anchor of a coin lottery with detail present, and it shows
            // detail's remain.
            if (result.getConfig().getWinUserNum() <= 0) {// 无人中奖
                if (result.getConfig().getGiftType() == 1 && result.getAttr().equals("anchor") && result.getDetail() != null) {
                    refundsText.setText(result.getDetail().getRemain() + " 牛币无人认领，已返还到你账户！详细信息请到个人中心查看");
                    refundsText.setVisibility(View.VISIBLE);
                } else {
                    refundsText.setVisibility(View.GONE);
                }
                attendLayout.setVisibility(View.GONE);
                notAttendLayout.setVisibility(View.VISIBLE);
            } else {
                attendLayout.setVisibility(View.VISIBLE);
                notAttendLayout.setVisibility(View.GONE);
                // The winner list is updated only when the cached result's list is non-empty. A
                // later page appends winners. On page 0 the label is the custom prize name for
                // type 2 and partGiftName otherwise; an existing adapter gets the new list, or on
                // the first load the adapter is created and attached.
                if (result.getList() != null && result.getList().size() > 0) {
                    if (page != 0) {
                        adapter.addItems(winners);
                    } else {
                        String customName;
                        if (result.getConfig().getGiftType() == 2) {// 自定义
                            customName = result.getConfig().getCustomPrizeName();
                        } else {
                            customName = result.getConfig().getPartGiftName();
                        }
                        if (adapter != null) {
                            resultsList.refreshData();
                            adapter.setWinners(result.getList(), result.getConfig().getGiftType(), customName);
                        } else {
                            adapter = new WinnerAdapter(getContext(), result.getList(), result.getConfig().getGiftType(), customName);
                            resultsList.setLinearLayout(adapter);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 0, so bindResults replaces the cached result and
        // resets the adapter's list instead of appending.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        page = 0;
        loadResults();
    }

    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No paging happens before a first result exists or while a request is pending.
        if (result != null && result.getConfig() != null & !loading) {
            // Config's last is the offset to continue from, and paging goes on while it is below
            // winUserNum. For example, last 20 with 35 winners requests from 20, while last 35
            // just stops the indicator with no request.
            if (result.getConfig().getLast() < result.getConfig().getWinUserNum()) {
                loading = true;
                page = result.getConfig().getLast();
                loadResults();
            } else {
                resultsList.stopRefreshing();
            }
        }
    }
}
