/*
 * Shows a paged list of catch records for one doll id, taken from the "doll_rid" argument. The
 * presenter loads each page and answers through showCatchRecords, onLoadMoreComplete,
 * onLoadMoreEnd or onLoadFailed. The adapter's load-more trigger requests presenter.getNextPage(),
 * and a RecordReloadEvent from EventBus restarts at page 1. The fragment registers with EventBus
 * in initView and unregisters in onDestroy.
 */
package com.lanvenix.record;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prinonix.lib.sdk.bean.WwDollItemData;
import com.lanvenix.AppResources;
import com.lanvenix.base.mvp.BaseBindMvpFragment;
import com.lanvenix.databinding.ClawCatchRecordBinding;
import com.lanvenix.util.event.ListDragEvent;
import com.lanvenix.util.event.RecordReloadEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClawCatchRecordFragment extends BaseBindMvpFragment<CatchRecordPresenter,ClawCatchRecordBinding>
  implements CatchRecordContract.CatchRecordView {

  private int dollRid;
  private CatchRecordAdapter adapter;

  public static ClawCatchRecordFragment newInstance(int dollRid) {

    Bundle args = new Bundle();
    args.putInt("doll_rid", dollRid);
    ClawCatchRecordFragment fragment = new ClawCatchRecordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void readArguments(Bundle bundle) {
    super.readArguments(bundle);
    // -1 is used when the argument is absent, for example when the fragment was not created
    // through newInstance.
    dollRid = bundle.getInt("doll_rid",-1);
  }

  @Override
  protected int getLayoutId() {
    return AppResources.LayoutRes2.claw_fragment_record;
  }

  @Override
  protected void initView(View view) {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(),AppResources.DrawableRes2.claw_item_list_decoration_claw));
    binding.recyclerView.addItemDecoration(dividerItemDecoration);
    binding.recyclerView.setLayoutManager(layoutManager);
    // Each change in the list's drag state is posted as a ListDragEvent for other subscribers.
    binding.recyclerView.setDragActionListener(dragging -> EventBus.getDefault().post(new ListDragEvent(dragging)));
    adapter = new CatchRecordAdapter(new ArrayList<>());
    binding.recyclerView.setAdapter(adapter);
    // Load-more starts once the list is scrolled to within 5 items of its end.
    adapter.setPreLoadNumber(5);
    // 加载更多时请求下一页
    adapter.setOnLoadMoreListener(() -> presenter.loadCatchRecords(dollRid,presenter.getNextPage()),binding.recyclerView);
    // Registering here means events can arrive only after the list and adapter exist.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void initData(Bundle bundle) {

  }

  /**
   * ASYNC mode delivers this on a background thread, not the main thread.
   */
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void onEvent(RecordReloadEvent record){
    // The page is reset before loading page 1, so later load-more calls continue from the start.
    presenter.setPage(1);
    presenter.loadCatchRecords(dollRid,1);
  }

  @Override
  public void showCatchRecords(List<WwDollItemData> catchRecords, boolean refresh) {
    // A refresh replaces the whole list, as on the first page or a reload; any other page is
    // appended.
    if (refresh){
      adapter.setNewData(catchRecords);
    }else{
      adapter.addData((Collection) catchRecords);
    }
  }

  @Override
  public void onLoadFailed() {
    // Picks one error type when nothing is shown yet and another when records are already listed.
    binding.errorLayout.setErrorType(adapter.getData().isEmpty() ? 2 : 3);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onLoadMoreComplete() {
    // More pages may follow, so load-more stays enabled.
    adapter.loadMoreComplete();
    adapter.setEnableLoadMore(true);
  }

  @Override
  public void onLoadMoreEnd() {
    // No further pages: the end state is shown and load-more stays off until onLoadMoreComplete
    // turns it back on.
    adapter.loadMoreEnd();
    adapter.setEnableLoadMore(false);
  }
}
