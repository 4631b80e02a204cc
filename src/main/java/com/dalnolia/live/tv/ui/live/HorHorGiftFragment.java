/*
 * Shows a list of gift configs as a two-column vertical grid, where a tap on a cell selects it and
 * holding it opens a detail popup. The list arrives through newInstance's Serializable argument
 * and is copied into gifts by setGifts in onCreate. refreshView builds the adapter once initViews
 * has found the views. Selection lives in currentModel, which bindGift and selectGift share: its
 * position decides which cell is drawn highlighted, and its view is the one un-highlighted on the
 * next pick. Touch state sits on the fragment rather than the holder, and selection changes are
 * announced to other components through BroadcastSender actions.
 */
package com.dalnolia.live.tv.ui.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.cydezo.biz.sendpanel.giftbag.popup.GiftDetailPopup;
import com.cydezo.lib.widget.CustomGridLayoutManager;
import com.cydezo.lib.widget.CustomRecyclerView;
import com.dalnolia.live.tv.utils.BatchCounter;
import com.cydezo.lib.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.cache.UserCache;
import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.utils.DialogUtil;
import com.cydezo.biz.strategy.navigation.UrlLauncher;

public class HorHorGiftFragment extends Fragment {
    private CustomRecyclerView recyclerView;
    TextView loadingView;
    GiftAdapter adapter;
    /**
     * The fragment's own copy of the gifts. setGifts clears and refills it instead of replacing
     * it, and the adapter reads it on every call, so the adapter sees the new contents.
     */
    List<GiftConfig> gifts = new ArrayList<>();
    /**
     * Shared selection state: mPosition indexes gifts and mView is the highlighted cell's
     * send_parent view. Each setGifts call creates a new one, so a new list starts with a fresh
     * selection.
     */
    private GiftPopCurrentModel currentModel;
    private int positionX;
    private int positionY;

    /**
     * Stores the list as a Serializable argument under intent_key, which onCreate reads back when
     * the fragment is created.
     */
    public static HorHorGiftFragment newInstance(ArrayList<GiftConfig> gifts) {
        HorHorGiftFragment f = new HorHorGiftFragment();
        Bundle b = new Bundle();
        b.putSerializable("intent_key", gifts);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast, so the argument must be the list stored by newInstance. A missing
            // entry gives null, which setGifts treats as an empty list.
            List<GiftConfig> gifts = (List<GiftConfig>) getArguments().getSerializable("intent_key");
            setGifts(gifts);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    protected int getLayoutId() {
        return R.layout.fragment_hor_hor_gift;
    }

    /**
     * Must run before refreshView, which uses both views without null checks.
     */
    protected void initViews(View parent) {
        this.recyclerView = (CustomRecyclerView) parent.findViewById(R.id.recyclerView);
        this.loadingView = (TextView) parent.findViewById(R.id.tv_loading);
        refreshView();
    }

    /**
     * Resets the batch counter and the selection model along with the list, so count and position
     * state from an earlier list are dropped. A null or empty argument leaves gifts empty.
     */
    public void setGifts(List<GiftConfig> gifts) {
        BatchCounter.reset();
        currentModel = new GiftPopCurrentModel();
        this.gifts.clear();
        if (gifts != null && gifts.size() > 0) {
            this.gifts.addAll(gifts);
        }
    }

    public void refreshView() {
        // With gifts present, this shows the grid and tells listeners whether the first gift is
        // priced in diamonds (true) or not (false). Otherwise only the loading text shows.
        if (gifts != null && gifts.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            Intent intent = new Intent("BROAD_ACTION_COIN_OR_SEED");
            intent.putExtra("intent_data", gifts.get(0).diamond > 0);
            BroadcastSender.send(intent);

            // Two columns laid out top to bottom. A new adapter is attached on each call, so every
            // cell is bound again from currentModel.
            CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getContext(), 2);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new GiftAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null instead of throwing when there is no valid selection, such as an mPosition
     * outside 0 to gifts.size()-1 on an empty list, because the exception is caught here.
     */
    public GiftConfig getCurrentGift() {
        GiftConfig giftConfig = null;
        try {
            giftConfig = gifts.get(currentModel.mPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftConfig;
    }

    /**
     * Null until setGifts has created the model.
     */
    public View getCurrentView() {
        return currentModel == null ? null : currentModel.mView;
    }

    /**
     * Gesture state for the long-press check. These fields belong to the fragment, so a press on
     * any cell resets the values that a pending runnable from another cell reads.
     */
    private int pressCount;
    private boolean released;
    private boolean hasMoved;
    private int touchDownX;
    private int touchDownY;
    private static final int MOVE_THRESHOLD = 20; // pixels
    private boolean longPressTriggered = false;

    class GiftAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGift((GiftViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public GiftViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_gift, parent, false);
            return new GiftViewHolder(view);
        }

        /**
         * Fills one cell and installs its touch handling. A new Handler, popup and runnable are
         * made on each bind, so a pending runnable belongs to the cell as it was bound at that
         * time.
         */
        public void bindGift(GiftViewHolder holder, int position) {
            GiftConfig config = gifts.get(position);
            ImageLoader.loadImage(holder.icon, config.icon);
            ImageLoader.loadAnimatedImage(holder.anim, config.appIconHorGif);
            ImageLoader.loadImage(holder.giftTag, config.appIconCorner);
            holder.nameView.setText(config.name);
            // A diamond price wins over a seed price when both are set. With neither, the price
            // views become INVISIBLE, so the cell keeps its height.
            if (config.diamond > 0) {
                holder.moneyView.setText(formatNumber(String.valueOf(config.diamond)));
                holder.bottomView.setBackgroundResource(R.mipmap.new_coin);
                holder.moneyView.setVisibility(View.VISIBLE);
                holder.bottomView.setVisibility(View.VISIBLE);
            } else if (config.seed > 0) {
                holder.moneyView.setText(formatNumber(String.valueOf(config.seed)));
                holder.bottomView.setBackgroundResource(R.mipmap.new_seed);
                holder.moneyView.setVisibility(View.VISIBLE);
                holder.bottomView.setVisibility(View.VISIBLE);
            } else {
                holder.moneyView.setVisibility(View.INVISIBLE);
                holder.bottomView.setVisibility(View.INVISIBLE);
            }
            final Handler handler = new Handler();
            final GiftDetailPopup popup = new GiftDetailPopup(getContext(), holder.parent, 1);
            // Runs 500 ms after ACTION_DOWN. Example: one DOWN makes pressCount 1; the runnable
            // brings it to 0 and, if no UP, CANCEL or move past the threshold has happened, opens
            // the popup and sets longPressTriggered so the later UP does not select a second time.
            final Runnable mLongPressed = new Runnable() {
                public void run() {
                    pressCount--;
                    if (pressCount <= 0 && !released) {
                        if (hasMoved) return;
                        longPressTriggered = true;
                        popup.bindConfig(config, 0);
                        int[] loc = new int[2];
                        holder.parent.getLocationInWindow(loc);
                        int popWidth = popup.getWidth();
                        int selfWidth = holder.parent.getWidth();
                        int mid = loc[0] - (popWidth - selfWidth) / 2;
                        if (mid > 0 && mid + popWidth >= DisplayUtil.getScreenWidth()) {
                            mid = DisplayUtil.getScreenWidth() - popWidth - 5;
                        }
                        // Places the popup to the left of the cell, with its right edge
                        // MOVE_THRESHOLD pixels before the cell's left edge and its top 8 pixels
                        // above the cell's top.
                        popup.showAtLocation(holder.parent, Gravity.NO_GRAVITY, loc[0] - popWidth - MOVE_THRESHOLD, loc[1] - 8);
                        // Keeps the pager and the list from taking the drag while the popup is
                        // showing. The UP/CANCEL branch sends the matching add action and turns
                        // events back on.
                        BroadcastSender.sendAction("BROAD_REMOVE_VIEWPAGER_MOVE_EVENT");
                        recyclerView.setEventEnabled(false);
                        if (holder.selectView.getVisibility() == View.GONE) { // 未选中
                            selectGift(position, holder.parent, holder.icon, holder.anim, holder.selectView, config);
                        }
                    }
                }
            };
            // Returning true consumes every event, so this listener alone drives both selection
            // and the long press.
            holder.parent.setOnTouchListener((v, event) -> {
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = x;
                        touchDownY = y;
                        pressCount++;
                        released = false;
                        hasMoved = false;
                        longPressTriggered = false;
                        handler.postDelayed(mLongPressed, 500);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Movement past MOVE_THRESHOLD on either axis, for example 25 pixels
                        // sideways, marks the press as a drag. This stops a pending long press
                        // from opening the popup.
                        if (!hasMoved && (Math.abs(touchDownX - x) > MOVE_THRESHOLD ||
                                Math.abs(touchDownY - y) > MOVE_THRESHOLD)) {
                            hasMoved = true;
                        }
                        break;
                    // A short tap selects here. There is no break, so UP continues into the CANCEL
                    // cleanup.
                    case MotionEvent.ACTION_UP:
                        if (!longPressTriggered) {
                            selectGift(position, holder.parent, holder.icon, holder.anim, holder.selectView, config);
                        }
                    case MotionEvent.ACTION_CANCEL:
                        released = true;
                        // Clearing pressCount and removing the callback lets the next DOWN count
                        // from zero and keeps an old runnable from firing.
                        pressCount = 0;
                        handler.removeCallbacks(mLongPressed);
                        popup.dismiss();
                        recyclerView.setEventEnabled(true);
                        BroadcastSender.sendAction("BROAD_ADD_VIEWPAGER_MOVE_EVENT");
                        break;
                }
                return true;
            });
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // When a cell is bound again after scrolling, this restores the highlight, count text
            // and animation for the selected position, and points mView at this recycled cell.
            if (position == currentModel.mPosition) { // 选中状态
                holder.parent.setBackgroundResource(R.drawable.rect_stroke_red_wide);
                holder.selectView.setVisibility(View.VISIBLE);
                holder.selectView.setText(BatchCounter.getCountText(true));
                if (!TextUtils.isEmpty(config.appIconHorGif)) {
                    holder.icon.setVisibility(View.GONE);
                    holder.anim.setVisibility(View.VISIBLE);
                    Animatable animatable = holder.anim.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.start();
                    }
                }
                currentModel.mPosition = position;
                currentModel.mView = holder.parent;
                // Keeps the selected cell's screen position in positionX and positionY.
                recordLocation(currentModel.mView);
            } else { // 未选中
                holder.parent.setBackgroundResource(0);
                holder.selectView.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.anim.setVisibility(View.GONE);
                Animatable animatable = holder.anim.getController().getAnimatable();
                if (animatable != null) {
                    animatable.stop();
                }
            }
        }

        /**
         * Moves the highlight from currentModel.mView to this cell, plays a short press animation
         * and updates the count label from the old and new gift. currentModel.mPosition must index
         * gifts, because the old config is read from it.
         */
        private void selectGift(int position, View parent, SimpleDraweeView icon, SimpleDraweeView anim, TextView selectView, GiftConfig config) {
            if (position != -1) {// 选中
                // Gifts with this attrId also send the banner action.
                if (config.attrId == 225) {
                    BroadcastSender.sendAction("BROAD_1314_SET_BANNER");
                }
                Intent intent = new Intent("BROAD_ACTION_COIN_OR_SEED");
                intent.putExtra("intent_data", config.diamond > 0);
                BroadcastSender.send(intent);
                // The old cell's views are looked up by id, so tv_select, iv_icon and iv_anim must
                // sit inside send_parent.
                if (currentModel.mView != null) {
                    currentModel.mView.setBackgroundResource(0);
                    currentModel.mView.findViewById(R.id.tv_select).setVisibility(View.GONE);
                    currentModel.mView.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
                    SimpleDraweeView giftAvator = (SimpleDraweeView) currentModel.mView.findViewById(R.id.iv_anim);
                    giftAvator.setVisibility(View.GONE);
                    Animatable animatable = giftAvator.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.stop();
                    }
                }
                parent.setBackgroundResource(R.drawable.rect_stroke_red_wide);
                // Shrinks the cell to 90% and back to full size over 200 ms at a constant speed.
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(parent, "scaleX", 1.0f, 0.9f, 1.0f);
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(parent, "scaleY", 1.0f, 0.9f, 1.0f);
                AnimatorSet set = new AnimatorSet();
                set.setDuration(200);
                set.setInterpolator(new LinearInterpolator());
                set.playTogether(oa1, oa2);
                set.start();

                selectView.setVisibility(View.VISIBLE);
                GiftConfig oldConfig = gifts.get(currentModel.mPosition);
                // The count text depends on both configs, so oldConfig has to be read before
                // mPosition is changed below.
                selectView.setText(BatchCounter.getCountTextForChange(oldConfig, config, true));
                if (!TextUtils.isEmpty(config.appIconHorGif)) {
                    icon.setVisibility(View.GONE);
                    anim.setVisibility(View.VISIBLE);
                    Animatable animatable = anim.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.start();
                    }
                }
                currentModel.mPosition = position;
                currentModel.mView = parent;
                // Listeners hear of a change only when the attrId differs, so tapping the selected
                // gift again sends no change action.
                if (oldConfig.attrId != config.attrId) {
                    BroadcastSender.sendAction("BROAD_SELECTED_GIFT_CHANGE");
                }
                // 用户的noType低于礼物要求时提示购买
                if (config.noTypes != null && !config.noTypes.isEmpty()) {
                    // One confirm dialog opens when any required level is above the user's noType.
                    // Confirming opens the buy page.
                    for (int noType : config.noTypes) {
                        if (UserCache.getUser().noType < noType) {
                            DialogUtil.showConfirmDialog(parent.getContext(), R.string.valuable_gift_tip_msg, R.string.buy, R.string.cancel)
                                    .subscribe(aBoolean -> UrlLauncher.openUrl(parent.getContext(), WebUrls.BootUrls.NOBLE_URL));
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Reads gifts directly, so the item count follows whatever list setGifts has filled.
         */
        @Override
        public int getItemCount() {
            return gifts.size();
        }

        class GiftViewHolder extends RecyclerView.ViewHolder {
            View parent;
            SimpleDraweeView icon;
            SimpleDraweeView anim;
            TextView nameView;
            TextView moneyView;
            TextView selectView;
            ImageView bottomView;
            SimpleDraweeView giftTag;

            public GiftViewHolder(View itemView) {
                super(itemView);
                // parent is the view that takes touches and the highlight, and it is what gets
                // stored as currentModel.mView.
                parent = itemView.findViewById(R.id.send_parent);
                icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
                anim = (SimpleDraweeView) itemView.findViewById(R.id.iv_anim);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                moneyView = (TextView) itemView.findViewById(R.id.tv_money);
                selectView = (TextView) itemView.findViewById(R.id.tv_select);
                bottomView = (ImageView) itemView.findViewById(R.id.iv_bottom);
                giftTag = (SimpleDraweeView) itemView.findViewById(R.id.iv_gift_tag);
            }
        }


        /**
         * Puts one comma before the last three characters of any string of four or more
         * characters: "12345" gives "12,345", while "999" is returned unchanged.
         */
        private String formatNumber(String str) {
            if (str != null && str.length() >= 4) {
                int len = str.length();
                String last3 = str.substring(len - 3, len);
                return str.substring(0, len - 3) + "," + last3;
            }
            return str;
        }
    }

    /**
     * A null view leaves the stored position as it was.
     */
    public void recordLocation(View v) {//获取礼物位置
        if (v != null) {
            int[] locations = new int[2];
            v.getLocationOnScreen(locations);
            int x = locations[0];
            int y = locations[1];
            positionX = x;
            positionY = y;
        }
    }
}
