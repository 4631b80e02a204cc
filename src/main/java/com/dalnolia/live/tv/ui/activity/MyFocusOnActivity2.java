/*
 * Shows the list of followed entries as a two-column pull-to-refresh grid, fetched page by page
 * from MyFocusOnPresenter starting at page 0. The presenter reports the page total through
 * getPageCount and the rows through showData. showData clears the grid on page 0, appends
 * otherwise, and shows the end animation once the page number reaches pageCount. A broadcast
 * receiver for the "com.action.myfocuson" action only sets a flag, and the next onResume turns
 * that flag into a full refresh, so changes made elsewhere appear when the user returns.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseListDataActivity;
import com.dalnolia.live.tv.view.IListDataView;
import com.dalnolia.live.tv.adapter.LiveListRecyclerAdapter;
import com.dalnolia.live.tv.presenter.MyFocusOnPresenter;
import com.obrora.refreshlist.PullLoadMoreListener;
import com.obrora.swipeLayout.NewPullLoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFocusOnActivity2 extends BaseListDataActivity<MyFocusOnPresenter> implements IListDataView {
    private NewPullLoadMoreRecycleView mRecyclerView;
    private int mPage;
    private List<Map<String, Object>> mList = new ArrayList<>();

    @Override
    protected Class<MyFocusOnPresenter> getPsClass() {
        return MyFocusOnPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_focus_on2;
    }

    @Override
    protected void initAllWidget() {
        super.initAllWidget();
        setTopTitle("我的关注");
        mRecyclerView = (NewPullLoadMoreRecycleView) findViewById(R.id.pull_recyclerview);
        mRecyclerView.setPullLoadMoreListener(new PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                presenter.requestData(mPage);
            }

            @Override
            public void onLoadMore() {
                // Pages run from 0 to pageCount. For example, with pageCount 2, mPage 1 requests
                // page 2, and at mPage 2 only the spinner stops. Until getPageCount arrives,
                // pageCount is 0, so load-more just stops the spinner.
                if (mPage <= pageCount - 1) {
                    mPage++;
                    presenter.requestData(mPage);
                } else {
                    stopAnimation();
                }
            }
        });
        mRecyclerView.setGridLayout(new LiveListRecyclerAdapter(mList), 2);
        showLoading();
        mPage = 0;
        presenter.requestData(mPage);

        mMyFocusOnReceiver = new MyFocusOnReceiver();
        IntentFilter filter = new IntentFilter("com.action.myfocuson");
        // Registered here and unregistered in onDestroy, so the receiver keeps listening while the
        // activity is paused, which is when the flag is needed.
        registerReceiver(mMyFocusOnReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMyFocusOnReceiver);
    }

    private boolean mNeedRefresh;
    private MyFocusOnReceiver mMyFocusOnReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        if (mNeedRefresh) {
            // Clearing the flag first means any number of broadcasts received while away lead to a
            // single refresh on return.
            mNeedRefresh = false;
            mRecyclerView.onRefresh();
        }
    }

    class MyFocusOnReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.debug("--->>my_focus_on---");
            // Only records that a refresh is needed; the reload waits for onResume.
            mNeedRefresh = true;
        }
    }

    @Override
    protected void clickView(View v) {

    }

    @Override
    public void showData(List<Map<String, Object>> list) {
        mLoadingView.hide();
        if (mPage == 0) {
            mRecyclerView.clearData();
        }
        mRecyclerView.showMoreData(list);
        // Reaching page pageCount shows the end marker 300 ms later through the view's UI queue;
        // any other page clears it.
        if (mPage == pageCount) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.showEndAnimation(true);
                }
            }, 300);

        } else {
            mRecyclerView.showEndAnimation(false);
        }

    }

    private int pageCount;

    @Override
    public void getPageCount(int page) {
        // Sets the total that onLoadMore and showData compare mPage against.
        pageCount = page;
    }

    @Override
    public void stopAnimation() {
        mRecyclerView.stopAnim();
    }

    @Override
    public void onClickReaload() {
        presenter.requestData(mPage);
    }
}
