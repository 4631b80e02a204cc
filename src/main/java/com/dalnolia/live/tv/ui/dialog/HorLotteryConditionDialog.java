/*
 * Dialog fragment pinned to the right edge, 375dp wide and full height, for picking one range
 * option and one time option from two lists passed in its arguments. onCreateView reads those
 * arguments, maps the saved time value to its index in the time list and builds both
 * ConditionAdapters. Each selection is reported to the ConditionChangeListener right away. When
 * the time adapter reports onConfirm, a LotteryCustomTimeDialog opens and its value is written
 * into the time list. On dismissal the chosen labels are joined into text for the ResultListener,
 * so both listeners must be set before the user picks anything or the dialog closes.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;
import com.cydezo.biz.lottery.adapter.ConditionAdapter;
import com.dalnolia.live.tv.ui.widgets.bugfixview.FullyLinearLayoutManager;
import com.cydezo.lib.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class HorLotteryConditionDialog extends AppCompatDialogFragment {
    Unbinder unbinder;
    private ConditionChangeListener conditionListener;
    private int conditionType;
    private List<String> rangeOptions = new ArrayList<>();
    private List<String> timeOptions = new ArrayList<>();
    private ConditionAdapter rangeAdapter;
    private ConditionAdapter timeAdapter;

    /**
     * Index into rangeOptions; stays at 1 unless the arguments carry lottery_condition_range.
     */
    private int selectedRange = 1;
    /**
     * Index into timeOptions, not a number of minutes; replaced in onCreateView when a list entry
     * equals the saved minutes.
     */
    private int selectedTime = 3;

    private ResultListener resultListener;
    private LotteryCustomTimeDialog customTimeDialog;

    @Override
    public void onStart() {
        super.onStart();
        // The window settings are applied in onStart, when the dialog and its window exist; a
        // dimAmount of 0 leaves the content behind undimmed.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setWindowAnimations(com.dalnolia.live.tv.R.style.BottomToTopAnim);

        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.dimAmount = 0f;
        p.width = DimenUtil.dp2px(375.0F);    //宽度
        p.height = WindowManager.LayoutParams.MATCH_PARENT;    //高度
        p.gravity = Gravity.RIGHT;

        window.setAttributes(p);     //设置生效
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_hor_lottery_condition_layout, container, true);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // getArguments and both string lists are used without checks, so they must be supplied;
        // with a conditionType other than 1 or 2, onDismiss reports nothing.
        conditionType = bundle.getInt("lottery_condition", 0);
        selectedRange = bundle.getInt("lottery_condition_range", 1);
        rangeOptions = bundle.getStringArrayList("lottery_condition_range_data");
        timeOptions = bundle.getStringArrayList("lottery_condition_time_data");
        int savedTime = bundle.getInt("lottery_condition_time", 3);
        // Matches the saved minutes against the list text: with options ["1","3","5"] and a saved
        // value of 3, selectedTime becomes 1. With no match the default index 3 stays, and if
        // several entries match, the last one wins.
        for (int i = 0; i < timeOptions.size(); i++) {
            String time = timeOptions.get(i);
            if (time.equals("" + savedTime)) {
                selectedTime = i;
            }
        }
        setupViews();
        return view;
    }

    private void setupViews() {

        // Type 2 hides the time list, and onDismiss then reports only the range label.
        if (conditionType == 2) {
            mVerlotteryConditionTime.setVisibility(View.GONE);
        }

        mVerlotteryonditionTopbar.setLeftClickListener(view -> dismiss());

        // Adapters are reused if the view is created again, and the current selection is applied
        // to them again below.
        if (rangeAdapter == null) {
            rangeAdapter = new ConditionAdapter(rangeOptions, 1, selectedRange);
        }
        rangeAdapter.setSelectedIndex(selectedRange);
        mVerlotteryConditionRange.setAdapter(rangeAdapter);
        mVerlotteryConditionRange.setLayoutManager(new FullyLinearLayoutManager(getContext()));

        if (timeAdapter == null) {
            timeAdapter = new ConditionAdapter(timeOptions, 2, selectedTime);
        }

        timeAdapter.setSelectedIndex(selectedTime);
        mVerlotteryConditionTime.setAdapter(timeAdapter);
        mVerlotteryConditionTime.setLayoutManager(new FullyLinearLayoutManager(getContext()));

        rangeAdapter.setListener(new ConditionAdapter.ConditionListener() {
            @Override
            public void onSelect(int position) {
                // The index is stored so onDismiss can look up its label, and the
                // ConditionChangeListener gets the same index.
                selectedRange = position;
                conditionListener.onRangeChanged(position);
            }

            @Override
            public void onConfirm() {

            }
        });

        timeAdapter.setListener(new ConditionAdapter.ConditionListener() {
            @Override
            public void onSelect(int position) {
                // The time text is parsed as minutes. If it is "10", 10 is reported and
                // selectedTime becomes position. If parsing throws, the assignment is skipped,
                // selectedTime becomes 1 and 5 is reported.
                int time = 5;
                try {
                    String timeStr = timeOptions.get(position);
                    time = Integer.parseInt(timeStr);
                    selectedTime = position;
                } catch (Exception e) {
                    selectedTime = 1;
                    time = 5;
                }
                conditionListener.onTimeChanged(time);
            }

            @Override
            public void onConfirm() {
                // One custom-time dialog is reused, and show is called only while its getDialog()
                // returns null, so an instance that is already showing is not added twice.
                if (customTimeDialog == null) {
                    customTimeDialog = new LotteryCustomTimeDialog();
                }
                if (customTimeDialog.getDialog() == null) {
                    customTimeDialog.show(getActivity().getSupportFragmentManager(), "");
                }
                // The listener is set again on every confirm, replacing the one from the previous
                // call.
                customTimeDialog.setListener(new LotteryCustomTimeDialog.Listener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(int time) {
                        // The custom value goes into the slot before the last entry. With 7 or
                        // fewer entries it is inserted there and the list grows by one; with more
                        // than 7 it overwrites that slot. For a list that starts with 7 entries,
                        // the value lands at index 6 both times, matching the fixed selection
                        // below.
                        if (timeOptions.size() > 7) {
                            timeOptions.set(timeOptions.size() - 2, time + "");
                        } else {
                            timeOptions.add(timeOptions.size() - 1, time + "");
                        }
                        timeAdapter.setSelectedIndex(6);
                        selectedTime = 6;
                        conditionListener.onTimeChanged(time);
                    }

                    @Override
                    public void onDismiss2() {
                        // Dropping the reference makes the next confirm create a fresh custom-time
                        // dialog.
                        if (customTimeDialog != null) {
                            customTimeDialog = null;
                        }
                    }
                });
            }
        });
    }

    @BindView(R.id.verlottery_condition_topbar)
    TopBar mVerlotteryonditionTopbar;
    @BindView(R.id.verlottery_condition_range)
    RecyclerView mVerlotteryConditionRange;
    @BindView(R.id.verlottery_condition_time)
    RecyclerView mVerlotteryConditionTime;

    /**
     * Builds the result from the selected indices: type 2 gives the range label alone, and type 1
     * gives range label, space, time text and 分钟. For example, range "A" with time "5" gives "A
     * 5分钟".
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (conditionType == 2)
            resultListener.onResult(rangeOptions.get(selectedRange));
        else if (conditionType == 1) {
            resultListener.onResult(rangeOptions.get(selectedRange) + " " + timeOptions.get(selectedTime) + "分钟");
        }
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setConditionListener(ConditionChangeListener conditionListener) {
        this.conditionListener = conditionListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases ButterKnife's references to the destroyed views, which this fragment would
        // otherwise keep.
        unbinder.unbind();
    }

    /**
     * onRangeChanged receives a list index; onTimeChanged receives minutes parsed from the list or
     * taken from the custom-time dialog.
     */
    public interface ConditionChangeListener {
        void onRangeChanged(int position);

        void onTimeChanged(int time);
    }

    /**
     * Receives the summary text built in onDismiss.
     */
    public interface ResultListener {
        void onResult(String result);
    }
}
