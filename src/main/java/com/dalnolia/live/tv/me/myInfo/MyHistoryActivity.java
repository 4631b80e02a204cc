/*
 * Shows the viewing history in a grid fetched in one POST with method user.getHisView, and opens
 * the live screen for a tapped entry. Only pull-down is enabled. The initial onCreate call, each
 * pull-down and the retry button all run initData, whose success callback replaces list_info with
 * the response, so there is no paging. A tip layout over the grid starts with a loading animation
 * and later shows an empty-history or network-failure message. Analytics page timing is paired
 * across onResume and onPause.
 */
package com.dalnolia.live.tv.me.myInfo;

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
import com.dalnolia.live.tv.adapter.MyHistory_Adapter;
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
 * Description: 我的足迹 - 历史记录 界面
 */
public class MyHistoryActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private ImageView iv_myhistory_back;        // 返回 按钮
    /**
     * Backing list shared with history_adapter and replaced in full on each successful load.
     */
    private List<Map<String, Object>> list_info;

    private PullToRefreshGridView gv_myhistory_list;
    private MyHistory_Adapter history_adapter;// 历史记录的Adapter

    private View layout_myhistory_anim;
    private ImageView iv_myhistory_anim;
    private TextView tv_myhistory_anim;
    private Button btn_myhistory_anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history);
        list_info = new ArrayList<Map<String,Object>>();
        iv_myhistory_back = (ImageView) findViewById(R.id.iv_myhistory_back);
        gv_myhistory_list = (PullToRefreshGridView) findViewById(R.id.gv_myhistory_list);
        // The adapter gets this same list instance and is refreshed after each change.
        history_adapter = new MyHistory_Adapter(list_info, context);
        gv_myhistory_list.setAdapter(history_adapter);

        iv_myhistory_back.setOnClickListener(this);
        gv_myhistory_list.setOnItemClickListener(this);

        layout_myhistory_anim = findViewById(R.id.layout_myhistory_anim);
        iv_myhistory_anim = (ImageView) layout_myhistory_anim.findViewById(R.id.iv_tips);
        tv_myhistory_anim = (TextView) layout_myhistory_anim.findViewById(R.id.tv_tips);
        btn_myhistory_anim = (Button) layout_myhistory_anim.findViewById(R.id.btn_tips);
        btn_myhistory_anim.setOnClickListener(this);
        // The loading animation starts here, and each callback branch stops it.
        iv_myhistory_anim.setImageResource(R.drawable.loading_anim);
        anim = (AnimationDrawable) iv_myhistory_anim.getDrawable();
        anim.start();

        // Only pull-down is enabled, so the empty onPullUpToRefresh below is not reached.
        gv_myhistory_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //刷新的监听
        gv_myhistory_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Stamps the refresh header with the current date and time before reloading.
                String label = DateUtils.formatDateTime(
                        activity,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                gv_myhistory_list.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            }
        });
        //初始化数据
        initData();
    }

    /**
     * Description: 初始化数据
     */
    private void initData() {
        try {
            // Only the method name is set on the inherited jsonObject; no page parameters are sent
            // because the history loads in one request.
            jsonObject.put("m", "user.getHisView");
            params.setBodyEntity(new StringEntity(jsonObject.toString()));
            // 解析cookie
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(activity);
            httpUtils.configCookieStore(cookieStore);
            // 访问网络
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://www.livestream.example/api/v1",params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // history_code is read after parsing, so the parse call must come
                            // first.
                            List<Map<String, Object>> list = JsonTo.jsonHistoryListToString(responseInfo.result);
                            if (JsonTo.history_code.equals("200")){
                                // Cleared on every 200 response so that a reload replaces the
                                // entries instead of appending to them.
                                list_info.clear();
                                if(list.size()>0){
                                    list_info.addAll(list);
                                    history_adapter.refresh(list_info);
                                    anim.stop();
                                    layout_myhistory_anim.setVisibility(View.GONE);
                                }else{
                                    // Refreshing with the now-empty list removes previously shown
                                    // entries before the empty tip appears.
                                    history_adapter.refresh(list_info);
                                    anim.stop();
                                    layout_myhistory_anim.setVisibility(View.VISIBLE);
                                    iv_myhistory_anim.setImageResource(R.mipmap.no_result);
                                    tv_myhistory_anim.setText(R.string.no_more_history);
                                    btn_myhistory_anim.setVisibility(View.GONE);
                                }
                            }else{
                                // Any non-200 code other than 801 only stops the animation and
                                // keeps the current list.
                                anim.stop();
                                if(JsonTo.history_code.equals("801")){
                                    ToastUtil.showToast(context, "请先登录");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Failure shows the network-failure tip and the retry button, which
                            // onClick routes to initData.
                            anim.stop();
                            iv_myhistory_anim.setImageResource(R.mipmap.no_net);
                            tv_myhistory_anim.setText(R.string.net_failed);
                            btn_myhistory_anim.setVisibility(View.VISIBLE);
                            gv_myhistory_list.onRefreshComplete();
                        }
                    });

            // Runs as soon as the request is queued, ending the refresh indicator without waiting
            // for the response.
            gv_myhistory_list.onRefreshComplete();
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
            case R.id.iv_myhistory_back :// 点击返回
                finish();
                break;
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
        // The entry's id value is passed under the extra key uid; unlike the follow list, no
        // from_where tag is added.
        intent.putExtra("uid",list_info.get(position).get("id").toString());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause so analytics can pair the start and end.
        MobclickAgent.onPageStart("我的历史界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的历史界面");
    }
}
