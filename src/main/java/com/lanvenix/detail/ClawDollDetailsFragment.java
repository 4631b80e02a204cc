/*
 * Shows one doll's details as a header above a vertical list of its detail pictures, optionally
 * inside a bottom sheet. The factory methods store uid, top-bar and fading-edge flags in the
 * arguments, and readArguments restores them. initView applies those flags and picks the fetch
 * delay, and initData attaches the adapter and posts loadRunnable with that delay. The presenter
 * then calls showDetail, which builds the header once and replaces the picture rows. onDestroy
 * cancels a fetch that is still pending.
 */
package com.lanvenix.detail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinonix.lib.sdk.bean.WwDollBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvenix.AppResources;
import com.lanvenix.base.dialog.FragmentSheet;
import com.lanvenix.base.event.EventBusManager;
import com.lanvenix.base.mvp.BaseBindMvpFragment;
import com.lanvenix.databinding.ClawFragmentDollDetailBinding;
import com.lanvenix.databinding.ClawItemDollIconBinding;
import com.lanvenix.databinding.ClawItemTopDollDetailBinding;
import com.lanvenix.util.event.ListDragEvent;
import com.cydezo.lib.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.utils.ThreadUtils;

public class ClawDollDetailsFragment extends BaseBindMvpFragment<ClawDollDetailsPresenter, ClawFragmentDollDetailBinding> implements DollDetailContract.DollDetailView {

    private static final int SCROLL_DELAY = 1500;

    private DollIconAdapter dollAdapter;
    private int uid;
    private ClawItemTopDollDetailBinding topDollBinding;
    private boolean showTopDollDetail = false;
    private boolean showFadeEdge = true;
    /**
     * Starts at SCROLL_DELAY; initView sets it to 0 when there is no fading edge or the top bar
     * is shown, so the fetch is posted without delay.
     */
    private long fadeDelay = SCROLL_DELAY;

    /**
     * Fetches with the uid read from the arguments, so the fetch runs once the delay chosen in
     * initView has passed.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.fetchDetail(uid);
        }
    };

    public static ClawDollDetailsFragment newInstance(int uid) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putBoolean("show_top_doll_detail", false);
        args.putBoolean("show_fade_edge", true);
        ClawDollDetailsFragment fragment = new ClawDollDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * barrage is passed as the top-bar flag and the fading edge is turned off, so initView sets
     * fadeDelay to 0 and the fetch is posted without delay.
     */
    public static ClawDollDetailsFragment newInstanceInSheet(FragmentManager fm, int uid, boolean barrage) {
        ClawDollDetailsFragment fragment = ClawDollDetailsFragment.newInstanceWithOptions(uid, barrage, false);
        FragmentSheet.show(fm, fragment, AppResources.StyleRes.ClawBottomViewWhiteWithDim, Gravity.BOTTOM);
        return fragment;
    }

    public static ClawDollDetailsFragment newInstanceWithOptions(int uid, boolean showTopDollDetail, boolean showFadeEdge) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putBoolean("show_top_doll_detail", showTopDollDetail);
        args.putBoolean("show_fade_edge", showFadeEdge);
        ClawDollDetailsFragment fragment = new ClawDollDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ClawDollDetailsFragment newInstanceWithEdge(int uid, boolean showFadeEdge) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putBoolean("show_top_doll_detail", false);
        args.putBoolean("show_fade_edge", showFadeEdge);
        ClawDollDetailsFragment fragment = new ClawDollDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        // A missing uid becomes -1, and that value is still passed on to fetchDetail.
        uid = args.getInt("uid", -1);
        showTopDollDetail = args.getBoolean("show_top_doll_detail", false);
        showFadeEdge = args.getBoolean("show_fade_edge", true);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes2.claw_fragment_doll_detail;
    }

    @Override
    protected void initView(View root) {
        setFadeEdgeEnabled(showFadeEdge);

        // The top bar is GONE, not INVISIBLE, when hidden, so it takes up no layout space.
        binding.topBar.setVisibility(showTopDollDetail ? View.VISIBLE : View.GONE);

        if (showTopDollDetail) {
            applyTopDollHeight();
        }

        // Example: with the default arguments (fade edge on, top bar off) the fetch waits
        // SCROLL_DELAY, 1500 ms; turning either flag the other way makes it 0.
        if (!showFadeEdge || showTopDollDetail) {
            fadeDelay = 0;
        }

        binding.closeButton.setOnClickListener(v -> FragmentSheet.dismiss(this));
        binding.dollList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.dollList.setHasFixedSize(true);

        dollAdapter = new DollIconAdapter(new ArrayList<>());

        // Posts a ListDragEvent to the default EventBus whenever the list reports a change in
        // dragging.
        binding.dollList.setDragActionListener(dragging -> org.greenrobot.eventbus.EventBus.getDefault().post(new ListDragEvent(dragging)));
    }

    private void applyTopDollHeight() {
        ViewGroup.LayoutParams layoutParams = binding.dollList.getLayoutParams();
        // The list gets 75% of the screen height, truncated to an int; a 1920 px screen gives 1440
        // px.
        layoutParams.height = (int) (DisplayUtil.getScreenHeight() * 0.75);
        binding.dollList.setLayoutParams(layoutParams);
    }

    private void setFadeEdgeEnabled(boolean enabled) {
        // Before the view is bound this does nothing.
        if (binding != null) {
            binding.dollList.setVerticalFadingEdgeEnabled(enabled);
        }
    }

    /**
     * Fetches for the given uid right away. It does not change the uid field that loadRunnable
     * uses, and it does nothing while the presenter is null.
     */
    public void loadDetail(int uid) {
        if (presenter != null) {
            presenter.fetchDetail(uid);
        }
    }

    @Override
    protected void initData(Bundle args) {
        binding.dollList.setAdapter(dollAdapter);
        // Clears any fetch still queued before posting, so a repeat call leaves one fetch pending,
        // not two.
        ThreadUtils.removeCallbacks(loadRunnable);
        ThreadUtils.postDelayed(loadRunnable, fadeDelay);
    }

    @Override
    public void showDetail(WwDollBean detail) {
        if (detail != null) {
            // The header is inflated and added on the first non-null detail only. Later calls
            // rebind the same header.
            if (topDollBinding == null) {
                topDollBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), AppResources.LayoutRes2.claw_item_top_doll_detail, null, false);
                if (dollAdapter != null) {
                    dollAdapter.addHeaderView(topDollBinding.getRoot());
                    // Tells the adapter not to show this header together with an empty view.
                    dollAdapter.setHeaderAndEmpty(false);
                }
                // Scrolls to the top so the newly added header is in view.
                binding.dollList.scrollToPosition(0);
            }
            showLevelIcon(detail);
            topDollBinding.setDetail(detail);
            binding.executePendingBindings();
            // An empty picture list keeps the rows already shown instead of clearing them.
            if (detail.getDetailPics().size() > 0) {
                dollAdapter.setNewData(detail.getDetailPics());
            }
        }
    }

    private void showLevelIcon(WwDollBean detail) {
        // levelIconRes returns -1 for levels it does not map, and that hides the icon.
        if (levelIconRes(detail.getLevel()) != -1) {
            topDollBinding.levelIcon.setImageResource(levelIconRes(detail.getLevel()));
            topDollBinding.levelIcon.setVisibility(View.VISIBLE);
        } else {
            topDollBinding.levelIcon.setVisibility(View.GONE);
        }
    }

    @DrawableRes
    private int levelIconRes(int level) {
        // Levels 1 to 4 map to star, moon, sun and medal icons. For example, level 3 shows the sun
        // icon, while level 0 or 5 returns -1.
        switch (level) {
            case 1:
                return AppResources.IconRes.claw_ic_star_doll_level;
            case 2:
                return AppResources.IconRes.claw_ic_moon_doll_level;
            case 3:
                return AppResources.IconRes.claw_ic_sun_doll_level;
            case 4:
                return AppResources.IconRes.claw_ic_medal_doll_level;
            default:
                return -1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a fetch that has not run yet, so the presenter is not called after the fragment
        // is destroyed.
        if (loadRunnable != null) {
            ThreadUtils.removeCallbacks(loadRunnable);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // canScrollVertically(-1) is false only when the list is at its top. A drag that
            // starts there posts ListDragEvent(false).
            if (!recyclerView.canScrollVertically(-1)) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    EventBusManager.getEventBus().post(new ListDragEvent(false));
                }
            }
        }
    };

    /**
     * Each row holds one picture string, which Glide loads and scales with fitCenter to fit inside
     * the row's image view.
     */
    class DollIconAdapter extends BaseQuickAdapter<String, DollIconAdapter.DollIconViewHolder> {

        public DollIconAdapter(@Nullable List<String> data) {
            super(AppResources.LayoutRes2.claw_item_doll_icon, data);
        }

        @Override
        protected void convert(DollIconViewHolder holder, String item) {
            holder.bindIcon(item);
        }

        class DollIconViewHolder extends BaseViewHolder {

            ClawItemDollIconBinding binding;

            public DollIconViewHolder(View view) {
                super(view);
                try {
                    // Any exception thrown while binding is ignored, and binding keeps its default
                    // value.
                    binding = DataBindingUtil.bind(itemView);
                } catch (Exception ignored) {
                }
            }

            private void bindIcon(String item) {
                Glide.with(DollIconAdapter.this.mContext).load(item).fitCenter().into(binding.iconImage);
            }
        }
    }
}
