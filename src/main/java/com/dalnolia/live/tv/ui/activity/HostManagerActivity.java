/*
 * Lists a room's managers in a pull-to-refresh list and lets the user add or remove them. Data
 * comes from HostManagerPresenter page by page, with mPage as the shared cursor. The first load
 * and each refresh ask for page 0, load-more asks for the next page, and showData clears the list
 * on page 0 and appends otherwise. The topbar's right text starts the add flow, HostAddDialog
 * hands the typed nickname back through Confirm, and a successful add reloads from page 0.
 * Deletion requests come from the adapter's dialog listener and end in showRemoveData, which drops
 * the row by uid.
 */
package com.dalnolia.live.tv.ui.activity;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.sylarix.widget.Topbar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.HostManagerAdapter;
import com.dalnolia.live.tv.base.BaseListDataActivity;
import com.dalnolia.live.tv.model.HostRoomModel;
import com.dalnolia.live.tv.presenter.HostManagerPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.dialog.HostAddDialog;
import com.dalnolia.live.tv.ui.dialog.HostHintDialog;
import com.dalnolia.live.tv.ui.live.Constants;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.view.IHostManagerView;
import com.obrora.refreshlist.PullLoadMoreListener;
import com.obrora.swipeLayout.NewPullLoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房管
 */
public class HostManagerActivity extends BaseListDataActivity<HostManagerPresenter> implements Constants, IHostManagerView,HostManagerAdapter.OnDaligListener,HostAddDialog.OnConfirmListener {

    NewPullLoadMoreRecycleView mRecyclerView;
    HostManagerAdapter mAdapter;
    /**
     * Index of the last page requested. showData and onClickReaload both read it, so it must be
     * set before each request.
     */
    int mPage;
    List<HostRoomModel.HostRoomData.Items> mList = new ArrayList<>();

    @Override
    protected Class<HostManagerPresenter> getPsClass() {
        return HostManagerPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_host_manager;
    }

    @Override
    protected void initAllWidget() {
        super.initAllWidget();
        Topbar tb = (Topbar)findViewById(R.id.topbar);
        tb.setRightText("添加房管");
        tb.setRightTextColor(R.color.gift_blue_35aaf6);
        tb.setRightClickListener(this);
        mRecyclerView = (NewPullLoadMoreRecycleView) findViewById(R.id.pull_recyclerview);
        mRecyclerView.setPullLoadMoreListener(new PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                presenter.requestData(mPage);
            }

            @Override
            public void onLoadMore() {
                // Pages run from 0 to pageCount. For example, with pageCount 3, mPage 2 passes the
                // check and requests page 3, while at mPage 3 the check fails and only the spinner
                // stops.
                if (mPage <= pageCount - 1) {
                    mPage++;
                    presenter.requestData(mPage);
                } else {
                    stopAnimation();
                }
            }
        });
        mAdapter = new HostManagerAdapter(mList);
        mAdapter.setOnDaligListener(this);
        mRecyclerView.setLinearLayout(mAdapter);
        mRecyclerView.setOnEmptyDatalistener(this);
        showLoading();
        // mPage is set before the first request because showData reads it to decide whether to
        // clear the list.
        mPage = 0;
        presenter.requestData(mPage);

    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.txt_btn_right:
                LoggerManager.onClick("host", "increase");
                presenter.addManagerDialog();
                break;
        }
    }

    @Override
    public void showData(List<HostRoomModel.HostRoomData.Items> list) {
        mLoadingView.setShowLoading(false);
        if (mPage == 0) {
            mRecyclerView.clearData();
        }
        mRecyclerView.showMoreData(list);
        // Landing on page pageCount means there is nothing more to load. The end marker is posted
        // 300 ms later on the view's UI queue, while any other page clears it at once.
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

    @Override
    public void showRemoveData(String uid) {
        // Only the matching row is removed locally; no page is fetched again.
        mRecyclerView.removeHostData(uid);
        ToastUtil.showToast(this,"删除成功");
    }

    @Override
    public void stopAnimation() {
        mRecyclerView.stopAnim();
    }

    @Override
    public void onClickReaload() {
        presenter.requestData(mPage);
    }

    @Override
    public void authorityError() {
        ToastUtil.showToast(this,"您没有权限执行该操作");
    }


    @Override
    public void showDailog(HostHintDialog dailog) {
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, but the dialog is then lost if that state is restored.
        FragmentTransaction transactionFragment =getSupportFragmentManager().beginTransaction();
        transactionFragment.add(dailog, "HostHintDialog");
        transactionFragment.commitAllowingStateLoss();
    }

    @Override
    public void deleteManager(String room_id, String nick) {
        presenter.deleteManager(room_id,nick);
    }

    @Override
    public void addManagerDialog() {
        HostAddDialog dailog = new HostAddDialog();
        FragmentTransaction transactionFragment =getSupportFragmentManager().beginTransaction();
        transactionFragment.add(dailog, "HostADialog");
        transactionFragment.commitAllowingStateLoss();
        // Setting the listener right after commit works because the commit only schedules the
        // transaction, and the dialog cannot be confirmed before it is shown.
        dailog.setOnConfirmListener(this);
    }

    @Override
    public void Confirm(String nick) {
        // A nickname that is empty after trimming is refused with a toast; otherwise the untrimmed
        // text is passed on.
        if(!TextUtils.isEmpty(nick.trim())) {
            presenter.addManager(nick);
        }else{
            ToastUtil.showToast(this,"昵称不可为空");
        }
    }

    @Override
    public void showAddData() {
        // Reloads from page 0 so the new manager shows up in a rebuilt list.
        mPage = 0;
        presenter.requestData(mPage);
        ToastUtil.showToast(this,"添加成功");
    }

    @Override
    public void showErrorData(String hint) {
        ToastUtil.showToast(this,hint);
    }
}
