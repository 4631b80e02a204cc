/*
 * Lists the user's game records page by page. The presenter owns the adapter and performs refresh
 * and loadMore, while this activity wires up the RecyclerView, a ScrollLoadListener that asks for
 * the next page, and row taps that open ClawGameDetailActivity. The presenter reports back through
 * loadMoreComplete, loadMoreEnd and setLoadResult, which picks the empty-layout state.
 */
package com.lanvenix.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanvenix.R;
import com.lanvenix.base.mvp.BaseBindMvpActivity;
import com.lanvenix.databinding.ClawActivityGameHistoryBinding;
import la.ixlevel.live.widget.SpaceItemDecoration;
import com.lanvenix.widget.callback.ScrollLoadListener;

public class ClawGameHistoryActivity extends BaseBindMvpActivity<ClawGameHistoryPresenter, ClawActivityGameHistoryBinding>
implements ClawGameHistoryContract.HistoryView{
    public static void start(Context context) {
        Intent intent = new Intent(context, ClawGameHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * onLoadMore asks the presenter for the next page; loadComplete and loadEnd below tell the
     * listener that a page has arrived or that no more pages exist.
     */
    private ScrollLoadListener scrollListener = new ScrollLoadListener(1) {
        @Override
        public void onLoadMore() {
            presenter.loadMore();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.claw_activity_game_history;
    }

    @Override
    protected void onContentViewBound(View rootView) {
        setTitle("游戏记录");
        binding.listLayout.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.listLayout.recyclerView.addItemDecoration(new SpaceItemDecoration(this, 8));
        binding.listLayout.recyclerView.setHasFixedSize(true);
        // The adapter belongs to the presenter, and the same instance is read by the tap handler
        // and by setLoadResult.
        binding.listLayout.recyclerView.setAdapter(presenter.getAdapter());
        binding.listLayout.recyclerView.addOnScrollListener(scrollListener);
        // Opens the detail screen for the tapped row. This relies on every adapter item being a
        // WwGameHistoryBean.
        binding.listLayout.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转到游戏详情
                ClawGameDetailActivity.start(ClawGameHistoryActivity.this,
                        presenter.getAdapter().getItem(position));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first page is requested once the view is bound.
        presenter.refresh();
    }

    @Override
    public void loadMoreComplete() {
        scrollListener.loadComplete();
    }

    @Override
    public void setLoadResult(boolean show) {
        // When show is true, error type 4 is set regardless of the rows. Otherwise the choice
        // depends on the data: with show false and 0 rows the type is 2, and with 5 rows it is 3.
        boolean isEmpty = presenter.getAdapter().getData().isEmpty();
        if (show) {
            binding.listLayout.emptyLayout.setErrorType(4);
        } else if (isEmpty) {
            binding.listLayout.emptyLayout.setErrorType(2);
        } else {
            binding.listLayout.emptyLayout.setErrorType(3);
        }
    }

    @Override
    public void loadMoreEnd() {
        scrollListener.loadEnd();
    }

    @Override
    protected void onDestroy() {
        // The binding is checked for null before the scroll listener is removed, and that happens
        // before super.onDestroy.
        if (binding != null) {
            binding.listLayout.recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
    }
}
