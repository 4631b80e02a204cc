/*
 * Builds the recommendation home screen: a pull-to-refresh list whose header holds an
 * auto-advancing ad carousel and a horizontal hot-anchor strip, with recommendation groups below.
 * One JSON response feeds all of these. initData splits it by position: element 0 and elements 3
 * onward go to the list adapter, element 1 to the carousel, and element 2 to the hot strip. A
 * loading overlay shows until the first non-empty response, and becomes a no-network screen with a
 * retry button on failure. A Timer posts message 1 to the Handler every five seconds, which flips
 * the carousel on the main thread; onDestroyView stops both.
 */
package com.dalnolia.live.tv.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.Ads_Adapter;
import com.dalnolia.live.tv.adapter.Recomend_List_Adapter;
import com.dalnolia.live.tv.adapter.Recommend_Recycler_Adapter;
import com.dalnolia.live.tv.base.BaseFragment;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.home.SearchActivity;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * RecomendFragment.java
 * */
public class RecomendFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener{
	
	private View view, view_head;
	private ImageView iv_home_search, iv_recomend_anim;
	private TextView tv_ads_title, tv_recomend_anim;
	private Button btn_recomend_anim;
	private ViewPager viewPager_home_ads;
	private LinearLayout viewGroup_home_ads;
	private RecyclerView rv_home_hot;
	private ListView listview_home_hot;
	private PullToRefreshListView lv_home_hot;
	private View layout_recommend_anim;
	//网络数据
	private List<List<Map<String, Object>>> list_info;
	//轮播广告数据
	private List<Map<String, Object>> list_ads;
	//热门主播数据
	private List<Map<String, Object>> recycle_list;
	//推荐主播数据
	private List<List<Map<String, Object>>> list_lv;
	private Ads_Adapter ads_adapter;
	private Recommend_Recycler_Adapter recycler_adapter;
	private Recomend_List_Adapter list_adapter;
	private ImageView[] mImageViews;
	private ImageView[] tips;
	/**
	 * Holds one image URL per ad, in the same order as list_ads, so indicator i, image i and ad i
	 * line up.
	 */
	private String[] imgIdArray;
	/**
	 * Created with the fragment, so messages are handled on that thread's looper, which lets the
	 * TimerTask's background thread safely trigger view changes.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			//滑动定时器
			case 1:
				if (ads_adapter != null) {
					int count = ads_adapter.getCount();
	            	if(count > 1){
						int index = viewPager_home_ads.getCurrentItem();
						// Wraps to the first page after the last one. For example, with a count of
						// 5 and the current item at 4, the next index is (4+1)%5 = 0.
						index = (index + 1) % count;
						viewPager_home_ads.setCurrentItem(index, true);
					}
				}
				break;
			}
		};
	};
	//定时器
	Timer timer;
	//定时发送轮播消息
	TimerTask task;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//调用基类
		super.onCreate(savedInstanceState);
		list_info = new ArrayList<List<Map<String,Object>>>();
		list_ads = new ArrayList<Map<String,Object>>();
	}
	
	//TODO fragmentView
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order below matters: initView attaches view_head, so initHeadView must run first,
		// and initListData needs the ListView that initView finds. initData only sends the
		// request; its callback uses the adapters and lists that initListData and initRecycleData
		// create.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recomend, null);
		initHeadView();
		initView();
		initListData();
		initData();
		initRecycleData();
		//5秒执行一次轮播动画
		timer = new Timer();
		// A new Timer and task are created on every onCreateView; onDestroyView cancels them.
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// The first flip comes 5000 ms after creation and repeats every 5000 ms. Each run only
		// posts message 1, because the task runs off the main thread.
		timer.schedule(task, 5000, 5000);
		return view;
	}
	
	//TODO 头部布局
	private void initHeadView() {
		view_head = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_head, null);
		viewPager_home_ads = (ViewPager) view_head.findViewById(R.id.viewPager_home_ads);
		viewGroup_home_ads = (LinearLayout) view_head.findViewById(R.id.viewGroup_home_ads);
		tv_ads_title = (TextView) view_head.findViewById(R.id.tv_ads_title);
		rv_home_hot = (RecyclerView) view_head.findViewById(R.id.rv_home_hot);
	}
	
	//TODO 主界面
	private void initView() {
		iv_home_search = (ImageView) view.findViewById(R.id.iv_home_search);
		lv_home_hot = (PullToRefreshListView) view.findViewById(R.id.lv_home_hot);
		listview_home_hot = lv_home_hot.getRefreshableView();
		// 添加listview头部布局
		listview_home_hot.addHeaderView(view_head);
		
		layout_recommend_anim = view.findViewById(R.id.layout_recommend_anim);
		iv_recomend_anim = (ImageView) layout_recommend_anim.findViewById(R.id.iv_tips);
		tv_recomend_anim = (TextView) layout_recommend_anim.findViewById(R.id.tv_tips);
		btn_recomend_anim = (Button) layout_recommend_anim.findViewById(R.id.btn_tips);
		btn_recomend_anim.setOnClickListener(this);  
		
		iv_recomend_anim.setImageResource(R.drawable.loading_anim);
		// The anim cast only works because loading_anim is an animation-list drawable. The
		// animation is stopped in initData's callbacks.
		anim =(AnimationDrawable) iv_recomend_anim.getDrawable();
		anim.start();
		//初始化下拉刷新
		lv_home_hot.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Only the pull-down callback does anything, since the mode allows refreshing from the
		// start only.
		lv_home_hot.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//Do nothing
			}
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 设置当前的刷新时间及状态
				String label = DateUtils.formatDateTime(getActivity(), 
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 设置最近刷新
				lv_home_hot.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				//更新网络数据
				initData();				
			}
		});
		
		iv_home_search.setOnClickListener(this);
	}
	
	//TODO 初始化网络数据
	private void initData() {
		//获得时间戳
		String data_time = Utils.getDataTime();
		String url = "http://www.fennevel.tv/json/page/app-index/info.json?"+ data_time;	
		// The time-stamp query string makes each request URL different. Both callbacks end the
		// pull-to-refresh state, so a pull started by the user always finishes.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				list_info.clear();
				list_ads.clear();
				list_info = JsonTo.jsonRecommendInfoToString(responseInfo.result);
				// On a null or empty result no data is updated and the loading overlay stays as it
				// is.
				if (list_info != null && list_info.size() > 0) {
					// Fixed positions are assumed: the carousel reads element 1 and the hot strip
					// reads element 2. A response with fewer than three elements would not reach
					// those lines safely.
					list_ads = list_info.get(1);
					//取得轮播图地址
					imgIdArray = new String[list_ads.size()];
					for (int i = 0; i < list_ads.size(); i++) {
						// Each ad supplies its image under "thumb", or else under "index_thumb".
						if (list_ads.get(i).containsKey("thumb")) {
							imgIdArray[i] = list_ads.get(i).get("thumb").toString();
						}else {
							imgIdArray[i] = list_ads.get(i).get("index_thumb").toString();
						}
					}
					if (list_ads != null && list_ads.size() > 0) {
						//轮播图数据
						initAdsData();
					}
					recycle_list.clear();
					recycle_list = list_info.get(2);
					//热门推荐数据
					recycler_adapter.refresh(recycle_list);
					list_lv.clear();
					// Everything from index 3 to the end becomes one list group. For example, a
					// 6-element response yields 3 groups.
					for (int i = 3; i < list_info.size(); i++) {
						list_lv.add(list_info.get(i));
					}
					//推荐分类数据
					list_adapter.refresh(list_lv, list_info.get(0));
					anim.stop();
					// The overlay is hidden only on a non-empty response, so an empty response
					// leaves it showing.
					layout_recommend_anim.setVisibility(View.GONE);
				}
				//停止刷新
				lv_home_hot.onRefreshComplete();
				
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				anim.stop();
				// Swaps the spinner for the no-network image and shows the retry button. onClick
				// routes that button (btn_tips) back to initData.
				iv_recomend_anim.setImageResource(R.mipmap.no_net);
				tv_recomend_anim.setText(R.string.net_failed);
				btn_recomend_anim.setVisibility(View.VISIBLE);
				//停止刷新
				lv_home_hot.onRefreshComplete();
			}
		});
	}
	
	// TODO轮播广告
	private void initAdsData() {
		// Rebuilds every indicator dot on each refresh, so the dot count always matches the
		// current ads.
		viewGroup_home_ads.removeAllViews();
		tips = new ImageView[imgIdArray.length];
		// 指示图标栏
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			// Each dot is 20x20 px with 5 px padding. Only the first dot starts out focused,
			// matching the carousel's first ad.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(20, 20);
			imageView.setLayoutParams(lp);
			imageView.setPadding(5, 5, 5, 5);
			tips[i] = imageView;
			// 设置初始状态的背景
			if (i == 0) {
				tips[i].setBackgroundResource(R.mipmap.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.mipmap.page_indicator_unfocused);
			}
			// 向viewGroup中添加imageview
			viewGroup_home_ads.addView(imageView);
		}
		// 图片列表
		mImageViews = new ImageView[imgIdArray.length];
		// 给图片加上背景并加载图片
		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setBackgroundResource(R.mipmap.ads_default);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageViews[i] = imageView;
			// Sets the placeholder and failure images before each display call, so the default
			// image shows while a URL loads or if it fails.
			bitmapUtils.configDefaultLoadFailedImage(R.mipmap.ads_default);
			bitmapUtils.configDefaultLoadingImage(R.mipmap.ads_default);
			bitmapUtils.display(imageView, imgIdArray[i]);
		}
		ads_adapter = new Ads_Adapter(mImageViews, list_ads, getActivity());
		viewPager_home_ads.setAdapter(ads_adapter);
		ads_adapter.refresh(mImageViews, list_ads);
		viewPager_home_ads.setOnPageChangeListener(this);
		// Starts at a multiple of the image count so that onPageSelected maps it to ad 0. For
		// example, with 3 images the item is 300, and 300 % 3 = 0.
		viewPager_home_ads.setCurrentItem(mImageViews.length * 100);
	}
		
	//TODO 热门推荐
	private void initRecycleData() {
		recycle_list = new ArrayList<Map<String,Object>>();
		recycler_adapter = new Recommend_Recycler_Adapter(recycle_list, getActivity());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		//横向设置
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_home_hot.setLayoutManager(linearLayoutManager);
		rv_home_hot.setAdapter(recycler_adapter);
	}
	
	//TODO 推荐分类
	private void initListData() {
		list_lv = new ArrayList<List<Map<String, Object>>>();
		list_adapter = new Recomend_List_Adapter(list_lv, null, getActivity(), bitmapUtils);
		listview_home_hot.setAdapter(list_adapter);
	}
	
	//TODO 点击事件
	@Override
	public void onClick(View v) {
		// Logged for every click, including retry, before the click is dispatched.
		MobclickAgent.onEvent(getActivity(), "Recomend_click_total");
		switch (v.getId()) {
		case R.id.iv_home_search:
			Intent intent = new Intent();
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
			
		case R.id.btn_tips:
			initData();
			break;
			
		default:
			break;
		}
		
	}
	
	//TODO 滑动广告栏
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		//下标
		setImageBackground(position % mImageViews.length);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	//TODO 原点处理
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.mipmap.page_indicator_focused);
				// 设置广告标题
				if (list_ads.get(selectItems).containsKey("title")) {
					tv_ads_title.setText(list_ads.get(selectItems).get("title")
							.toString());
				} else {
					tv_ads_title.setText(list_ads.get(selectItems).get("index_title")
							.toString());
				}
			} else {
				tips[i].setBackgroundResource(R.mipmap.page_indicator_unfocused);
			}
		}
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
		MobclickAgent.onPageStart("推荐界面");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("推荐界面");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops further ticks and drops any page-flip message already queued, so the handler never
		// touches the pager after the view is gone.
		timer.cancel();
		handler.removeMessages(1);
	}

}
