/*
 * Shows a user's collected dolls in a three-column grid that loads more pages as it scrolls, with
 * a stats header added as the first row. onContentViewBound sets up the list, adapter, paging and
 * tap handling and binds an empty stats header. initData sets the title and asks the presenter for
 * page 1. The presenter answers through showItems, which fills or extends the grid, and
 * showWardrobe, which refreshes the header. Tapping a doll opens its details in a bottom sheet.
 */
package com.lanvenix.displaycase;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.prinonix.lib.sdk.bean.display.WwDisplayListData;
import com.prinonix.lib.sdk.bean.display.WwWardrobeModel;
import com.prinonix.lib.sdk.bean.display.WwLevelModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvenix.AppResources;
import com.lanvenix.ClawUserSession;
import com.lanvenix.base.mvp.BaseBindMvpActivity;
import com.lanvenix.databinding.ClawActivityDisplayBinding;
import com.lanvenix.databinding.ClawItemDisplayTopViewBinding;
import com.lanvenix.detail.ClawDollDetailsFragment;
import com.lanvenix.widget.WardrobeItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClawDisplayActivity extends BaseBindMvpActivity<DisplayPresenter, ClawActivityDisplayBinding> implements DisplayContract.DisplayView {

    private WardrobeAdapter adapter;
    private ClawItemDisplayTopViewBinding topViewBinding;

    public static void start(Context context, int uid, boolean showShareMenu, boolean isMale) {
        context.startActivity(createIntent(context, uid, showShareMenu, isMale));
    }

    public static Intent createIntent(Context context, int uid, boolean showShareMenu, boolean isMale) {
        Intent intent = new Intent(context, ClawDisplayActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("show_share_menu", showShareMenu);
        intent.putExtra("user_sex", isMale);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return AppResources.LayoutRes2.claw_activity_display;
    }

    @Override
    protected void onContentViewBound(View root) {
        // With no item animator, appended pages and rebinding do not animate.
        binding.wardrobeList.setItemAnimator(null);
        binding.wardrobeList.setHasFixedSize(true);

        binding.wardrobeList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new WardrobeAdapter(new ArrayList<>());
        // Load-more fires when the list scrolls within 10 items of the end of the data.
        adapter.setPreLoadNumber(10);
        adapter.setLoadMoreView(new WardrobeItemDecoration());
        adapter.setOnLoadMoreListener(() -> {
            // Skipped while a request is in flight, so fast scrolling does not request the same
            // page twice.
            if (!presenter.isLoading()) {
                presenter.loadWardrobe(presenter.getUid(), presenter.getNextPage());
            }
        }, binding.wardrobeList);
        // Items that getItem returns as null are ignored.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseAdapter1, view, position) -> {
            WwWardrobeModel item = adapter.getItem(position);
            if (item != null) {
                // Passing true makes the sheet show the doll's top bar.
                ClawDollDetailsFragment.newInstanceInSheet(getSupportFragmentManager(), item.getWawaId(), true);
            }
        });
        binding.wardrobeList.setAdapter(adapter);
        // Binds an empty stats model so the header row exists before any data arrives.
        bindTopView(new WwLevelModel());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first-person title is used only when a user is signed in and the shown uid is
        // theirs. Otherwise the title is picked by presenter.isMale().
        if (ClawUserSession.getCurrentUser() != null && presenter.getUid() == ClawUserSession.getCurrentUser().getWUid()) {
            setTitle("我的战利品");
        } else {
            if (presenter.isMale()) {
                setTitle("他的战利品");
            } else {
                setTitle("她的战利品");
            }
        }
        presenter.loadWardrobe(presenter.getUid(), 1);
    }

    @Override
    public void showItems(List<WwWardrobeModel> items) {
        // When the list is empty, items become its first page; an empty later page ends loading;
        // otherwise they are appended to the existing rows.
        if (adapter.getData().isEmpty()) {
            adapter.setNewData(items);
        } else if (items.isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData((Collection<WwWardrobeModel>) items);
            // Lets the adapter fire the next load-more once this page is added.
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showWardrobe(WwDisplayListData<WwWardrobeModel> wardrobe) {
        // Null or unavailable data leaves the header unchanged.
        if (wardrobe != null && wardrobe.isAvailable()) {
            bindTopView(wardrobe.getStats());
        }
    }

    private void bindTopView(WwLevelModel stats) {
        // Inflated and added as the adapter's header only on the first call. Later calls just
        // rebind the stats.
        if (topViewBinding == null) {
            topViewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), AppResources.LayoutRes2.claw_item_display_top_view, null, false);
            if (adapter != null) {
                adapter.addHeaderView(topViewBinding.getRoot());
            }
            binding.wardrobeList.scrollToPosition(0);
        }
        topViewBinding.setLevel(stats);
        topViewBinding.executePendingBindings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
