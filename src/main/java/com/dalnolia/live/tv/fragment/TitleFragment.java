/*
 * Shows a pull-to-refresh grid of categories loaded from a JSON list. Tapping a tile opens
 * TitleDetailListActivity with that category's "slug" and "name". The grid adapter and onItemClick
 * share list_info, which initData refills in place, so grid positions index straight into it. A
 * loading overlay shows while loading and is reused for the empty and no-network states. The
 * no-network state has a retry button that calls initData again.
 */
package com.dalnolia.live.tv.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.TitleFragment_List_Adapter;
import com.dalnolia.live.tv.base.BaseFragment;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.home.SearchActivity;
import com.dalnolia.live.tv.title.TitleDetailListActivity;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 专题
 * TitleFragment.java
 * */
public class TitleFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
		
	private PullToRefreshGridView pull_gridview_title_fragment;
	private ImageView iv_fragment_title_search, iv_title_anim;
	private View layout_title_anim;
	private TextView tv_title_anim;
	private Button btn_title_anim;
	private List<Map<String, Object>> list_info;
	private TitleFragment_List_Adapter list_adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//取消全屏，显示状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    // On API 19 and above, clears the fullscreen flag and FLAG_LAYOUT_NO_LIMITS on the
		    // host activity's window, so the status bar shows while this screen is up.
		    WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
		    attributes.flags = attributes.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    getActivity().getWindow().setAttributes(attributes); 
		    
		    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} 

		super.onCreate(savedInstanceState);
	}
	
	//TODO fragmentView
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing container with attachToRoot false gives the root its layout params without
		// adding it twice. The host adds the returned view itself.
		View view = LayoutInflater.from(getActivity())
				.inflate(R.layout.fragment_title, container, false);
		pull_gridview_title_fragment = (PullToRefreshGridView) view.findViewById(R.id.pull_gridview_title_fragment);
		iv_fragment_title_search = (ImageView) view.findViewById(R.id.iv_fragment_title_search);
		
		layout_title_anim = view.findViewById(R.id.layout_title_anim);
		iv_title_anim = (ImageView) layout_title_anim.findViewById(R.id.iv_tips);
		tv_title_anim = (TextView) layout_title_anim.findViewById(R.id.tv_tips);
		btn_title_anim = (Button) layout_title_anim.findViewById(R.id.btn_tips);
		btn_title_anim.setOnClickListener(this);
		iv_title_anim.setImageResource(R.drawable.loading_anim);
		anim =(AnimationDrawable) iv_title_anim.getDrawable();
		anim.start();
		
		iv_fragment_title_search.setOnClickListener(this);
		list_info = new ArrayList<Map<String,Object>>();
		// The adapter receives list_info itself. initData later clears and refills this same list
		// instead of replacing it, so the adapter and onItemClick keep seeing the same data.
		list_adapter = new TitleFragment_List_Adapter(getActivity(), list_info);
		pull_gridview_title_fragment.setAdapter(list_adapter);
		//下拉刷新模式
		pull_gridview_title_fragment.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		//下拉刷新
		pull_gridview_title_fragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>(){

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				//设置当前的刷新时间及状态
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				//设置最近刷新
				pull_gridview_title_fragment.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// initData only starts an asynchronous request, so the refresh indicator is closed
				// right away rather than when the response arrives.
				initData();
				//停止刷新
				pull_gridview_title_fragment.onRefreshComplete();
			}
		
		});
		//item事件监听
		pull_gridview_title_fragment.setOnItemClickListener(this);
		// Loads data once at creation. Later loads come from pull-to-refresh or the retry button.
		initData();		
		
		return view;	
	}
	//TODO 初始化网络数据
	private void initData() {
		try {
			String datatime = Utils.getDataTime();
			// The time-stamp query string gives each request a different URL.
			String url = "http://www.fennevel.tv/json/categories/list.json?"+datatime;
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				List<Map<String, Object>> list = JsonTo.jsonListInfoToString(responseInfo.result);
				if (list != null && list.size() > 0) {
					// A non-empty result replaces the old items and hides the overlay.
					list_info.clear();
					list_info.addAll(list);
					list_adapter.refresh(list_info);
					anim.stop();
					layout_title_anim.setVisibility(View.GONE);
				}else {
					// An empty or null result shows the no-result state and hides the retry
					// button, so only a network failure offers a retry.
					anim.stop();
					layout_title_anim.setVisibility(View.VISIBLE);
					iv_title_anim.setImageResource(R.mipmap.no_result);
					tv_title_anim.setText(R.string.no_more_data);
					btn_title_anim.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure shows the no-network image and the retry button. It also ends
				// any refresh in progress.
				anim.stop();
				iv_title_anim.setImageResource(R.mipmap.no_net);
				tv_title_anim.setText(R.string.net_failed);
				btn_title_anim.setVisibility(View.VISIBLE);
				pull_gridview_title_fragment.onRefreshComplete();
			}
			});
			
		} catch (Exception e) {
			// Exceptions thrown while building or sending the request are printed and not
			// rethrown, so the screen stays in its current overlay state.
			e.printStackTrace();
		}
	}
	
	//TODO 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_fragment_title_search:
			Intent intent = new Intent();
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		
		case R.id.btn_tips:
			//刷新界面
			initData();
			break;
			
		default:
			break;
		}
	}
	
	//TODO gride点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(getActivity(), "Title_click_total");
		Intent intent = new Intent();
		intent.setClass(getActivity(), TitleDetailListActivity.class);
		//分类类型
		intent.putExtra("slug", list_info.get(position).get("slug").toString());
		//分类名称
		intent.putExtra("name", list_info.get(position).get("name").toString());
		startActivity(intent);		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	//TODO 统计页面需要
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics library can time visits to this page.
		MobclickAgent.onPageStart("专题界面");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("专题界面");
	}
}
