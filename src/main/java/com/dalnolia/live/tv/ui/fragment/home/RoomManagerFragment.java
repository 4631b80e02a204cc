/*
 * Paged room list, loaded by page number together with a boolean read from the "position"
 * argument. initAllWidget builds the adapter and the pull-to-refresh callbacks, then requests page
 * 0. The presenter answers through getTotalPage, showData, stopAnimation and showRemoveData. mPage
 * is the last page requested and totalPage is the count the presenter reported. Together they
 * decide whether load-more fetches another page and when the end indicator shows. Delete requests
 * and hint dialogs from the adapter are passed to the presenter and the fragment manager.
 */
package com.dalnolia.live.tv.ui.fragment.home;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.base.fragment.ListDataFragment;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.RoomManagerAdapter;
import com.dalnolia.live.tv.model.RoomManagerModel;
import com.dalnolia.live.tv.presenter.RoomManagerFrgPresenter;
import com.dalnolia.live.tv.ui.dialog.RoomHintDialog;
import com.dalnolia.live.tv.ui.live.Constants;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.obrora.refreshlist.PullLoadMoreListener;
import com.obrora.swipeLayout.NewPullLoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

public class RoomManagerFragment extends ListDataFragment<RoomManagerFrgPresenter> implements Constants, RoomManagerAdapter.OnDaligListener {

    NewPullLoadMoreRecycleView mRecyclerView;


    /**
     * mPage starts at 0. totalPage holds whatever the presenter last sent, and is 0 until then.
     */
    int mPage, totalPage;


    List<RoomManagerModel.Data.Room> mList = new ArrayList<>();
    RoomManagerAdapter mAdapter;
    /**
     * Read from the "position" argument and sent with every page request.
     */
    boolean status;


    @Override
    protected Class<RoomManagerFrgPresenter> getPsClass() {
        return RoomManagerFrgPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_manager;
    }

    @Override
    protected void initAllWidget(View view) {
        super.initAllWidget(view);
        // Arguments must be set before the view is built. A missing "position" key reads as false.
        status = getArguments().getBoolean("position");
        mRecyclerView = (NewPullLoadMoreRecycleView) view.findViewById(R.id.room_manager_recyclerview);
        mRecyclerView.setPullLoadMoreListener(new PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                presenter.requestData(mPage, status);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, pages 0, 1, 2 and 3 are requested, and a pull at
                // mPage 3 only stops the animation.
                if (mPage <= totalPage - 1) {
                    mPage++;
                    presenter.requestData(mPage, status);
                } else {
                    stopAnimation();
                }
            }

        });
        mAdapter = new RoomManagerAdapter(mList, getActivity());
        mAdapter.setOnDaligListener(this);
        mRecyclerView.setLinearLayout(mAdapter);
        mRecyclerView.setOnEmptyDatalistener(this);
        // The first page is requested right away, and the loading view stays up until showData
        // cancels it.
        showLoading();
        mPage = 0;
        presenter.requestData(mPage, status);
    }

    @Override
    protected void clickView(View v) {
    }

    @Override
    public void showData(List<RoomManagerModel.Data.Room> list) {
        cancelLoading();
        // Page 0 is a first load or a refresh, so the old rows are cleared before the new ones are
        // added. Later pages append.
        if (mPage == 0) {
            mRecyclerView.clearData();
        }

        mRecyclerView.showMoreData(list);
        // On the last page the end indicator is posted to appear after 300 ms. Any other page
        // turns it off.
        if (mPage == totalPage) {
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
    public void stopAnimation() {
        mRecyclerView.stopAnim();
    }

    @Override
    public void showRemoveData(String removeRoomId) {
        // The row is removed by room id, and the toast reports that the delete succeeded.
        mRecyclerView.removeData(removeRoomId);
        ToastUtil.showToast(getActivity(), "删除成功");

    }

    @Override
    public void getTotalPage(int page) {
        totalPage = page;
    }

    @Override
    public void onClickReaload() {
        // Retries the page last requested. Because mPage is incremented before a load-more
        // request, after a failed load-more this is the page that failed.
        presenter.requestData(mPage, status);
    }

    @Override
    public void deleteManager(String room_id, String nick) {
        presenter.deleteManager(room_id, nick);
    }

    @Override
    public void showDailog(RoomHintDialog dailog) {

        FragmentTransaction transactionFragment = getFragmentManager().beginTransaction();
        transactionFragment.add(dailog, "RoomHintDialog");
        // commitAllowingStateLoss lets the dialog be added even after state has been saved, but
        // the addition can be lost if that state is later restored.
        transactionFragment.commitAllowingStateLoss();

    }
}
