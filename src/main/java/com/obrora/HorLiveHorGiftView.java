/*
 * Gift panel for the horizontal live screen: it shows the gifts in a two-column grid, tracks the
 * selected gift in a shared GiftPopCurrentModel, and keeps local seed and diamond balances.
 * setDatalist must run with a non-empty list before sending works, because the adapter is only
 * created there. Sending deducts the cost locally and broadcasts the gift under
 * BROAD_ACTION_POP_SEND_GIFT. Balances are reloaded from the server through the host activity's
 * presenter, on refresh() or 1.5 s after a login or recharge-success broadcast. On detach the
 * receiver is unregistered and any pending reload is cancelled.
 */
package com.obrora;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.image.fresco.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.dalnolia.live.tv.presenter.LivePresenter;
import com.dalnolia.live.tv.stats.StatsReporter;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.popup.RechargePopup;
import com.dalnolia.live.tv.utils.DialogUtils;
import com.dalnolia.live.tv.utils.GiftCountUtils;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.account.UserSession;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.responses.GeneralResponse;
import la.ixlevel.live.socket.SocketManager;
import la.ixlevel.live.utils.HandlerUtils;
import com.cydezo.lib.util.ToastUtils;

public class HorLiveHorGiftView extends FrameLayout implements View.OnClickListener, BroadcastListener {

    private TextView loadingView;

    private TextView seedView;

    private RecyclerView recyclerView;

    private TextView coinView;

    /**
     * Shared by the panel and the adapter and refilled in place by setDatalist, so the adapter
     * reads through this same list.
     */
    List<GiftConfig> giftList = new ArrayList<>();

    /**
     * Holds the selected position and the view of the selected item. A new instance is made on
     * every setDatalist call, so a selection from an earlier list does not carry over.
     */
    private GiftPopCurrentModel currentModel;
    GiftAdapter adapter;

    ListBroadCastReceiver broadcastReceiver;
    /**
     * Local balances. They stay 0 until the first balance response arrives. Sending lowers them,
     * and each server response overwrites them.
     */
    long seedCount;
    long diamondCount;
    LivePresenter presenter;

    public HorLiveHorGiftView(Context context) {
        super(context);
        initViews();
    }

    public HorLiveHorGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorLiveHorGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Kept so onDetachedFromWindow can unregister the same receiver.
        broadcastReceiver = BroadcastSender.register(this, "BROAD_ACTION_LOGIN", "BROAD_ACTION_RECHARGE_SUC");

        // Inflated with this as the root, so the layout is attached directly and the returned view
        // is this panel.
        View view = View.inflate(getContext(), R.layout.view_hor_live_hor_gift, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        loadingView = (TextView) view.findViewById(R.id.tv_loading);
        seedView = (TextView) view.findViewById(R.id.tv_seed);
        coinView = (TextView) view.findViewById(R.id.tv_coin);
        view.findViewById(R.id.ll_recharge).setOnClickListener(this);
        view.findViewById(R.id.tv_send).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // The adapter stays null until setDatalist receives a non-empty list, so taps on
                // send before then are ignored.
                if (adapter != null) {
                    if (!UserSession.isLoggedIn()) {
                        LoginActivity.start(getContext());
                        return;
                    }
                    // Blocks gifting to oneself by comparing the anchor uid with the user's uid.
                    // The check is skipped when no presenter is available, that is, when the
                    // context is not a HorLiveActivity.
                    if (getPresenter() != null && getPresenter().getAnchorUid() == UserSession.getUid()) {
                        ToastUtils.show("自己不能给自己送礼物");
                        return;
                    }
                    GiftConfig config = adapter.getSelectedGift();

                    if (config != null) {
                        if (SocketManager.getInstance().isConnected()) {
                            // A gift with a positive diamond price is paid in diamonds, otherwise
                            // in seeds. The cost is the unit price times
                            // GiftCountUtils.getCount(true): for example, a 10-diamond gift with
                            // count 5 costs 50, and a balance of 120 drops to 70. The new value is
                            // written to UserSession and to the label.
                            if (config.diamond > 0) {
                                int amount = config.diamond * GiftCountUtils.getCount(true);
                                if (diamondCount >= amount) {
                                    diamondCount -= amount;
                                    UserSession.updateRich(seedCount, diamondCount);
                                    coinView.setText(String.valueOf(diamondCount));
                                } else {
                                    DialogUtils.showRechargeTip(getContext());
                                }
                            } else {
                                int amount = config.seed * GiftCountUtils.getCount(true);
                                if (seedCount >= amount) {
                                    seedCount -= amount;
                                    UserSession.updateRich(seedCount, diamondCount);
                                    seedView.setText(String.valueOf(seedCount));
                                } else {
                                    ToastUtils.show("种子数量不足");
                                }
                            }
                            // The gift itself travels under "gift_Model", together with the
                            // boolean extra "intent_data" set to true.
                            Intent intent = new Intent("BROAD_ACTION_POP_SEND_GIFT");
                            intent.putExtra("gift_Model", config);
                            intent.putExtra("intent_data", true);
                            BroadcastSender.send(intent);
                        } else {
                            ToastUtils.show("网络异常");
                        }
                    }
                }
                break;
            case R.id.ll_recharge:
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.start(getContext());
                    return;
                }
                // Logs the click under the page_click_gain string, then opens the recharge popup
                // with this panel as its second argument.
                StatsReporter.onClick(getContext().getString(R.string.page_click_gain), null, "diamond");
                new RechargePopup(getContext(), this).show();
                break;
            default:
                break;
        }
    }

    /**
     * GiftCountUtils and the selection model are reset on every call, even when the list is null
     * or empty. In that case only the loading text is shown, and giftList and the old adapter are
     * left as they were.
     */
    public void setDatalist(List<GiftConfig> datalist) {
        GiftCountUtils.reset();
        currentModel = new GiftPopCurrentModel();
        if (datalist != null && datalist.size() > 0) {
            giftList.clear();
            giftList.addAll(datalist);
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);

            // The first gift's currency picks which balance label shows at first. Clicking an item
            // later switches the label to match that gift.
            if (datalist.get(0).diamond > 0) {
                coinView.setVisibility(VISIBLE);
                seedView.setVisibility(GONE);

            } else {
                coinView.setVisibility(GONE);
                seedView.setVisibility(VISIBLE);
            }

            // A new layout manager and adapter are built on each call rather than reusing the old
            // ones.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            adapter = new GiftAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the presenter lazily from the host activity and caches it. It returns null when the
     * context is not a HorLiveActivity.
     */
    private LivePresenter getPresenter() {
        if (presenter == null && getContext() instanceof HorLiveActivity) {

            presenter = ((HorLiveActivity) getContext()).getLivePresenter();
        }
        return presenter;
    }

    private void getRich() {
        if (getPresenter() != null) {
            // The presenter owns the subscription, and the response is handled by
            // handleRichResponse.
            getPresenter().subscribe(ApiClient.getInstance().getRich(), this::handleRichResponse);
        }
    }

    final void handleRichResponse(GeneralResponse<User.Rich> response) {
        // The seed and diamond values are read only after this check.
        response.assertSuccessful();
        seedCount = response.getData().seed;
        diamondCount = response.getData().diamond;
        // Server values replace both the local counts and the session values, including any
        // deductions made locally since the last load.
        UserSession.updateRich(seedCount, diamondCount);

        seedView.setText(String.valueOf(seedCount));
        coinView.setText(String.valueOf(diamondCount));
    }

    public void refresh() {
        getRich();
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (action.equals("BROAD_ACTION_LOGIN") || action.equals("BROAD_ACTION_RECHARGE_SUC")) {
            // Login and recharge success both schedule a balance reload after 1500 ms, using the
            // shared runnable so it can be cancelled.
            HandlerUtils.postDelayed(richRunnable, 1500L);
        }
    }

    /**
     * Stored in a field so that removeCallbacks in onDetachedFromWindow receives the same instance
     * that was posted.
     */
    private Runnable richRunnable = new Runnable() {
        @Override
        public void run() {
            getRich();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering and dropping the pending reload here keeps broadcasts and the delayed
        // runnable from calling getRich after the panel has left the window.
        broadcastReceiver.unregister();
        HandlerUtils.removeCallbacks(richRunnable);
        super.onDetachedFromWindow();
    }

    class GiftAdapter extends RecyclerView.Adapter {

        /**
         * Fills one cell with its images, name and price, using a coin or seed background by
         * currency. It attaches the selection click handler, then draws the cell as selected or
         * unselected by comparing position with currentModel.mPosition.
         */
        public void bindGift(GiftViewHolder holder, final int position) {
            final GiftConfig gift = giftList.get(position);

            ImageLoader.load(holder.iconView, gift.icon);
            ImageLoader.loadGif(holder.animView, gift.appIconHorGif);
            ImageLoader.load(holder.tagView, gift.appIconCorner);

            holder.nameView.setText(gift.name);
            if (gift.diamond > 0) {
                holder.moneyView.setText(formatNumber(String.valueOf(gift.diamond)));
                holder.bottomView.setBackgroundResource(R.mipmap.new_coin);
            } else {
                holder.moneyView.setText(formatNumber(String.valueOf(gift.seed)));
                holder.bottomView.setBackgroundResource(R.mipmap.new_seed);
            }

            holder.sendParent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gift.diamond > 0) {
                        coinView.setVisibility(VISIBLE);
                        seedView.setVisibility(GONE);

                    } else {
                        coinView.setVisibility(GONE);
                        seedView.setVisibility(VISIBLE);
                    }

                    // mView is the previously selected cell. Its highlight and select text are
                    // cleared, the static icon is shown again, and its animation is stopped.
                    if (currentModel.mView != null) {
                        currentModel.mView.setBackgroundResource(0);
                        currentModel.mView.findViewById(R.id.tv_select).setVisibility(View.GONE);
                        currentModel.mView.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
                        SimpleDraweeView imageView = (SimpleDraweeView) currentModel.mView.findViewById(R.id.iv_anim);
                        imageView.setVisibility(View.GONE);
                        Animatable mAnimatable = imageView.getController().getAnimatable();
                        if (mAnimatable != null) {
                            mAnimatable.stop();
                        }
                    }
                    holder.sendParent.setBackgroundResource(R.drawable.rect_stroke_red_wide);

                    // A 200 ms pulse that scales the cell on both axes from 1 to 0.9 and back to
                    // 1.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.sendParent, View.SCALE_X, 1, 0.9f, 1);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.sendParent, View.SCALE_Y, 1, 0.9f, 1);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.setDuration(200);
                    animSet.setInterpolator(new LinearInterpolator());
                    animSet.playTogether(scaleX, scaleY);
                    animSet.start();
                    holder.selectView.setVisibility(VISIBLE);
                    // mPosition still points at the old selection here, so config is the previous
                    // gift and gift is the new one; both are passed to getSelectText. The update
                    // happens only after this call.
                    GiftConfig config = giftList.get(currentModel.mPosition);
                    holder.selectView.setText(GiftCountUtils.getSelectText(config, gift, true));
                    holder.iconView.setVisibility(View.GONE);
                    holder.animView.setVisibility(View.VISIBLE);

                    Animatable mAnimatable = holder.animView.getController().getAnimatable();
                    if (mAnimatable != null) {
                        mAnimatable.start();
                    }

                    // Records the new selection so that getSelectedGift and later binds use it.
                    currentModel.mPosition = position;
                    currentModel.mView = holder.sendParent;


                }
            });

            // Cells are recycled, so each bind restores the state: the selected position is
            // highlighted and becomes mView again, and every other cell is cleared with its
            // animation stopped.
            if (position == currentModel.mPosition) { //选中的礼物

                holder.sendParent.setBackgroundResource(R.drawable.rect_stroke_red_wide);
                holder.selectView.setVisibility(VISIBLE);
                // Uses getCountText on rebind, while a click uses getSelectText.
                holder.selectView.setText(GiftCountUtils.getCountText(true));
                holder.iconView.setVisibility(View.GONE);
                holder.animView.setVisibility(View.VISIBLE);
                Animatable mAnimatable = holder.animView.getController().getAnimatable();
                if (mAnimatable != null) {
                    mAnimatable.start();
                }
                currentModel.mPosition = position;
                currentModel.mView = holder.sendParent;
            } else {
                holder.sendParent.setBackgroundResource(0);
                holder.selectView.setVisibility(GONE);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.animView.setVisibility(View.GONE);
                Animatable mAnimatable = holder.animView.getController().getAnimatable();
                if (mAnimatable != null) {
                    mAnimatable.stop();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public GiftViewHolder createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_gift, parent, false);
            GiftViewHolder giftViewHolder = new GiftViewHolder(view);
            return giftViewHolder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGift((GiftViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return giftList.size();
        }

        /**
         * Inserts a single comma before the last three digits: "1500" becomes "1,500" and
         * "1234567" becomes "1234,567". Strings under four characters, and null, are returned
         * unchanged.
         */
        private String formatNumber(String str) {
            if (str == null || str.length() < 4) {
                return str;
            }
            int len = str.length();
            return str.substring(0, len - 3) + "," + str.substring(len - 3, len);
        }

        /**
         * Caches the child views of item_hor_gift so binding does not search for them again.
         */
        class GiftViewHolder extends RecyclerView.ViewHolder {
            View sendParent;
            SimpleDraweeView iconView;
            SimpleDraweeView animView;
            TextView nameView;
            TextView moneyView;
            TextView selectView;
            ImageView bottomView;
            SimpleDraweeView tagView;


            public GiftViewHolder(View itemView) {
                super(itemView);
                sendParent = itemView.findViewById(R.id.send_parent);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
                animView = (SimpleDraweeView) itemView.findViewById(R.id.iv_anim);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                moneyView = (TextView) itemView.findViewById(R.id.tv_money);
                selectView = (TextView) itemView.findViewById(R.id.tv_select);
                bottomView = (ImageView) itemView.findViewById(R.id.iv_bottom);
                tagView = (SimpleDraweeView) itemView.findViewById(R.id.iv_gift_tag);

            }
        }

        /**
         * Reads giftList at the selected position, so mPosition must be a valid index into the
         * current list.
         */
        public GiftConfig getSelectedGift() {
            return giftList.get(currentModel.mPosition);
        }
    }
}
