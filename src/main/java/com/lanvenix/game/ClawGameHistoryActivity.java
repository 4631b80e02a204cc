package com.lanvenix.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prinonix.lib.sdk.bean.WwGameHistory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanvenix.R;
import com.lanvenix.base.mvp.BaseBindMvpActivity;
import com.lanvenix.databinding.ClawGameHistoryBinding;
import com.lanvenix.widget.SpaceItemDecoration;
import com.lanvenix.widget.callback.ScrollLoadListener;

public class ClawGameHistoryActivity extends BaseBindMvpActivity<ClawGameHistoryPresenter, ClawGameHistoryBinding>
implements ClawGameHistoryContract.HistoryView{
    public static void start(Context context) {
        Intent intent = new Intent(context, ClawGameHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Asks the presenter for the next page when the scroll listener reports that the list needs
     * more.
     */
    private ScrollLoadListener scrollListener = new ScrollLoadListener(1) {
        @Override
        public void onLoadMore() {
            mPresenter.loadMore();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.claw_activity_game_history;
    }

    @Override
    protected void onContentViewBound(View rootView) {
        setTitle("游戏记录");
        mBinding.listLayout.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listLayout.recyclerView.addItemDecoration(new SpaceItemDecoration(this, 8));
        mBinding.listLayout.recyclerView.setHasFixedSize(true);
        mBinding.listLayout.recyclerView.setAdapter(mPresenter.getAdapter());
        mBinding.listLayout.recyclerView.addOnScrollListener(scrollListener);
        // Opens the detail screen for the tapped row. This relies on every adapter item being a
        // WwGameHistory.
        mBinding.listLayout.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转到游戏详情
                ClawGameDetailActivity.start(ClawGameHistoryActivity.this,
                        (WwGameHistory) mPresenter.getAdapter().g(position));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.refresh();
    }

    /**
     * Tells the scroll listener that the current page request finished, so it can trigger the next
     * one.
     */
    @Override
    public void loadMoreComplete() {
        scrollListener.loadComplete();
    }

    @Override
    public void setLoadResult(boolean show) {
        boolean isEmpty = mPresenter.getAdapter().q().isEmpty();
        if (show) {
            mBinding.listLayout.emptyLayout.setErrorType(4);
        } else if (isEmpty) {
            mBinding.listLayout.emptyLayout.setErrorType(2);
        } else {
            mBinding.listLayout.emptyLayout.setErrorType(3);
        }
    }

    @Override
    public void loadMoreEnd() {
        scrollListener.loadEnd();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a binding that was never created. The listener is removed before
        // teardown.
        if (mBinding != null) {
            mBinding.listLayout.recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
    }
}
