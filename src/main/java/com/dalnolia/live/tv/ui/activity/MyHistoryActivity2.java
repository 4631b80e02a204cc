/*
 * Shows the signed-in user's watch history as a paged list and sends anyone signed out to
 * LoginActivity. The HistoryPresenter fetches pages, and onHistoryLoaded merges each page into the
 * list, putting a day heading before each group. The shared page and dayGroup fields let later
 * pages continue the same grouping. The top-bar clear button opens a confirmation dialog that
 * clears everything through the presenter. Tapping an item opens the live room in one of two ways,
 * depending on its screen and landscape values.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.HistoryAdapter;
import com.dalnolia.live.tv.model.HistoryTime;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.presenter.HistoryPresenter;
import com.dalnolia.live.tv.ui.dialog.ClearWatchHistoryDialog;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.view.HistoryView;
import com.cydezo.lib.widget.MultiStateView;
import com.obrora.bottombar.BottomActionBar;
import com.obrora.swipeLayout.NewPullLoadMoreRecycleView;
import com.obrora.swipeLayout.OnPullLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.History;
import la.ixlevel.live.models.Live;
import la.ixlevel.live.models.bean.HistoryBean;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;

/**
 * 我的观看历史
 */
public class MyHistoryActivity2 extends BaseCommActivity<HistoryPresenter> implements HistoryAdapter.OnItemListener, HistoryView, MultiStateView.OnReloadListener, BottomActionBar.OnActionListener  {

	/**
	 * 列表
	 */
	private NewPullLoadMoreRecycleView recyclerView;
	/**
	 * 数据适配器
	 */
	private HistoryAdapter adapter;
	/**
	 * 列表Footer
	 */
	private View footerView;
	/**
	 * 加载View
	 */
	private MultiStateView stateView;
	private LinearLayout bottomActionView;
	private BottomActionBar bottomActionBar;
	/**
	 * Current page index, set to 0 for the first load and refresh and then replaced by the page
	 * number the server reports.
	 */
	private int page;
	/**
	 * Page total from the last response. Load-more stops once page goes past totalPage - 1.
	 */
	private int totalPage;
	List<Object> items = new ArrayList<>();
	/**
	 * Day bucket (1 to 3) of the last bean added, so a heading is added only when the bucket
	 * changes, even across pages. 0 means no heading yet.
	 */
	private int dayGroup = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_history2;
	}

	@Override
	protected void initAllWidget() {
		// Signed-out users are sent to login, and this screen closes before any widget is set up.
		if (!UserCache.isLogin()) {
			LoginActivity.start(this);
			finish();
			return;
		}

		setTopTitle("观看历史");
		getTopbar().setRightText("清空");
		getTopbar().setRightTextColor(R.color.edit_profile_title);
		// The clear button stays hidden until some history has loaded.
		getTopbar().getRightTextView().setVisibility(View.GONE);

		getTopbar().setRightClickListener(this);
		// Gives the right text view this id so clickView can recognize the clear tap.
		getTopbar().getRightTextView().setId(R.id.txt_btn_right);

		FrameLayout loadFrame = (FrameLayout) findViewById(R.id.lay_container);
		footerView = findViewById(R.id.history_list_footer);
		stateView = MultiStateView.attach(loadFrame);
		stateView.setOnClickReloadListener(this);

		recyclerView = (NewPullLoadMoreRecycleView) findViewById(R.id.pull_recyclerview);
		recyclerView.setPullLoadMoreListener(new OnPullLoadMoreListener() {
			@Override
			public void onRefresh() {
				// Resetting page to 0 makes onHistoryLoaded clear the old rows and headings.
				MyHistoryActivity2.this.page = 0;
				presenter.loadHistory(page);
			}

			@Override
			public void onLoadMore() {
				// With totalPage 3, a page of 0, 1 or 2 requests the next page, and a page of 3
				// marks the list as fully loaded.
				if (page <= totalPage - 1) {
					MyHistoryActivity2.this.page++;
					presenter.loadHistory(page);
				} else {
					onAllLoaded();// 数据全部加载完毕
				}
			}
		});

		adapter = new HistoryAdapter(items);
		adapter.setOnItemListener(this);
		recyclerView.setLinearLayout(adapter);
		// Change animations are turned off, so changed rows are redrawn in place without the
		// change animation.
		final RecyclerView.ItemAnimator animator = recyclerView.getRecyclerView().getItemAnimator();
		if (animator instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
		}

		bottomActionView = (LinearLayout) findViewById(R.id.bottom_action_view);
		bottomActionBar = new BottomActionBar(bottomActionView, this);

		showLoading();
		page = 0;
		presenter.loadHistory(page);
	}

	@Override
	public boolean isPageLogEnabled() {
		return true;
	}

	@Override
	public LogEventModel getLogEventModel() {
		LogEventModel model = new LogEventModel();
		model.url = getString(R.string.url_history);
		return model;
	}

	@Override
	protected void clickView(View view) {
		switch (view.getId()) {
		case R.id.txt_btn_right:
			ClearWatchHistoryDialog dialog = new ClearWatchHistoryDialog(this);
			dialog.show();
			// The history is cleared only after the dialog's confirm listener runs, and the dialog
			// is closed first.
			dialog.setListener(() -> {
				dialog.dismiss();
				presenter.clearHistory();
			});

			break;
		default:
			break;
		}
	}

	@Override
	public void showLoading() {
		stateView.showLoading(0);
	}

	@Override
	public void onHistoryLoaded(History history) {
		stateView.hideLoading(0);
		getTopbar().getRightTextView().setVisibility(View.VISIBLE);
		// Checked before page is overwritten below, so only the first page or a refresh clears the
		// list and resets the grouping.
		if (page == 0) {
			dayGroup = 0;
			recyclerView.clearData();
		}
		page = history.getPage();
		totalPage = history.getTotal();
		List<Object> list = new ArrayList<>();
		list.clear();
        for(HistoryBean bean:history.getHis()) {
        	if (bean.getDay() == 1) {
        		if(dayGroup !=1) {
					list.add(new HistoryTime(0));
					dayGroup =1;
				}
			} else if (bean.getDay() == 2) {
				if(dayGroup !=2) {
					list.add(new HistoryTime(1));
					dayGroup =2;
				}
			} else if (bean.getDay() == 3) {
				if(dayGroup !=3) {
					list.add(new HistoryTime(2));
					dayGroup =3;
				}
			}
            list.add(bean);
		}
		recyclerView.addData(list);
	}

	@Override
	public void showEmpty(String msg, int iconRes) {
		getTopbar().getRightTextView().setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
		stateView.hideLoading(0);
		stateView.showCustomState("你还没有看过任何直播哦~",
				true, R.mipmap.img_empty_history_list, true);
	}

	@Override
	public void onLoadFailed() {
		getTopbar().getRightTextView().setVisibility(View.GONE);
		stateView.setShowReload(true);
	}

	@Override
	public void onNetworkError() {
		stateView.setShowReload(true);
	}

	@Override
	public void onAllLoaded() {
		recyclerView.setNoMoreData();
	}

	@Override
	public void onReload() {
		presenter.loadHistory(page);
	}

	/**
	 * 显示底部操作Item
	 */
	private void showBottomAction() {
		bottomActionView.setVisibility(View.VISIBLE);
		bottomActionBar.setActionEnabled(true);
	}

	/**
	 * 隐藏底部操作Item
	 */
	private void hideBottomAction() {
		bottomActionView.setVisibility(View.GONE);
	}

	@Override
	public void onSelectAll() {
		adapter.selectAll();
	}

	@Override
	public void onUnselectAll() {
		adapter.unselectAll();
	}

	@Override
	public void onDeleteSelected() {
		adapter.deleteSelected();
	}

	@Override
	public void onItemClick(HistoryBean bean) {
		// Items with screen 1 or landscape 0 open through the room launcher, but only after room
		// info loads successfully. All other items open the landscape live screen directly with
		// uid and category id passed as strings.
		if(bean.getScreen() ==  1 || bean.getLandscape() == 0 ) {
			subscribe(ApiClient.getInstance().fetchRoomInfo(bean.getUid()), response -> {
				response.assertSuccessful();
				new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(bean.getUid()).openRecreation();
			});
		} else {
			Intent intent = new Intent();
			intent.putExtra("uid", "" + bean.getUid());
			intent.putExtra("live_room_category_id", ""+bean.getCategoryId());
			intent.setClass(getActivity(), HorLiveActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void onEditStart() {

	}

	@Override
	public void onEditModeChanged(boolean single) {

	}

	@Override
	public void onDeleteHistory(List<Integer> ids) {
		presenter.deleteHistory(ids);
	}

	/**
	 * 没有观看历史，底部tab不显示
	 *
	 */
	@Override
	public void onHistoryCleared() {
		// Switches to the empty state, and when the adapter exists, drops all rows and hides the
		// bottom action bar and the list footer.
		showEmpty("您还没有观看历史",R.mipmap.img_empty_default);
		getTopbar().getRightTextView().setVisibility(View.GONE);
		if (adapter != null) {
			getTopbar().setRightTextColor(R.color.edit_profile_title);
			adapter.clearAll();
			hideBottomAction();

			footerView.setVisibility(View.GONE);
		}
	}
}
