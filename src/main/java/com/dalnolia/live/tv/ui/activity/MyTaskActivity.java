/*
 * Shows the user's task list and lets them act on tasks, with MyTaskPresenter doing the fetching
 * and calling back into the view. A LoadingReloadNodataView added to the container covers the list
 * while loading. It offers a reload that calls getData and shows a no-data message when the list
 * is empty. The list itself stays hidden until showList has rows. Broadcasts either fetch the
 * tasks again or clear resources on logout, task redirects open as implicit ACTION_VIEW intents,
 * and page analytics are paired across onResume and onPause.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.MyTaskPresenter;
import com.dalnolia.live.tv.ui.adapter.MyTaskActivity_Recycler_Adapter;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.view.IMyTaskView;
import com.umeng.analytics.MobclickAgent;
import com.obrora.LoadingReloadNodataView;

import java.util.List;
import java.util.Map;

public class MyTaskActivity extends BaseCommActivity<MyTaskPresenter> implements IMyTaskView {
    private FrameLayout layContainer;
    private RecyclerView rvTask;
    LoadingReloadNodataView loadingReloadNodataView;

    @Override
    protected Class<MyTaskPresenter> getPsClass() {
        return MyTaskPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_task_new;
    }

    @Override
    protected void initAllWidget() {
        MobclickAgent.onEvent(this, "grzx_xinshourenwu");
        rvTask = (RecyclerView) findViewById(R.id.rv_task);
        layContainer = (FrameLayout) findViewById(R.id.lay_container);
        loadingReloadNodataView = LoadingReloadNodataView.addTo(layContainer);
        loadingReloadNodataView.setShowLoading(true);
        loadingReloadNodataView.setOnLoadlistener(new LoadingReloadNodataView.OnClickRealodListener() {
            @Override
            public void onClickReaload() {
                presenter.getData();
            }
        });
        // Kept hidden so only the loading view shows until showList receives at least one row.
        rvTask.setVisibility(View.GONE);
    }

    @Override
    protected void clickView(View v) {

    }

    @Override
    public void onReciver(String action, Intent intent) {
        super.onReciver(action, intent);
        // Actions arrive through the base class's receiver. A refresh broadcast fetches the task
        // list again, and a logout broadcast clears resources.
        if (action.equals("BROAD_ACTION_REFRESH_TASK")) {//刷新任务
            presenter.getData();
        }
        if (action.equals("BROAD_ACTION_LOGINOUT")) {
            clearResource();
        }
    }


    @Override
    public void showList(List<Map<String, Object>> list) {
        Log.i("test", "showList" + list.size());
        // Each call installs a fresh layout manager and adapter, so the whole list is replaced
        // rather than updated.
        rvTask.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvTask.setAdapter(new MyTaskActivity_Recycler_Adapter(list, this));
        if (list.size() > 0) {
            loadingReloadNodataView.setShowLoading(false);
            rvTask.setVisibility(View.VISIBLE);
        } else {
            // With no rows, the list stays hidden and the loading view switches to its no-data
            // message.
            loadingReloadNodataView.showNoData("今天的任务都完成了哦", true, R.mipmap.ic_search_empty);
        }
    }

    @Override
    public void showError() {
        toast("请求失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void implicitStartActivity(String redirect) {
        // Any exception during launch is caught and dropped, so a bad redirect does nothing. One
        // example is ActivityNotFoundException, raised when no app handles the URI.
        try {
            // An empty redirect gets a toast instead of an intent.
            if (TextUtils.isEmpty(redirect)) {
                ToastUtil.showToast(this, "请先完成任务后再试");
            } else {
                Uri uri = Uri.parse(redirect);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }


    /**
     * 领取奖励
     *
     * @param taskId
     */
    @Override
    public void getTaskReward(int taskId) {
        presenter.getTaskReward(taskId);
    }

    @Override
    public void reLoad() {
        // Hides the list and shows loading again before fetching. This path calls getClickData,
        // while the reload button uses getData.
        rvTask.setVisibility(View.GONE);
        loadingReloadNodataView.setShowLoading(true);
        presenter.getClickData();
    }

    @Override
    public void showServerError() {
        // Tapping reload here runs getData through the listener set in initAllWidget.
        loadingReloadNodataView.setShowReload(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause, so the tracked page time covers
        // only the period the screen is in front.
        MobclickAgent.onPageStart("我的任务界面"); //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的任务界面");
    }
}
