/*
 * A landscape live fragment built on BaseLiveFragment. After the base widgets are bound, it finds
 * the HorScreenPlayController, forwards the presenter's room info to it, and recycles it when
 * destroyed.
 */
package com.dalnolia.live.tv.ui.live;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.presenter.HorLiveFragPresenter;
import com.dalnolia.live.tv.view.IHorLiveFragView;

public class HorLiveFragment extends BaseLiveFragment<HorLiveFragPresenter> implements IHorLiveFragView {
    @Override
    protected Class<HorLiveFragPresenter> getPsClass() {
        return HorLiveFragPresenter.class;
    }

    //播放控制器
    HorScreenPlayController playHorControler;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_hor_live;
    }

    @Override
    protected void clickView(View v) {

    }

    @Override
    protected void initAllWidget(View view) {
        // The base widgets are bound first, then the controller is looked up.
        super.initAllWidget(view);
        playHorControler = (HorScreenPlayController) view.findViewById(R.id.play_hor_controler);
    }

    @Override
    public void onReciver(String filter, Intent intent) {
        super.onReciver(filter, intent);
        if (TextUtils.isEmpty(filter)) {
        }
    }

    @Override
    public void setRoomInfoModel(RoomInfoModel info) {
        // The controller is bound in initAllWidget, so room info has to arrive after the widgets
        // are set up.
        playHorControler.setRoomInfoModel(info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is recycled after the base fragment's own teardown.
        playHorControler.recycler();

    }
}
