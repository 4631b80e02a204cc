/*
 * Shows the full list of H5 games. initAllWidget binds the views and asks the presenter for the
 * games, and the presenter answers through showGameList. Each row reports taps back to this
 * activity. The row's button opens the game page after a network check, and a tap elsewhere on the
 * row opens the game's detail page.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.GameH5Adapter;
import com.dalnolia.live.tv.model.GameCenterModel;
import com.dalnolia.live.tv.model.GameListModel;
import com.dalnolia.live.tv.presenter.GameAllH5Presenter;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.dalnolia.live.tv.utils.DimenUtils;
import com.dalnolia.live.tv.view.GameAllH5View;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import com.cydezo.biz.strategy.WebUrls;

/**
 * 全部H5游戏 页面
 */

public class GameAllH5Activity extends BaseCommActivity<GameAllH5Presenter> implements GameH5Adapter.ItemClickListener, GameAllH5View {

    @BindView(R.id.all_h5_list)
    RecyclerView mAllH5List;
    /**
     * Created on the first showGameList call and kept for later calls.
     */
    private GameH5Adapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_h5;
    }

    @Override
    protected void initAllWidget() {
        // The views are bound once the layout is set, before they are used below.
        butterknife.ButterKnife.bind(this);
        // The list stays empty until the presenter calls showGameList.
        presenter.loadGames();

    }

    @Override
    protected void clickView(View view) {

    }

    @OnClick(R.id.all_h5_backimg)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showGameList(GameListModel game) {
        // Later calls reuse the adapter built from the first list; only the adapter, layout
        // manager and listener are attached again.
        if (null == adapter){
            adapter = new GameH5Adapter(game.getList(),2);
        }
        mAllH5List.setAdapter(adapter);
        mAllH5List.setLayoutManager(new LinearLayoutManager(GameAllH5Activity.this));
        // Registers this activity, so taps on a row call onButtonClick or onLayoutClick.
        adapter.setListener(this);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onButtonClick(GameCenterModel.GameBean game, int index) {
        openGameH5(game);
    }

    /**
     * 打开H5游戏
     */
    private void openGameH5(GameCenterModel.GameBean game){
        //网络检测
        if (NetworkUtil.isNetAvailable(GameAllH5Activity.this)){
            Bundle bundle = new Bundle();
            // The game address is built from the game's url and click source, then encoded and
            // appended to the frame page address that H5GameActivity receives under "web".
            String url = UrlUtils.buildGameUrl(game.getUrl(),game.getClick_from(),GameAllH5Activity.this);
            bundle.putString("web", WebUrls.BootUrls.GAME_FRAME_URL + DimenUtils.encode(url));
            bundle.putInt("logger_type",7);
            to(H5GameActivity.class,bundle);
            // The open is reported only after the page has been started; with no network neither
            // happens and only a toast is shown.
            presenter.reportGameOpen(game.getId());//打开游戏的统计接口
        }else{
            toast(getString(R.string.game_no_net));
        }
    }

    @Override
    public void onLayoutClick(GameCenterModel.GameBean game, int index) {
        Intent intent = new Intent();
        intent.putExtra("title",game.getTitle());
        intent.putExtra("game_bean",game);
        // The detail page is addressed by game id in the query string, e.g. a game with id 12
        // gives the detail address followed by "?gameId=12".
        intent.putExtra("web",WebUrls.BootUrls.GAME_DETAIL_URL+"?gameId="+game.getId());
        intent.setClass(this, VerGameDetailWebActivity.class);
        startActivity(intent);
    }
}
