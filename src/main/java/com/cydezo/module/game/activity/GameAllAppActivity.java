/*
 * Shows the full game list: initAllWidget finds the RecyclerView and asks the presenter to load,
 * and showGameList, the GameListView callback, attaches a GameCenterAdapter built from the model's
 * list.
 */
package com.cydezo.module.game.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.module.game.R;
import com.cydezo.module.game.adapter.GameCenterAdapter;
import com.cydezo.module.game.contract.GameListView;
import com.cydezo.module.game.model.GameListModel;
import com.cydezo.module.game.presenter.GameListPresenter;

@Route(
    path = "/game/all/app"
)
public class GameAllAppActivity extends BaseCommActivity<GameListPresenter> implements GameListView {
    public static ChangeQuickRedirect changeQuickRedirect;
    RecyclerView recyclerView;
    private GameCenterAdapter adapter;

    public GameAllAppActivity() {
    }

    public int getLayoutId() {
        return R.layout.module_game_activity_all_app;
    }

    /**
     * Uses the presenter held by BaseCommActivity; the view lookup comes first so showGameList has
     * a RecyclerView to attach to.
     */
    public void initAllWidget() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6627, new Class[0], Void.TYPE).isSupported) {
            this.recyclerView = (RecyclerView)this.findViewById(R.id.all_app_list);
            this.presenter.loadGameList();
        }
    }

    /**
     * Creates the adapter from the first model only, passing 2 as its second argument; later calls
     * reattach that same adapter and install a fresh LinearLayoutManager each time.
     */
    public void showGameList(GameListModel model) {
        if(!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 6628, new Class[]{GameListModel.class}, Void.TYPE).isSupported) {
            if(this.adapter == null) {
                this.adapter = new GameCenterAdapter(model.getList(), 2);
            }

            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    public void clickView(View view) {
    }

    public void showLoading() {
    }
}
