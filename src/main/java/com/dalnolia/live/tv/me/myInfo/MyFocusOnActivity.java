/*
 * Shows a paged grid of followed accounts loaded by a POST to the API, and opens the live screen
 * for a tapped entry. Pull-down, and onResume when need_fresh is set, reset page to 0 and call
 * initData. Its success callback clears list_info only on page 0 and otherwise appends to it.
 * Pull-up increments page and loads while page is below the server's pageCount. A tip layout over
 * the grid shows a loading animation until the first response, then an empty or network-failure
 * message, and its button retries initData; scroll callbacks record the visible item count the
 * handler uses to reposition the grid.
 */
package com.dalnolia.live.tv.me.myInfo;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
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
import com.dalnolia.live.tv.adapter.MyFocusOn_Adapter;
import com.dalnolia.live.tv.base.BaseActivity;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.compment.ToastUtil;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.live.TheLiveActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * Description: 我的关注 界面
 */
public class MyFocusOnActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener{

    /**
     * Public static flag that onResume reads and then clears; when any code sets it to true, the
     * next resume reloads the list from page 0.
     */
    public static boolean need_fresh = false;

    private ImageView iv_myfocus_back;        // 返回 按钮
    private List<Map<String, Object>> list_info;
    private PullToRefreshGridView gv_my_focus;//GridView
    private GridView gridveiw;                //GridView
    private MyFocusOn_Adapter focus_adapter;// “我关注的主播”的Adapter

    /**
     * Zero-based page sent by initData; pageCount and total come from the last 200 response, and
     * pageCount bounds how far pull-up may go.
     */
    private int page = 0;
    private int pageCount = 0;
    private int total = 0;

    private View layout_myfocus_anim;
    private ImageView iv_myfocus_anim;
    private TextView tv_myfocus_anim;
    private Button btn_myfocus_anim;

    /**
     * Adapter count captured before a pull-up load, combined with visibiable_count to choose the
     * item to scroll to.
     */
    private int show_position = 0;
    private int visibiable_count = 0;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 1023 is posted by onPullUpToRefresh. The selection is show_position minus
            // the visible count plus 2; for example, with 10 items already shown and 6 visible,
            // the grid selects item 6.
            switch (msg.what){
                case 1023:
                    gridveiw.setSelection(show_position - visibiable_count + 2);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus_on);
        list_info = new ArrayList<Map<String,Object>>();
        iv_myfocus_back = (ImageView) findViewById(R.id.iv_myfocus_back);
        gv_my_focus = (PullToRefreshGridView) findViewById(R.id.gv_my_focus);
        // The scroll listener and setSelection act on the inner GridView hosted by the
        // pull-to-refresh wrapper.
        gridveiw = gv_my_focus.getRefreshableView();
        gridveiw.setOnScrollListener(this);
        // The adapter and the activity share list_info; callbacks change the list and then call
        // refresh.
        focus_adapter = new MyFocusOn_Adapter(list_info, context, bitmapUtils);
        gv_my_focus.setAdapter(focus_adapter);

        iv_myfocus_back.setOnClickListener(this);
        gv_my_focus.setOnItemClickListener(this);

        layout_myfocus_anim = findViewById(R.id.layout_myfocus_anim);
        iv_myfocus_anim = (ImageView) layout_myfocus_anim.findViewById(R.id.iv_tips);
        tv_myfocus_anim = (TextView) layout_myfocus_anim.findViewById(R.id.tv_tips);
        btn_myfocus_anim = (Button) layout_myfocus_anim.findViewById(R.id.btn_tips);
        btn_myfocus_anim.setOnClickListener(this);
        // The loading animation runs until the first response, and every callback branch stops it.
        iv_myfocus_anim.setImageResource(R.drawable.loading_anim);
        anim = (AnimationDrawable) iv_myfocus_anim.getDrawable();
        anim.start();

        // BOTH enables pull-down refresh and pull-up paging; pull-up is switched off at the last
        // page and turned back on by the next pull-down.
        gv_my_focus.setMode(PullToRefreshBase.Mode.BOTH);
        //刷新的监听
        gv_my_focus.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils.formatDateTime(
                        activity,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                gv_my_focus.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // Restores pull-up in case an earlier pull-up reached the last page and narrowed
                // the mode.
                gv_my_focus.setMode(PullToRefreshBase.Mode.BOTH);
                page = 0;
                show_position = 0;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // page is incremented before the check. With pageCount 3, pages 0 to 2 load; the
                // next pull makes page 3, fails the check and disables pull-up, and page stays 3
                // until a pull-down resets it.
                page++;
                if (page < pageCount) {
                    // Records the count before loading so the handler can scroll near the first
                    // new item.
                    show_position = focus_adapter.getCount();
                    initData();
                    Message msg = handler.obtainMessage();
                    msg.what = 1023;
                    handler.sendMessage(msg);
                } else {
                    // No more pages: only pull-down is allowed, and the pull-up indicator is ended
                    // at once because no request is sent.
                    gv_my_focus.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    gv_my_focus.onRefreshComplete();
                }

            }

        });
        //初始化数据
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的关注界面");
        // Resets paging so the success callback clears list_info instead of appending to it.
        if (need_fresh) {
            page = 0;
            show_position = 0;
            initData();
        }
        need_fresh = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的关注界面");
    }

    /**
     * Description: 初始化数据
     */
    private void initData() {
        try {
            // jsonObject and jsonObject_p are inherited request objects; the method name and the p
            // block (page, size 10, onlyplay false) are rewritten on each call so the body carries
            // the current page.
            jsonObject.put("m", "user.getfollowlist");
            jsonObject_p.put("page", page);
            jsonObject_p.put("size", "10");
            jsonObject_p.put("onlyplay", "false");
            jsonObject.put("p", jsonObject_p);

            // The JSON is serialized as UTF-8 and set as the POST entity in params.
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));

            // 解析cookie
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(
                    activity);
            httpUtils.configCookieStore(cookieStore);
            // 访问网络
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://www.livestream.example/api/v1", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The list is parsed first; code, pageCount and total are then read
                            // from JsonTo.focusmap_info, so this order must stay.
                            List<Map<String, Object>> list = JsonTo.jsonFocusListToString(responseInfo.result);
                            String code = JsonTo.focusmap_info.get("code").toString();
                            if (code.equals("200")) {
                                pageCount = Integer.parseInt(JsonTo.focusmap_info.get("pageCount").toString());
                                total = Integer.parseInt(JsonTo.focusmap_info.get("total").toString());
                                // total is the overall count. When it is positive, this page's
                                // items are appended, and page 0 first clears old contents so a
                                // refresh does not duplicate entries.
                                if (total > 0) {
                                    if (page == 0) {
                                        list_info.clear();
                                    }
                                    list_info.addAll(list);
                                    focus_adapter.refresh(list_info);
                                    anim.stop();
                                    layout_myfocus_anim.setVisibility(View.GONE);
                                } else {
                                    anim.stop();
                                    // An empty result shows the no-follows tip only for the first
                                    // page; the retry button stays hidden, since it is shown only
                                    // after a network failure.
                                    if (page == 0) {
                                        layout_myfocus_anim.setVisibility(View.VISIBLE);
                                        iv_myfocus_anim.setImageResource(R.mipmap.no_result);
                                        tv_myfocus_anim.setText(R.string.no_more_focus);
                                        btn_myfocus_anim.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                anim.stop();
                                // Code 801 gets a login toast; any other non-200 code only stops
                                // the animation and leaves the list unchanged.
                                if (code.equals("801")) {
                                    ToastUtil.showToast(context, "请先登录");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Failure switches the tip to the network-failure image and text and
                            // shows the retry button, which onClick routes back to initData.
                            anim.stop();
                            iv_myfocus_anim.setImageResource(R.mipmap.no_net);
                            tv_myfocus_anim.setText(R.string.net_failed);
                            btn_myfocus_anim.setVisibility(View.VISIBLE);
                            gv_my_focus.onRefreshComplete();
                        }
                    });

            // Runs as soon as the request is queued, not after the response arrives.
            gv_my_focus.onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onClick 方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_myfocus_back :// 点击返回
                finish();
                break;
            // btn_tips is the retry button inside the tip layout; a retry reuses the current page
            // value.
            case R.id.btn_tips:
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * onItemClick 方法
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(context, TheLiveActivity.class);
        // position indexes list_info directly; the entry's uid is passed along with the source tag
        // myfocuson.
        intent.putExtra("uid",list_info.get(position).get("uid").toString());
        intent.putExtra("from_where","myfocuson");
        startActivity(intent);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the visible count is kept, for the handler's selection arithmetic.
        visibiable_count = visibleItemCount;
    }
}
