/*
 * Bottom dialog that lets the user pick one category from a wheel and sends the choice out as an
 * app-wide intent. initDialogViews wires the wheel to a PushPickLayoutAdapter over the given list.
 * As the wheel turns, mCurrentIndex and the adapter's selected position are kept equal, and the
 * scroll listeners recolor the item text. On confirm, the category at mCurrentIndex goes out
 * through BroadcastHelper as the "SORT_MODEL" extra of a "BROARD_SELECT_SORT" intent, and the
 * dialog closes. Cancel only closes it.
 */
package com.obrora;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.api.wheel.widget.OnWheelChangedListener;
import com.base.api.wheel.widget.OnWheelScrollListener;
import com.base.api.wheel.widget.WheelView;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.PushPickLayoutAdapter;
import com.dalnolia.live.tv.model.CategoryDataModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.dialog.BaseBottomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class PickLayoutDialog extends BaseBottomDialog implements View.OnClickListener {


    /**
     * Categories behind the wheel; wheel positions index straight into this list, both in the
     * adapter and on confirm.
     */
    private List<CategoryDataModel> list;


    public PickLayoutDialog(Context context, List<CategoryDataModel> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected void afterDialogViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                HashMap<String, String> titleMap = new HashMap<String, String>();
                titleMap.put("直播前设置", "选择分类");
                MobclickAgent.onEvent(getContext(), "9_set_before_broadcast",titleMap);
                LoggerManager.onClick("broadcast_setting","classify_edit");
                LogUtils.debug("--mCurrentIndex:"+mCurrentIndex);
                // mCurrentIndex stays 0 until the wheel reports a change, so confirming without
                // scrolling sends the first category; the list needs at least one entry here.
                CategoryDataModel model = list.get(mCurrentIndex);
                Intent intent = new Intent("BROARD_SELECT_SORT");
                intent.putExtra("SORT_MODEL", model);
                BroadcastHelper.sendIntent(intent);
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gag_time;
    }

    WheelView mWv;

    /**
     * Position last reported by the wheel's change listener, starting at the int default of 0.
     */
    int mCurrentIndex;
    @Override
    protected void initDialogViews() {

        mWv = (WheelView) findViewById(R.id.wv);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        mAdapter = new PushPickLayoutAdapter(getContext(), list);
        mWv.setViewAdapter(mAdapter);

        // Each change updates both the index read on confirm and the adapter's highlighted
        // position, so the two never drift apart.
        mWv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mCurrentIndex = newValue;
                mAdapter.setSelectPosition(newValue);
            }
        });

        mWv.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                // When scrolling begins, every item currently laid out in the wheel is drawn in
                // the unselected color.
                ViewGroup viewGroup = wheel.getItemsLayout();
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    setItemTextColor(viewGroup.getChildAt(i), false);
                }

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                ViewGroup viewGroup = wheel.getItemsLayout();
                // Looks up the child whose view id equals mCurrentIndex; if none matches,
                // findViewById returns null and setItemTextColor does nothing, leaving every item
                // in the unselected color.
                setItemTextColor(viewGroup.findViewById(mCurrentIndex), true);
            }
        });

    }

    /**
     * Recolors the tv_time TextView inside an item view: text_01 when selected, text_02 otherwise.
     * A null item view is ignored, but a non-null one must contain tv_time.
     */
    public void setItemTextColor(View textView, boolean isSelect) {
        if (textView == null) {
            return;
        }
        TextView tv = (TextView) textView.findViewById(R.id.tv_time);
        if (isSelect) {
            tv.setTextColor(getContext().getResources().getColor(R.color.text_01));
        } else {
            tv.setTextColor(getContext().getResources().getColor(R.color.text_02));
        }
    }


    PushPickLayoutAdapter mAdapter;
}
