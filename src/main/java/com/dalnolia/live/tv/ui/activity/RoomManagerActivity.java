/*
 * Switches room management between a live list and a free list. Each tab click is logged and asks
 * the presenter for the matching content with a boolean, and changeState, reached through
 * IManagerRoomView, marks exactly one tab as selected. The back text finishes the activity.
 */
package com.dalnolia.live.tv.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.RoomManagerPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.live.Constants;
import com.dalnolia.live.tv.view.IManagerRoomView;

public class RoomManagerActivity extends BaseCommActivity<RoomManagerPresenter> implements Constants, IManagerRoomView {
    /**
     * true requests the live view and false the free one, the same meaning changeState receives.
     */
    private static final boolean ROOM_LIVE = true;
    private static final boolean ROOM_FREE = false;
    private FrameLayout mManager_frame;
    private TextView mManager_free, mManager_live, mManager_back;

    @Override
    protected Class<RoomManagerPresenter> getPsClass() {
        return RoomManagerPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_manager;
    }

    @Override
    protected void initAllWidget() {
        mManager_frame = (FrameLayout) findViewById(R.id.room_manager_frame);
        mManager_free = (TextView) findViewById(R.id.room_manager_free);
        mManager_live = (TextView) findViewById(R.id.room_manager_live);
        mManager_back = (TextView) findViewById(R.id.txt_btn_back);
        mManager_free.setOnClickListener(this);
        mManager_live.setOnClickListener(this);
        mManager_back.setOnClickListener(this);

    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.txt_btn_back:
                finish();
                break;

            case R.id.room_manager_live:
                LoggerManager.onClick("manager", "live");
                presenter.intoFragment(ROOM_LIVE);
                break;
            case R.id.room_manager_free:
                // The free tab is logged under the name "closed".
                LoggerManager.onClick("manager", "closed");
                presenter.intoFragment(ROOM_FREE);
                break;
        }
    }

    @Override
    public void changeState(boolean manager_state) {
        // Both views are set on every call, so exactly one stays highlighted whichever state
        // arrives.
        if (manager_state) {
            mManager_live.setSelected(true);
            mManager_free.setSelected(false);
        } else {
            mManager_free.setSelected(true);
            mManager_live.setSelected(false);
        }
    }
}
