/*
 * Bottom dialog that lets the viewer pick a gag duration from a wheel and sends the gag request.
 * NewGagDialog creates it with room, nick, uid and itself. The wheel's change listener keeps
 * mCurrentIndex in step, and confirming maps that index into mTimes, posts a GagReqMsg through the
 * activity's presenter, then dismisses both dialogs. Scroll listeners grey every row while
 * scrolling and colour the selected row when scrolling stops.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.base.api.wheel.widget.OnWheelChangedListener;
import com.base.api.wheel.widget.OnWheelScrollListener;
import com.base.api.wheel.widget.WheelView;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.GagTimeAdapter;
import com.dalnolia.live.tv.msg.GagReqMsg;
import com.dalnolia.live.tv.msg.GagResMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 禁言时间Dialog
 */
public class NewGagTimeDialog extends BaseBottomDialog implements View.OnClickListener {

    WheelView mWv;
    GagTimeAdapter mAdapter;

    /**
     * Seconds, index-aligned with the labels in initDialogViews: 900 is 15 minutes, 3600 one hour,
     * 10800 three hours, 86400 one day, 604800 seven days, and the last entry pairs with the last
     * label. A new entry needs a label at the same index.
     */
    long[] mTimes = {900, 60 * 60, 60 * 60 * 3, 60 * 60 * 24, 60 * 60 * 24 * 7, 693792000L};

    /**
     * Starts at 0, so confirming without scrolling sends 900 seconds.
     */
    int mCurrentIndex;

    BaseCommActivity mActivity;

    String mRoomId, mNick, mUid;

    NewGagDialog mDialog;

    public NewGagTimeDialog(BaseCommActivity activity, String mRoomId, String nick, String uid, NewGagDialog dialog) {
        super(activity);

        mActivity = activity;

        this.mRoomId = mRoomId;

        this.mNick = nick;

        this.mUid = uid;

        this.mDialog = dialog;
    }

    @Override
    protected void afterDialogViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gag_time;
    }

    @Override
    protected void initDialogViews() {
        mWv = (WheelView) findViewById(R.id.wv);

        TextView tvDesc = (TextView) findViewById(R.id.tv_title);
        tvDesc.setText("禁言" + mNick);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        List<String> list = new ArrayList<>();
        list.add("15分钟");
        list.add("1小时");
        list.add("3小时");
        list.add("1天");
        list.add("7天");
        list.add("到2038年");

        mAdapter = new GagTimeAdapter(mActivity, list);

        mWv.setViewAdapter(mAdapter);

        mWv.addChangingListener(new OnWheelChangedListener() {
            // Keeps both the index read on confirm and the adapter's highlighted position in step
            // with the wheel.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mCurrentIndex = newValue;
                mAdapter.setSelectPosition(newValue);
            }
        });
        mWv.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                ViewGroup linearLayout = wheel.getItemsLayout();
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    setItemTextColor(linearLayout.getChildAt(i), false);
                }
            }

            public void onScrollingFinished(WheelView wheel) {
                ViewGroup linearLayout = wheel.getItemsLayout();
                // Treats mCurrentIndex as a view id within the items layout; when no child has
                // that id, setItemTextColor gets null and does nothing.
                View view = linearLayout.findViewById(mCurrentIndex);
                setItemTextColor(view, true);
            }
        });
    }

    public void setItemTextColor(View v, boolean bl) {
        if (v == null) {
            return;
        }
        // true applies main_red to the row's tv_time text, and false applies text_02.
        TextView tv = (TextView) v.findViewById(R.id.tv_time);
        if (bl) {
            tv.setTextColor(mActivity.getResources().getColor(R.color.main_red));
        } else {
            tv.setTextColor(mActivity.getResources().getColor(R.color.text_02));
        }
    }

    private void gag(long time) {
        GagReqMsg msg = new GagReqMsg(mRoomId, mNick, time, mUid);
        // Response message carries code 4105 and the nick; the cast requires a BaseCommPresenter.
        GagResMsg resMsg = new GagResMsg(4105, mNick);
        ((com.base.presenter.BaseCommPresenter) mActivity.getPresenter()).sendHttpPostJson(msg, resMsg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                LogUtils.debug("--mCurrentIndex:" + mCurrentIndex);
                // Example: index 3 sends 86400. The parent NewGagDialog is dismissed too, so no
                // dialog stays open afterwards.
                gag(mTimes[mCurrentIndex]);
                mDialog.dismiss();
                dismiss();
                break;
        }
    }
}
