/*
 * Runs keyword search over live rooms with paged results in a pull-to-refresh grid. Pressing
 * search records the keyword in the search_history table once, newest first, and starts a request
 * for page 0; pulling down reloads page 0 and pulling up asks for the next page. Replies either
 * replace the results (page 0) or append to them, while failures roll the page back and show a
 * retry button that resends the failed page. The static search_content carries the current keyword
 * to initData and is also written by Pop_search_history. Tapping a result opens TheLiveActivity
 * for that room's uid.
 */
package com.dalnolia.live.tv.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.Pop_search_history_Adapter;
import com.dalnolia.live.tv.adapter.Search_Result_Adapter;
import com.dalnolia.live.tv.base.BaseActivity;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.compment.ToastUtil;
import com.dalnolia.live.tv.compment.helper.MySQLiteOpenHelper;
import com.dalnolia.live.tv.live.TheLiveActivity;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,TextWatcher {

	/**
	 * Static, so every instance and the history popup share one current keyword; initData reads it
	 * for every page.
	 */
	public static String search_content;// 搜索内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// The helper has to be set before initView, because initView queries the history table
		// straight away.
		this.helper = application.getMySQLiteOpenHelper();
		initView();
	}

	private ImageView iv_search_back,iv_search_delete,iv_search_search;
	private EditText edt_search_title;
	private RelativeLayout layout_search_head;

	private PullToRefreshGridView gv_search_result;
	private Search_Result_Adapter adapter;
	/**
	 * Zero-based; a reply for page 0 replaces the results, while a reply for any later page is
	 * appended.
	 */
	private int page = 0;// 默认搜索结果分页为0
	/**
	 * Remembers which page failed so the retry button can ask for it again.
	 */
	private int retry_page = 0;

	private LinearLayout layout_search_pop__head;// 搜索历史记录弹窗的上部分

	private List<Map<String, Object>> list_info;

	private View layout_search_anim;
	private ImageView iv_search_anim;
	private Button btn_search_anim;
	private TextView tv_search_anim;

	private TextView tv_search_pop_clean;
	private ListView lv_search_pop_history;
	private MySQLiteOpenHelper helper;
	private List<Map<String, Object>> list_history;
	private Pop_search_history_Adapter adapter_pop;


	/**
	 * 初始化组件
	 */
	private void initView() {
		iv_search_back = (ImageView) findViewById(R.id.iv_search_back);
		edt_search_title = (EditText) findViewById(R.id.edt_search_title);
		iv_search_delete  = (ImageView) findViewById(R.id.iv_search_delete);
		iv_search_search = (ImageView) findViewById(R.id.iv_search_search);
		layout_search_head = (RelativeLayout) findViewById(R.id.layout_search_head);
		gv_search_result = (PullToRefreshGridView) findViewById(R.id.gv_search_result);
		layout_search_pop__head = (LinearLayout) findViewById(R.id.layout_search_pop__head);
		layout_search_anim = findViewById(R.id.layout_search_anim);

		iv_search_anim = (ImageView) layout_search_anim
				.findViewById(R.id.iv_tips);
		tv_search_anim = (TextView) layout_search_anim
				.findViewById(R.id.tv_tips);
		btn_search_anim = (Button) layout_search_anim
				.findViewById(R.id.btn_tips);
		btn_search_anim.setOnClickListener(this);
		iv_search_anim.setImageResource(R.drawable.loading_anim);
		anim = (AnimationDrawable) iv_search_anim.getDrawable();
		layout_search_anim.setVisibility(View.GONE);

		list_history = new ArrayList<Map<String, Object>>();
		// Descending _id lists the most recently stored keyword first.
		list_history = helper.selectList("select * from search_history order by _id desc", null);
		tv_search_pop_clean = (TextView) findViewById(R.id.tv_search_pop_clean);
		lv_search_pop_history = (ListView) findViewById(R.id.lv_search_pop_history);
		adapter_pop = new Pop_search_history_Adapter(list_history, context, helper);
		lv_search_pop_history.setAdapter(adapter_pop);
		
		

		lv_search_pop_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				search_content = ((TextView) BaseViewHolder.get(view, R.id.tv_item_pop_content)).getText().toString();
				edt_search_title.setText(search_content);
				// Going through the search button means a picked history keyword is re-stored,
				// moved to the top of the list and searched from page 0.
				iv_search_search.performClick();
			}
		});


		tv_search_pop_clean.setOnClickListener(this);
		list_info = new ArrayList<Map<String, Object>>();
		adapter = new Search_Result_Adapter(context, list_info, bitmapUtils);
		gv_search_result.setAdapter(adapter);
		// BOTH enables pull-down and pull-up; an empty reply narrows this to PULL_FROM_START, and
		// a pull-down or new search sets it back.
		gv_search_result.setMode(PullToRefreshBase.Mode.BOTH);
		gv_search_result.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(
						activity,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
				gv_search_result.setMode(PullToRefreshBase.Mode.BOTH);// 使刷新功能可用
				gv_search_result.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
				// Resetting to 0 makes the next successful reply clear the old results instead of
				// appending.
				page = 0;
				initData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// If this request fails, onFailure lowers page again, so the same page is asked
				// for next time.
				page = page + 1;
				initData();
			}

		});
		gv_search_result.setOnItemClickListener(this);

		iv_search_back.setOnClickListener(this);
		iv_search_delete.setOnClickListener(this);
		iv_search_search.setOnClickListener(this);
		
		edt_search_title.addTextChangedListener(this);


	}
	/**
	 * 初始化组件数据
	 */

	private void initData() {

		try {

			// The request body is {"m":"site.search","p":{page,key,size,categoryId}}. The keyword
			// is sent as typed.
			jsonObject.put("m", "site.search");
			jsonObject_p.put("page", page);// 当前页
			jsonObject_p.put("key", search_content);// 搜索关键字
			jsonObject_p.put("size", 10);// 搜索信息分页条数
			jsonObject_p.put("categoryId", 0);// 搜索信息的栏目
			jsonObject.put("p", jsonObject_p);

			params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));

			httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.live-app.example/api/v1", params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					List<Map<String, Object>> list = JsonTo.jsonResultInfoToString(result);
					// With results, page 0 replaces the list and later pages append, e.g. pages 0
					// to 2 of 10 items each give 30 entries.
					if (list.size() > 0 && list != null) {

						if (page <= 0) {
							list_info.clear();
						}
						list_info.addAll(list);
						anim.stop();
						layout_search_anim.setVisibility(View.GONE);
					} else {
						// An empty reply means there are no more pages, so pull-up is turned off;
						// the no-result panel appears only for page 0, leaving earlier results
						// visible.
						gv_search_result.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						anim.stop();
						if (page <= 0) {
							layout_search_anim.setVisibility(View.VISIBLE);
							iv_search_anim.setImageResource(R.mipmap.no_result);
							tv_search_anim.setText(R.string.no_search_data);
							btn_search_anim.setVisibility(View.GONE);
						}
					}

					// Runs on both branches so the grid matches list_info; onRefreshComplete ends
					// the pull indicator.
					adapter.refresh(list_info);
					gv_search_result.onRefreshComplete();
				}

				@Override
				public void onFailure(HttpException e, String s) {
					anim.stop();
					// The retry button is shown here. Tapping btn_tips calls initData again with
					// the failed page and the current keyword.
					retry_page = page;
					// E.g. page 3 fails: retry_page becomes 3 and page drops to 2, so a later
					// pull-up asks for 3 again; page 0 stays 0.
					if (page > 0) {
						page = page - 1;
					}
					layout_search_anim.setVisibility(View.VISIBLE);
					iv_search_anim.setImageResource(R.mipmap.no_net);
					tv_search_anim.setText(R.string.net_failed);
					btn_search_anim.setVisibility(View.VISIBLE);
					gv_search_result.onRefreshComplete();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_back:// 返回
			finish();
			break;
		case R.id.iv_search_search:// 搜索
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(iv_search_search.getWindowToken(),0);  
			// The edit box overwrites the shared keyword; empty input gets only a toast and no
			// request.
			search_content = edt_search_title.getText().toString();
			if (search_content.length() > 0) {
				HashMap<String, String> mob_map = new HashMap<String, String>();
				mob_map.put("search_key", search_content);
				MobclickAgent.onEvent(context, "Search_key", mob_map);
				// Deleting any matching row before inserting keeps each keyword stored once; the
				// first column is given null.
				int count = helper.selectCount("select * from search_history where content = ?", new String[]{search_content});
				if(count > 0){
					helper.execData("delete from search_history where content = ?", new String[]{search_content});
				}
				helper.execData("insert into search_history values (?,?)", new String[]{null,search_content});
				
				list_history = helper.selectList("select * from search_history order by _id desc", null);
				adapter_pop.refresh(list_history);
				// The history panel is hidden during a search. The animation drawable is fetched
				// again because the reply handlers swap the image for a still mipmap.
				layout_search_pop__head.setVisibility(View.GONE);
				iv_search_anim.setImageResource(R.drawable.loading_anim);
				anim = (AnimationDrawable) iv_search_anim.getDrawable();
				layout_search_anim.setVisibility(View.VISIBLE);
				anim.start();
				// Old results are cleared and the mode is reset, since an earlier empty page may
				// have narrowed it.
				list_info.clear();
				gv_search_result.setMode(PullToRefreshBase.Mode.BOTH);
				page = 0;
				initData();
			} else {
				ToastUtil.showToast(context, "搜索内容不能为空");
			}
			break;
		case R.id.iv_search_delete:// 清空搜索内容
			edt_search_title.setText("");
			break;
		case R.id.tv_search_pop_clean:
			// Deletes every history row; re-reading gives an empty list for the inline history
			// adapter.
			helper.execData("delete from search_history");
			list_history = helper.selectList("select * from search_history order by _id desc", null);
			adapter_pop.refresh(list_history);
			break;


		case R.id.btn_tips:// 动画上的链接按钮
			// Restores the page that failed; search_content still holds the last keyword.
			page = retry_page;
			initData();
			break;
		default:
			break;
		}

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// Reads the uid from the result map at the tapped position, so the position must index
		// list_info.
		bundle.putString("uid", list_info.get(position).get("uid").toString());
		Intent intent = new Intent();
		intent.setClass(activity, TheLiveActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit brings the history panel back, since a search hides it.
		layout_search_pop__head.setVisibility(View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}








	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics library can time this screen.
		MobclickAgent.onPageStart("搜索界面");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("搜索界面");
	}
}
