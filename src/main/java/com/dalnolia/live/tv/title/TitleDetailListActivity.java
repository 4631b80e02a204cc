/*
 * Shows the live entries of one category in a pull-to-refresh grid, loading pages of JSON by GET
 * from a URL built from the category slug, the page number and a time string from
 * Utils.getDataTime. The page field is shared state: pulling down resets it to 0, and a non-empty
 * reply then replaces the list, while pulling up increments it and appends the reply. An overlay
 * first shows a loading animation, then an empty state or a network-failure state with a retry
 * button that reruns initData for the current page. Tapping a cell logs an analytics event and
 * opens TheLiveActivity with that entry's uid.
 */
package com.dalnolia.live.tv.title;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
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
import com.dalnolia.live.tv.adapter.LiveFragment_Adapter;
import com.dalnolia.live.tv.base.BaseActivity;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.live.TheLiveActivity;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class TitleDetailListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView iv_title_detail_back;
	private TextView tv_title_detail_title;
	private String slug;
	private String name;
	private PullToRefreshGridView pull_gridview_title_detail;
	private GridView gridview_title_detail;
	private LiveFragment_Adapter list_adapter;
	private List<Map<String, Object>> list_info;
	private String url;
	private View layout_title_detail_anim;
	private ImageView iv_title_detail_anim;
	private TextView tv_title_detail_anim;
	private Button btn_title_detail_anim;
	/**
	 * Page 0 maps to list.json, and page n above 0 maps to list_n.json.
	 */
	private int page = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_detail_list);
		initView();
		initData();
	}

	private void initView() {
		iv_title_detail_back = (ImageView) findViewById(R.id.iv_title_detail_back);
		tv_title_detail_title = (TextView) findViewById(R.id.tv_title_detail_title);
		pull_gridview_title_detail = (PullToRefreshGridView) findViewById(R.id.pull_gridview_title_detail);
		layout_title_detail_anim = findViewById(R.id.layout_title_detail_anim);
		iv_title_detail_anim = (ImageView)layout_title_detail_anim.findViewById(R.id.iv_tips);
		tv_title_detail_anim = (TextView)layout_title_detail_anim.findViewById(R.id.tv_tips);
		btn_title_detail_anim = (Button)layout_title_detail_anim.findViewById(R.id.btn_tips);
		btn_title_detail_anim.setOnClickListener(this);
		iv_title_detail_anim.setImageResource(R.drawable.loading_anim);
		// anim is an inherited field; the animation runs until the first non-empty load or a
		// failure stops it.
		anim = (AnimationDrawable)iv_title_detail_anim.getDrawable();
		anim.start();
		gridview_title_detail = pull_gridview_title_detail.getRefreshableView();
		slug = getIntent().getStringExtra("slug");
		name = getIntent().getStringExtra("name");
		tv_title_detail_title.setText(name);
		iv_title_detail_back.setOnClickListener(this);

		// Both pull directions are enabled until a fetch returns no items.
		pull_gridview_title_detail.setMode(PullToRefreshBase.Mode.BOTH);
		pull_gridview_title_detail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				final String label = DateUtils.formatDateTime(activity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				pull_gridview_title_detail.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// Turns pull-up back on, because an empty reply switches the grid to
				// PULL_FROM_START only.
				pull_gridview_title_detail.setMode(PullToRefreshBase.Mode.BOTH);
				page = 0;
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				page++;
				initData();
			}
		});
		// The adapter holds this same list object, and each refresh passes it in again after the
		// contents change.
		list_info = new ArrayList<Map<String,Object>>();
		list_adapter = new LiveFragment_Adapter(context, list_info);
		gridview_title_detail.setAdapter(list_adapter);
		gridview_title_detail.setOnItemClickListener(this);
		
	}
	
	private void initData() {
		try{
			String datatime = Utils.getDataTime();
			params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
			// For slug "music" and page 2, the URL ends in "categories/music/list_2.json?"
			// followed by the time string.
			if (page == 0) {
				url = "http://www.stream-site.example/json/categories/" + slug + "/list.json?" + datatime;
			} else {
				url = "http://www.stream-site.example/json/categories/" + slug + "/list_" + page + ".json?" + datatime;
			}
			httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							ResponseInfo<String> stringResponseInfo) {
						List<Map<String, Object>> list = JsonTo.jsonCategoryLiveInfoToString(stringResponseInfo.result);
						if (list != null && list.size() > 0) {
							// Page 0 replaces the grid's contents, and any later page is appended
							// to what is already shown.
							if (page == 0) {
								list_info.clear();
							}
							list_info.addAll(list);
							list_adapter.refresh(list_info);
							anim.stop();
							layout_title_detail_anim.setVisibility(View.GONE);
						} else {
							// Only an empty first page shows the "no more data" overlay; an empty
							// later page keeps the loaded items and just disables pull-up until
							// the next pull-down.
							if (page == 0) {
								layout_title_detail_anim.setVisibility(View.VISIBLE);
								iv_title_detail_anim.setImageResource(R.mipmap.no_result);
								tv_title_detail_anim.setText(R.string.no_more_data);
								btn_title_detail_anim.setVisibility(View.GONE);
							}
							pull_gridview_title_detail.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						// Called in both branches so the pull indicator is released whatever the
						// reply holds.
						pull_gridview_title_detail.onRefreshComplete();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// page is not rolled back here, so the retry button asks for the same page
						// number that just failed.
						anim.stop();
						layout_title_detail_anim.setVisibility(View.VISIBLE);
						iv_title_detail_anim.setImageResource(R.mipmap.no_net);
						tv_title_detail_anim.setText(R.string.net_failed);
						btn_title_detail_anim.setVisibility(View.VISIBLE);
						pull_gridview_title_detail.onRefreshComplete();
					}
				});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_detail_back:
			finish();
			break;
			case R.id.btn_tips:
				// Retries the request with the current page value; it does not reset to page 0.
				initData();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, String> mob_map = new HashMap<String, String>();
		// The category slug is sent as the "title_type" attribute of the click event.
		mob_map.put("title_type", slug);
		MobclickAgent.onEvent(context,"Title_item_click",mob_map);
		Bundle bundle = new Bundle();
		// The grid position indexes list_info directly, since the adapter shows that same list in
		// order.
		bundle.putString("uid", list_info.get(position).get("uid").toString());
		Intent intent = new Intent();
		intent.setClass(activity, TheLiveActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The start and end calls in onResume and onPause share one page name, so analytics time
		// each visible stretch of this list.
		MobclickAgent.onPageStart("栏目专题列表界面");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("栏目专题列表界面");
	}

}
