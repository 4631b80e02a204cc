/*
 * Fragment that shows a paged list of videos in a RecyclerView, with load-more, a footer on the
 * last page, an empty view and a network-error overlay. initAllWidget builds the widgets, then the
 * presenter feeds pages into showVodDetail. A fresh load-more listener from each response calls
 * loadNextPage, which advances page. showVodStatus reloads from page 1 or removes an item.
 * setVodEditMode records connectivity and toggles the overlay, but waits until widgetsReady is
 * set. Any earlier report is then applied by checkOfflineState at the end of initAllWidget.
 */
package com.cydezo.module.awesome.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.monindicator.MonIndicator;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.adapter.VodManagerPutawayAdapter;
import com.cydezo.module.awesome.view.VodManagerView;
import com.cydezo.module.awesome.model.VodManagerModel;
import com.cydezo.module.awesome.presenter.VodManagerPresenter;

public class VodManagerFragment extends BaseCommFragment<VodManagerPresenter> implements VodManagerView {

    private RecyclerView recyclerView;
    private MonIndicator monIndicator;

    private VodManagerPutawayAdapter putawayAdapter;
    private int vodType;
    /**
     * Page counter starting at 1; loadNextPage pre-increments it and showVodStatus resets it to 1.
     */
    private int page = 1;
    private View footerView;

    private LinearLayout contentBox;
    /**
     * Visibilities saved by showErrorState and restored by hideErrorState.
     */
    private int indicatorVisibility;
    private int listVisibility;
    private MultiStateView stateView;
    /**
     * Null until setVodEditMode first runs; true hides the error overlay and false shows it.
     */
    private Boolean networkConnected;
    /**
     * Set at the end of initAllWidget, so a setVodEditMode call before that only records the
     * value.
     */
    private boolean widgetsReady;

    public static VodManagerFragment newInstance() {
        return new VodManagerFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_awesome_frag_vod_manager;
    }

    @Override
    public void initAllWidget(View view) {
        monIndicator = (MonIndicator) view.findViewById(R.id.mon_indicator);
        contentBox = (LinearLayout) view.findViewById(R.id.llBox);
        monIndicator.setColors(new int[]{0XFFFE655E, 0XFFFE655E, 0XFFFE655E, 0XFFFE655E, 0XFFFE655E});
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        putawayAdapter = new VodManagerPutawayAdapter(R.layout.module_awesome_item_vod_manager);
        // The adapter takes the vodType held at this moment; a later setVodType reaches only the
        // presenter.
        putawayAdapter.setMode(vodType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(putawayAdapter);
        // Loading, failed and ended states all point to the same ll view id.
        putawayAdapter.setLoadMoreView(new LoadMoreView() {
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

        footerView = createFooterView();
        putawayAdapter.setOnActionListener(new PutawayListener());
        widgetsReady = true;
        // Applies a disconnected state reported before the widgets existed.
        checkOfflineState();
    }

    public void setVodType(int vodType) {
        this.vodType = vodType;
        presenter.setVodType(vodType);
    }

    @Override
    public void showVodDetail(VodManagerModel vodManagerModel, boolean isLoadMore) {
        if (putawayAdapter != null) {
            putawayAdapter.loadMoreComplete();
        }
        monIndicator.setVisibility(View.GONE);
        if (vodManagerModel != null && vodManagerModel.data != null && vodManagerModel.data.list != null
                && vodManagerModel.data.list.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);

            // Once the returned page reaches totalPage, for example page 3 of 3, the end footer is
            // shown and load-more is turned off.
            if (vodManagerModel.data.page >= vodManagerModel.data.totalPage) {
                putawayAdapter.setFooterView(footerView);
                putawayAdapter.setEnableLoadMore(false);
            }

            // isLoadMore true replaces the list with this page; false appends it to the current
            // items.
            if (isLoadMore) {
                putawayAdapter.setNewData(vodManagerModel.data.list);
            } else {
                putawayAdapter.addData(vodManagerModel.data.list);
            }
            // A new listener is installed on each non-empty response, so loadNextPage compares
            // against this response's page and totalPage.
            putawayAdapter.setOnLoadMoreListener(new VodManagerLoadMoreListener(this, vodManagerModel));
        } else {
            // Null, missing or empty data clears the list, stops load-more and shows the empty
            // view.
            putawayAdapter.setEnableLoadMore(false);
            putawayAdapter.setNewData(null);
            putawayAdapter.setEmptyView(createEmptyView());
        }
    }

    @Override
    public void clickView(View v) {

    }


    /**
     * Requests a page only while the response's page is below totalPage; for example page 2 of 5
     * advances page and asks for the next one, passing false.
     */
    final void loadNextPage(VodManagerModel vodManagerModel) {
        if (vodManagerModel.data.totalPage > vodManagerModel.data.page) {
            presenter.loadVods(++page, false);
        }
    }

    @Override
    public void showVodStatus(int vodStatus, int vodId) {
        VodManagerModel.DataBean.ListBean orginBean = (VodManagerModel.DataBean.ListBean) putawayAdapter.getData().get(vodId);

        // vodId is used as an adapter position. Statuses 1 and 2 reset page to 1 and reload with
        // true, which replaces the list; status 3 removes that position; other values do nothing.
        if (vodStatus == 1) {
            presenter.loadVods(page = 1, true);
        } else if (vodStatus == 2) {
            presenter.loadVods(page = 1, true);
        } else if (vodStatus == 3) {
            putawayAdapter.remove(vodId);
        }
    }

    private View createFooterView() {
        // Inflated against the list's parent for layout params but not attached, since the adapter
        // adds it later.
        View footerView = getLayoutInflater().inflate(R.layout.foot_rv_vod_list_anchor, (ViewGroup) recyclerView.getParent(), false);

        return footerView;
    }

    private View createEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.module_awesome_vod_view_empty_danmu_list, (ViewGroup) recyclerView.getParent(), false);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv);
        tv.setText("数据为空");
        return emptyView;
    }

    private void checkOfflineState() {
        // Only an explicit false shows the error; null, meaning no report yet, does nothing.
        if (networkConnected != null && !networkConnected) {
            showErrorState();
        }
    }

    private void showErrorState() {
        indicatorVisibility = monIndicator.getVisibility();
        listVisibility = recyclerView.getVisibility();
        monIndicator.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        if (stateView == null) {
            // The overlay is attached once and reused by later calls until hideErrorState drops
            // it.
            stateView = MultiStateView.attachTo(contentBox, new VodManagerReloadListener(this));
        }
        stateView.setShowReload(true);
    }

    /**
     * Reached from the overlay's reload button through VodManagerReloadListener.
     */
    final void reload() {
        presenter.refresh();
    }


    private void hideErrorState() {
        // Restores the saved visibilities only if the overlay is attached, then drops it so the
        // next error attaches a new one.
        if (stateView != null) {
            monIndicator.setVisibility(indicatorVisibility);
            recyclerView.setVisibility(listVisibility);
            stateView.detach();
            stateView = null;
        }
    }

    @Override
    public void setVodEditMode(boolean offlineState) {
        // Acts only on the first report or a change; calling showErrorState twice would save the
        // already hidden GONE visibilities and lose the real ones.
        if (networkConnected == null || offlineState != networkConnected) {
            networkConnected = offlineState;
            // views have been initialized
            if (widgetsReady) {
                if (offlineState) {
                    hideErrorState();
                } else {
                    showErrorState();
                }
            }

        }
    }

    /**
     * Routes adapter actions: stick calls updateVod at once, delete only shows a toast, and
     * compile asks for confirmation before deleteVod calls updateVod.
     */
    class PutawayListener implements VodManagerPutawayAdapter.PutawayActionListener {
        @Override
        public void onStickRequested(int vodId, String vodTitle, int vodStatus) {
            presenter.updateVod(vodId, vodTitle, vodStatus);
        }

        @Override
        public void onDeleteRequested(String vodTitle, int vodStatus) {
            ToastUtils.show("请至网页端编辑");
        }

        @Override
        public void onCompileRequested(int vodId, String vodTitle, int vodStatus) {
            // Only the positive button gets a listener, which routes back to deleteVod below with
            // the same id, title and status.
            AwesomeDialog.newConfirmBuilder(getAttachActivity()).setTitle("提示").setMessage("您确认删除该视频吗?")
                    .setPositiveButton("删除", new VodManagerDeleteListener(this, vodId, vodTitle, vodStatus)).build().show();
        }

        final void deleteVod(int vodId, String vodTitle, int vodStatus, DialogInterface dialog, int i) {
            presenter.updateVod(vodId, vodTitle, vodStatus);
        }
    }

}
