/*
 * Shows a paged danmu list in a RecyclerView and passes user actions on to DanmuPresenter. The
 * presenter delivers each page through setDanmuListData, which hides the loading indicator,
 * replaces or appends rows, and installs a load-more listener that requests the next page for the
 * id given to setVodcontactId. Zan and cai taps go to presenter.postZanOrCai, and on success
 * zanOrCanSuc bumps the row's counters locally instead of reloading. Tapping a child view of an
 * item whose sp is 1 asks the OnSeekToListener to seek near that item's timeOffset. initAllWidget
 * must run first, since every other method uses the views and adapter it creates.
 */
package com.cydezo.module.vod.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.adapter.VodDanmuListAdapter;
import com.cydezo.module.vod.model.VodDanmuListModel;
import com.cydezo.module.vod.presenter.DanmuPresenter;
import com.cydezo.module.vod.view.IDanmuFragView;

/**
 * 弹幕列表Fragment
 */
public class DanmuFragment extends BaseCommFragment<DanmuPresenter> implements IDanmuFragView {

    private RecyclerView mRvDanmu;
    private MonIndicator mMonIndicator;

    private VodDanmuListAdapter mVodDanmuListAdapter;
    /**
     * Matched against the type passed to zanOrCanSuc to choose which counter to increment.
     */
    private String ZAN = "up";
    private String CAI = "down";
    private String mCateId;
    private View mFootView;
    /**
     * Last requested page: reset to 1 on refresh and pre-incremented before each load-more
     * request, so page 1 leads to a request for page 2.
     */
    private int page = 1;
    private OnSeekToListener mOnSeekToListener;

    public static DanmuFragment getInstance() {
        return new DanmuFragment();
    }

    @Override
    public void clickView(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.vod_fragment_danmu;
    }

    @Override
    public void initAllWidget(View view) {
        mRvDanmu = (RecyclerView) view.findViewById(R.id.rv_danmu);
        mMonIndicator = (MonIndicator) view.findViewById(R.id.mon_indicator);
        mMonIndicator.setColors(new int[]{0xfffe655e, 0xfffe655e, 0xfffe655e, 0xfffe655e, 0xfffe655e});
        mRvDanmu.setLayoutManager(new LinearLayoutManager(getContext()));
        mVodDanmuListAdapter = new VodDanmuListAdapter(R.layout.vod_item_god_danmu, getActivity());
        // Loading, failed and ended states all return the same view id, so one layout stands for
        // all three.
        mVodDanmuListAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.vod_list_loading_more_view;
            }

            @Override
            public int getLoadingViewId() {
                return R.id.ll;
            }

            @Override
            public int getLoadFailViewId() {
                return R.id.ll;
            }

            @Override
            public int getLoadEndViewId() {
                return R.id.ll;
            }
        });
        mRvDanmu.setAdapter(mVodDanmuListAdapter);
        // Inflated once and reused: added when the last page arrives and removed again by a
        // refresh that has more pages.
        mFootView = getFootView();
        mVodDanmuListAdapter.setOnZanCaiClickListener(new VodDanmuListAdapter.OnZanCaiClickListener() {
            @Override
            public void onZan(String id, String cint, String type, int op) {
                // Both callbacks forward the same arguments, so the presenter tells up from down
                // by type.
                presenter.postZanOrCai(id, cint, type, op);
            }

            @Override
            public void onCai(String id, String cint, String type, int op) {
                presenter.postZanOrCai(id, cint, type, op);
            }
        });
    }

    private View getFootView() {
        // attachToRoot is false: the parent only supplies layout params and the adapter attaches
        // the view itself.
        return getLayoutInflater().inflate(R.layout.foot_rv_vod_list_anchor, (ViewGroup) mRvDanmu.getParent(), false);
    }

    @Override
    public void setDanmuListData(VodDanmuListModel model, boolean isReresh) {
        if (isReresh) {
            page = 1;
        }
        if (mVodDanmuListAdapter != null) {
            mVodDanmuListAdapter.loadMoreComplete();
        }
        mMonIndicator.setVisibility(View.GONE);
        if (model != null && model.data != null && model.data.list != null && model.data.list.size() != 0) {
            mRvDanmu.setVisibility(View.VISIBLE);
            // For example page 3 with totalPage 3 shows the footer and stops load-more, while page
            // 2 of 3 leaves it enabled.
            if (model.data.page >= model.data.totalPage) {
                mVodDanmuListAdapter.setFooterView(mFootView);
                mVodDanmuListAdapter.setEnableLoadMore(false);
            }
            // Listeners are replaced on every delivery, and positions index into the adapter's
            // current data.
            mVodDanmuListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mOnSeekToListener != null) {
                        if (mVodDanmuListAdapter.getData().get(position).sp == 1) {
                            // Seeks 5 before the item's offset, clamped at 0: timeOffset 20 gives
                            // 15, timeOffset 3 gives 0.
                            int target = mVodDanmuListAdapter.getData().get(position).timeOffset - 5;
                            if (target < 0) {
                                target = 0;
                            }
                            mOnSeekToListener.seekTo(target);
                        }
                    }
                }
            });
            mVodDanmuListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Compares against the page from the call that installed this listener, which
                    // is the most recently delivered page.
                    if (model.data.totalPage > model.data.page) {
                        presenter.getDanmuList(mCateId, ++page, false);
                    }
                }
            });
            // A refresh replaces the list and drops the footer unless it is the last page. Later
            // pages are appended.
            if (isReresh) {
                if (model.data.page < model.data.totalPage) {
                    mVodDanmuListAdapter.removeFooterView(mFootView);
                }
                mVodDanmuListAdapter.setNewData(model.data.list);
            } else {
                mVodDanmuListAdapter.addData(model.data.list);
            }
        } else {
            // Any null or empty model, on refresh or load-more, clears the list, shows the empty
            // view and turns load-more off.
            mVodDanmuListAdapter.setNewData(null);
            mVodDanmuListAdapter.setEmptyView(getEmptyView());
            mVodDanmuListAdapter.setEnableLoadMore(false);
        }
    }


    @Override
    public void toLoginActivity() {
        ARouter.getInstance().build("/login/on").navigation();
    }

    @Override
    public void zanOrCanSuc(String type, int pos) {
        // pos must index the adapter's data; op becomes 1 for an up and 2 for a down, and any
        // other type still triggers a redraw with no change.
        VodDanmuListModel.DataBean.ListBean bean = mVodDanmuListAdapter.getData().get(pos);
        if (TextUtils.equals(type, ZAN)) {
            bean.alreadyZan = true;
            bean.up ++;
            bean.op = 1;
        }
        if (TextUtils.equals(type, CAI)) {
            bean.alreadyCai = true;
            bean.down ++;
            bean.op = 2;
        }
        mVodDanmuListAdapter.notifyItemChanged(pos);
    }

    private View getEmptyView() {
        return getLayoutInflater().inflate(R.layout.module_awesome_vod_view_empty_danmu_list,
                (ViewGroup) mRvDanmu.getParent(), false);
    }

    public void setVodcontactId(String mCateId) {
        // Stored for load-more requests, so it should be set before the list starts paging.
        this.mCateId = mCateId;
    }

    public void resetPage() {
        // The list stays hidden until setDanmuListData makes it visible with non-empty data.
        mMonIndicator.setVisibility(View.VISIBLE);
        mVodDanmuListAdapter.setNewData(null);
        mRvDanmu.setVisibility(View.GONE);
    }

    public void setOnSeekToListener(OnSeekToListener listener) {
        this.mOnSeekToListener = listener;
    }

    public interface OnSeekToListener {
        void seekTo(int position);
    }
}
