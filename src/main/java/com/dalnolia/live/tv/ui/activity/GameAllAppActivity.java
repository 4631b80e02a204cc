/*
 * Lists game apps. It binds its views, asks the presenter to load data, and shows the result in a
 * vertical RecyclerView through GameAppAdapter when showGameList is called back.
 */
package com.dalnolia.live.tv.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.GameAppAdapter;
import com.dalnolia.live.tv.model.GameListModel;
import com.dalnolia.live.tv.presenter.GameAllAppPresenter;
import com.dalnolia.live.tv.view.GameAppListView;

public class GameAllAppActivity extends BaseCommActivity<GameAllAppPresenter> implements GameAppListView{
    @BindView(R.id.all_app_list)
    RecyclerView mAllAppList;
    private GameAppAdapter appAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_app;
    }

    @Override
    protected void initAllWidget() {
        // The views are bound once the layout is set, before they are used below.
        butterknife.ButterKnife.bind(this);
        presenter.loadData();
    }

    @Override
    protected void clickView(View v) {

    }

    @Override
    public void showGameList(GameListModel gameListModel) {
        // The adapter is built from the first call's list only. Later calls reattach that same
        // adapter and set a new layout manager each time.
        if(appAdapter == null){

            appAdapter = new GameAppAdapter(gameListModel.getList(),2);
        }
        mAllAppList.setAdapter(appAdapter);
        mAllAppList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void dismissLoading() {

    }
}
