/*
 * Shows a pull-to-refresh grid of live streams, fetched page by page as JSON and revealed ten
 * items at a time. initData requests the file for the current page and, on success, appends it to
 * list_info and gives the adapter a leading sublist of it. Pull-up first widens that sublist in
 * steps of ten and fetches the next page only when refresh_page reaches a multiple of live_size /
 * 10. page, refresh_page and refresh_count_page are shared by the pull callbacks and the response
 * callback, and pull-down resets them to start over. After each pull-up, a handler message scrolls
 * the grid back to where the new items begin.
 */
package com.dalnolia.live.tv.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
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
import com.dalnolia.live.tv.base.BaseFragment;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.home.SearchActivity;
import com.dalnolia.live.tv.live.TheLiveActivity;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveFragment extends BaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener,AbsListView.OnScrollListener {


    /**
     * 当前页数,默认第一页为0
     */
    private int page = 0;
    /**
     * 刷新的总计数页数
     */
    private int refresh_count_page = 0;
    /**
     * 刷新时的页数
     */
    private int refresh_page = 0;
    /**
     * 刷新后显示的位置
     */
    private int show_position = 0;
    /**
     * 可见的条目数
     */
    private int visibiable_count = 0;
    /**
     * 直播列表数据存储
     */
    private List<Map<String, Object>> list_info;
    /**
     * 直播列表适配器
     */
    private LiveFragment_Adapter list_adapter;
    /**
     * 直播加载时的布局
     */
    private View layout_live_anim;

    /**
     * Tip area widgets: the image holds the loading animation and later a no-result or no-network
     * picture, and the button retries initData after a failure.
     */
    private ImageView iv_live_anim;
    private TextView tv_live_anim;
    private Button btn_live_anim;

    private PullToRefreshGridView pull_gridview_fragment_live;
    private GridView gridView_live;
    private ImageView iv_fragment_live_search;
    /**
     * Rebuilt by initData on every request, with the value of Utils.getDataTime appended as the
     * query string after the page-specific file name.
     */
    private String url;
    private String data_time;

    /**
     * Handles message 1023, posted after each pull-up, and scrolls so the first newly shown item
     * sits near the bottom of the grid: with show_position 20 and 6 visible cells it selects
     * position 16.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1023:
                    gridView_live.setSelection(show_position- visibiable_count +2);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // On KitKat and later, clears the fullscreen and no-limits layout flags on the host
        // activity's window, so the status bar shows again and the layout no longer extends under
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attr = getActivity().getWindow()
                    .getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attr);
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created before the first request, so the response callback always has a list to fill.
        list_info = new ArrayList<>();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_live, container, false);
        iv_fragment_live_search = (ImageView) view.findViewById(R.id.iv_fragment_live_search);
        pull_gridview_fragment_live = (PullToRefreshGridView) view.findViewById(R.id.pull_gridview_fragment_live);

        layout_live_anim = view.findViewById(R.id.layout_live_anim);
        iv_live_anim = (ImageView) layout_live_anim.findViewById(R.id.iv_tips);
        tv_live_anim = (TextView) layout_live_anim.findViewById(R.id.tv_tips);
        btn_live_anim = (Button) layout_live_anim.findViewById(R.id.btn_tips);
        btn_live_anim.setOnClickListener(this);
        // The loading animation runs until the first successful response or a failure stops it.
        iv_live_anim.setImageResource(R.drawable.loading_anim);
        anim = (AnimationDrawable) iv_live_anim.getDrawable();
        anim.start();

        gridView_live = pull_gridview_fragment_live.getRefreshableView();
        gridView_live.setOnScrollListener(this);

        // BOTH enables pull-down refresh and pull-up load-more. The mode drops to PULL_FROM_START
        // when nothing more remains, and pull-down restores it.
        pull_gridview_fragment_live.setMode(PullToRefreshBase.Mode.BOTH);
        pull_gridview_fragment_live.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                // do work to pull to refresh
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                pull_gridview_fragment_live.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Resetting page makes initData fetch the first file, whose success branch clears
                // list_info and both step counters.
                page = 0;
                show_position=0;
                pull_gridview_fragment_live.setMode(PullToRefreshBase.Mode.BOTH);
                initData();
                // Called right after the request is sent, so the refresh indicator closes without
                // waiting for the response; onSuccess and onFailure call it again.
                pull_gridview_fragment_live.onRefreshComplete();
            }

            // Pull-up works while refresh_page is below refresh_count_page, the number of ten-item
            // steps the loaded data allows; once it catches up, pull-up is switched off.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                // 加载更多
                if (refresh_page < refresh_count_page) {
                    refresh_page++;
                    // Remembers where the newly shown items start, for the scroll done by message
                    // 1023.
                    show_position=list_adapter.getCount();
                    // Every (live_size / 10)-th step fetches the next page instead of widening the
                    // list. With live_size 30 the divisor is 3, so steps 1 and 2 reveal more of
                    // list_info and step 3 increments page and calls initData.
                    if (refresh_page % (Utils.live_size / 10) != 0) {
                        // Shows 10 more when that many remain, or else stops at the end of the
                        // loaded page. With live_total 25, refresh_page 1 shows 20 items and refresh_page 2 shows
                        // 25. Neither end may exceed the size of list_info.
                        if ((Utils.live_page * Utils.live_size + Utils.live_total - refresh_page * 10) >= 10) {
                            list_adapter.refresh(list_info.subList(0, refresh_page * 10 + 10));
                        } else {
                            list_adapter.refresh(list_info.subList(0, Utils.live_page * Utils.live_size + Utils.live_total));
                        }

                    } else {

                        page++;

                        initData();
                    }
                    pull_gridview_fragment_live.onRefreshComplete();
                    // Sent as a message rather than applied here, so the selection runs after the
                    // adapter refresh and the refresh completion in this callback.
                    Message msg=handler.obtainMessage();
                    msg.what=1023;
                    handler.sendMessage(msg);
                }else {

                    pull_gridview_fragment_live.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    pull_gridview_fragment_live.onRefreshComplete();
                }


            }
        });


        // The request is asynchronous. list_adapter is assigned just below, and onSuccess uses it
        // when the response arrives.
        initData();
        list_adapter = new LiveFragment_Adapter(getActivity(), list_info);

        pull_gridview_fragment_live.setAdapter(list_adapter);
        pull_gridview_fragment_live.setOnItemClickListener(this);


        iv_fragment_live_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Fetches the JSON file for the current page, with a page-numbered file name after page 0, and
     * updates the grid or the tip area from the callback.
     */
    private void initData() {

        try {
            data_time = Utils.getDataTime();
            if (page == 0) {
                url = "http://www.live-app.example/json/play/list.json?" + data_time;
            } else {
                url = "http://www.live-app.example/json/play/list_" + page + ".json?" + data_time;
            }

            // Captures page at send time, so a pull before the response cannot change whether this
            // response replaces or extends list_info.
            final int request_page = page;
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    List<Map<String, Object>> list = JsonTo.jsonLiveListInfoToString(responseInfo.result);
                    if (list != null && list.size() > 0) {

                        // A first-page response replaces all data and restarts both step counters.
                        if (request_page == 0) {
                            list_info.clear();
                            refresh_count_page = 0;
                            refresh_page = 0;
                        }
                        // Each loaded page adds live_total / 10 steps by integer division, so
                        // live_total 25 adds 2. A negative live_total would make the sum negative,
                        // so it is held at zero.
                        refresh_count_page += Utils.live_total / 10;
                        if (refresh_count_page < 0) {
                            refresh_count_page = 0;
                        }
                        list_info.addAll(list);

                        // Shows everything up to the end of earlier pages plus the first ten items
                        // of this page, or all of this page when fewer than ten arrived: live_page
                        // 1, live_size 30 and live_total 25 give a sublist of 40.
                        if (Utils.live_total >= 10) {
                            list_adapter.refresh(list_info.subList(0, Utils.live_page * Utils.live_size + 10));
                        } else {
                            list_adapter.refresh(list_info.subList(0, Utils.live_page * Utils.live_size + Utils.live_total));
                        }

                        anim.stop();
                        layout_live_anim.setVisibility(View.GONE);

                    } else {

                        // An empty first page shows the no-result tip without a retry button; an
                        // empty later page only stops pull-up.
                        if (request_page == 0) {
                            layout_live_anim.setVisibility(View.VISIBLE);
                            iv_live_anim.setImageResource(R.mipmap.no_result);
                            tv_live_anim.setText(R.string.no_more_data);
                            btn_live_anim.setVisibility(View.GONE);
                        }

                        pull_gridview_fragment_live.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    pull_gridview_fragment_live.onRefreshComplete();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Shows the no-network tip with the retry button, which calls initData again
                    // with the same page.
                    anim.stop();
                    layout_live_anim.setVisibility(View.VISIBLE);
                    iv_live_anim.setImageResource(R.mipmap.no_net);
                    tv_live_anim.setText(R.string.net_failed);
                    btn_live_anim.setVisibility(View.VISIBLE);
                    pull_gridview_fragment_live.onRefreshComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }


    /**
     * The adapter shows a leading sublist of list_info, so grid positions index list_info
     * directly. The item's uid is read as a string and passed to TheLiveActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", list_info.get(position).get("uid").toString());
        Intent intent = new Intent();
        intent.setClass(getActivity(), TheLiveActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Reports this screen to analytics as a page start; onPause reports the matching end under the
     * same name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("直播界面");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("直播界面");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tips:
                initData();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Keeps the current number of visible cells for the scroll done by message 1023.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        visibiable_count=visibleItemCount;

    }

}
