/*
 * Lists points-mall items in a two-column grid with pull-to-refresh, paged load-more and a header
 * showing the user's points. The presenter drives it: onContentViewBound requests page 1,
 * load-more asks for presenter.getPage(), and results come back through showItems. stopRefresh,
 * onLoadStart and onLoadComplete switch the refresh spinner and the load-more state. Tapping an
 * item opens IntegralDetailActivity, and the header balance is read again in onResume so a
 * deduction made there shows on return.
 */
package com.lanvenix.integral;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.prinonix.lib.sdk.bean.WwMallModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvenix.ClawCoinExchanger;
import com.lanvenix.R;
import com.lanvenix.base.mvp.BaseBindMvpActivity;
import com.lanvenix.databinding.ClawActivityIntegralExchangeBinding;
import com.lanvenix.databinding.ClawItemIntegralLayoutBinding;
import com.lanvenix.databinding.ClawItemIntegralTopViewBinding;
import com.lanvenix.models.user.ClawUserRichManager;
import com.lanvenix.util.GridSpaceItemDecoration;
import com.cydezo.lib.util.DimenUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IntegralExchangeActivity extends BaseBindMvpActivity<IntegralExchangePresenter, ClawActivityIntegralExchangeBinding> implements SwipeRefreshLayout.OnRefreshListener, IntegralContract.ExchangeView {

    private ExchangeAdapter adapter;
    private ClawItemIntegralTopViewBinding topBinding;

    public static void start(Context context) {
        Intent intent = new Intent(context, IntegralExchangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.claw_activity_integral_exchange;
    }

    @Override
    protected void onContentViewBound(View view) {
        setTitle(getString(R.string.claw_activity_integral_mall));
        binding.refreshLayout.setOnRefreshListener(this);
        // The refresh spinner starts at offset 0 and settles at the bottom-bar height from the
        // top.
        binding.refreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(R.dimen.claw_bottom_bar_visible_height));
        binding.refreshLayout.setColorSchemeResources(R.color.claw_color_f04442);
        binding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(DimenUtil.dp2px(1.0F), DimenUtil.dp2px(1.0F), false));
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new ExchangeAdapter(new ArrayList<>());
        // Load-more starts once the list comes within 6 items of its end.
        adapter.setPreLoadNumber(6);
        // The page to load is tracked by the presenter, not by this activity.
        adapter.setOnLoadMoreListener(() -> presenter.loadPage(presenter.getPage()), binding.recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WwMallModel item = (WwMallModel) adapter.getItem(position);
                if (item != null)
                    IntegralDetailActivity.start(IntegralExchangeActivity.this, item);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // The first page is requested here rather than in initData, which is left empty.
        presenter.loadPage(1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks the presenter for page 1 again; the presenter ends the spinner
        // through stopRefresh.
        presenter.refresh(1);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.claw_menu_integral;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.fish_cost_record) {
            if (ClawCoinExchanger.getDelegate() != null)
                ClawCoinExchanger.getDelegate().open(this, 5);
            return true;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void showItems(List<WwMallModel> list, boolean replace) {
        // replace swaps the whole list, as for a first page or a refresh; otherwise the page is
        // appended.
        if (replace)
            adapter.setNewData(list);
        else {
            adapter.addData((Collection<WwMallModel>) list);
        }
        // The header is created on the first result, so the points line appears only after data
        // has arrived.
        updateTopView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (topBinding != null) topBinding.integralText.setText("" + ClawUserRichManager.getIntegral());
    }

    public void updateTopView() {
        // Built once and added as the adapter header; later calls only refresh the points text.
        if (topBinding == null) {
            topBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.claw_item_integral_top_view, null, false);
            adapter.addHeaderView(topBinding.getRoot());
        }
        topBinding.integralText.setText("" + ClawUserRichManager.getIntegral());
    }

    @Override
    public void stopRefresh() {
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadStart() {
        // Used when a page arrives and more can follow: ends the current load-more spinner and
        // keeps load-more on.
        adapter.loadMoreComplete();
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void onLoadComplete() {
        // Used when no further pages exist: shows the end state and turns load-more off.
        adapter.loadMoreEnd();
        adapter.setEnableLoadMore(false);
    }

    /**
     * Cells are bound through their data-binding object; BaseQuickAdapter inflates the item layout
     * and builds each holder.
     */
    public static class ExchangeAdapter extends BaseQuickAdapter<WwMallModel, ExchangeAdapter.ExchangeItemHolder> {

        public ExchangeAdapter(@Nullable List<WwMallModel> data) {
            super(R.layout.claw_item_integral_layout, data);
        }

        @Override
        protected void convert(ExchangeItemHolder helper, WwMallModel item) {
            helper.bind(item);
        }

        class ExchangeItemHolder extends BaseViewHolder {

            private ClawItemIntegralLayoutBinding binding;

            public ExchangeItemHolder(View view) {
                super(view);
                try {
                    binding = ClawItemIntegralLayoutBinding.bind(view);
                } catch (Throwable throwable) {
                }
            }

            private void bind(WwMallModel item) {
                // Visibility is set in both directions because holders are reused for other items.
                binding.hotTag.setVisibility(item.getHot() ? View.VISIBLE : View.GONE);
                binding.priceText.setText("" + item.getExchangeFishball());
                // The default image is used both while loading and when loading fails.
                Glide.with(ExchangeAdapter.this.mContext).load(item.getPic())
                        .error(R.mipmap.claw_ic_integral_list_default)
                        .placeholder(R.mipmap.claw_ic_integral_list_default)
                        .into(binding.dollImage);
                binding.setItem(item);
                // Runs the pending bindings now, so the cell shows this item's values at once
                // instead of on the next frame.
                binding.executePendingBindings();
            }
        }
    }
}
