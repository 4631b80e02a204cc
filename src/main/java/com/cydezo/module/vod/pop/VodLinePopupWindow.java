/*
 * Popup for choosing a playback line. setData rebuilds two radio groups: the top one holds a
 * single fixed "主线路" button, and the bottom one holds one button per entry in the model's data
 * list. Checking a bottom button reports its list index through LineChangeListener, stores it in
 * mCurrentQuality, rebuilds the bottom row so that index stays checked, and dismisses the popup.
 * initView must run before setData, because setData clears the groups that initView finds. Tapping
 * anywhere on the content view also dismisses.
 */
package com.cydezo.module.vod.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.model.VodPlaysrcModel;

import java.util.List;

public class VodLinePopupWindow extends BasePopupDialog {
    private LineChangeListener mLineChangeListener;
    private static final String TAG = VodLinePopupWindow.class.getSimpleName();
    private RadioGroup mRgTop;
    private RadioGroup mRgBottom;
    /**
     * Index into the model's list of the last picked line. It starts at 0 and is kept across
     * setData calls.
     */
    private int mCurrentQuality = 0;

    /**
     * @param context 上下文对象
     * @param parent  这里主要需要获取当前的activity的rootView
     */
    public VodLinePopupWindow(Context context, View parent) {
        super(context, parent);
    }

    @Override
    public int getContentId() {
        return R.layout.view_video_line_select;
    }

    @Override
    public void initView(View contentView) {
        mRgTop = contentView.findViewById(R.id.rg_top);
        mRgBottom = contentView.findViewById(R.id.rg_bottom);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getAnimTypeId() {
        return R.style.anim_line_select_pop;
    }

    public void setData(VodPlaysrcModel vodPlaysrcModel) {
        mRgTop.removeAllViews();
        mRgBottom.removeAllViews();

        int defaultLine = 0;
        Logger.log(TAG, "默认的线路是：" + "defaultLine == " + defaultLine);

        // The loop runs exactly once, so the top group always has one button, and with defaultLine
        // 0 that button is always checked.
        for (int i = 0; i < 1; i++) {
            RadioButton rb = new RadioButton(getContext());
            rb.setPadding(45, 8, 45, 8);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, DensityUtil.dp2px(getContext(), 15), 0);     // 间隔
            rb.setLayoutParams(params);
            rb.setText("主线路");
            rb.setTextColor(getContext().getResources().getColorStateList(R.color.selector_text_line_select));
            rb.setButtonDrawable(null);
            rb.setBackgroundResource(R.drawable.selector_item_line_select);
            mRgTop.addView(rb);
            if (i == defaultLine) {
                rb.setChecked(true);
            }
        }
        refreshBottomView(vodPlaysrcModel, defaultLine);
    }

    private void refreshBottomView(final VodPlaysrcModel vodPlaysrcModel, final int defaultLine) {
        // A null model leaves the bottom group empty, since setData has already cleared it.
        if (vodPlaysrcModel == null)
            return;

        mRgBottom.removeAllViews();

        final List<VodPlaysrcModel.DataBean.ListBean> models = vodPlaysrcModel.data.list;
        int size = models.size();
        for (int i = 0; i < size; i++) {
            final int line = i;
            RadioButton rb = new RadioButton(getContext());
            rb.setText(models.get(i).name);
            rb.setTextColor(getContext().getResources().getColorStateList(R.color.selector_text_line_select));
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, DensityUtil.dp2px(getContext(), 15), 0);     // 间隔
            rb.setLayoutParams(params);
            rb.setPadding(60, 8, 60, 8);
            rb.setButtonDrawable(null);
            rb.setBackgroundResource(R.drawable.selector_item_line_select);
            // Inserting at index 0 reverses the order on screen. For list [A, B, C] the group
            // shows C, B, A, while each button still reports its list index; tapping C sends 2.
            mRgBottom.addView(rb, 0);
            // Checked state is set before the change listener is attached, so building the row
            // never fires lineChange. A list with a single entry gets checked even when
            // mCurrentQuality points elsewhere.
            if (mCurrentQuality == i) {
                rb.setChecked(true);
            } else {
                if (size == 1) {
                    rb.setChecked(true);
                }
            }
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (mLineChangeListener != null) {
                            mLineChangeListener.lineChange(line);
                            mCurrentQuality = line;
                            refreshBottomView(vodPlaysrcModel, mCurrentQuality);
                        }
                    }
                    dismiss();
                }
            });
        }
    }

    public void setOnLineChangeListener(LineChangeListener listener) {
        mLineChangeListener = listener;
    }

    public interface LineChangeListener {
        void lineChange(int position);
    }

    @Override
    public int getBackgroundColor() {
        return 0xcc000000;
    }
}
