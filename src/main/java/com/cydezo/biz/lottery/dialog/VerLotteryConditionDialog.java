/*
 * Lets the user pick a lottery range and, unless the condition type is 2, a duration in minutes
 * from two lists, then reports the picks when the dialog closes. The arguments supply both option
 * lists, the condition type and the initial choices. onCreateView turns these into list indices,
 * and initViews binds one ConditionAdapter to each RecyclerView. Each tap updates the stored index
 * and is reported at once through SelectionListener, while onDismiss builds a single summary
 * string for ResultListener. Both listeners are called without null checks, so callers set them
 * before the dialog is shown.
 */
package com.cydezo.biz.lottery.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cydezo.biz.live.R;
import com.cydezo.biz.lottery.adapter.ConditionAdapter;
import com.cydezo.lib.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖设置的对话框
 */
public class VerLotteryConditionDialog extends AppCompatDialogFragment {

    TopBar topBar;
    RecyclerView rangeList;
    RecyclerView timeList;

    private List<String> rangeData = new ArrayList<>();
    private List<String> timeData = new ArrayList<>();

    private LotteryCustomTimeDialog customTimeDialog;

    /**
     * Positions into rangeData and timeData. The defaults are replaced from the arguments in
     * onCreateView, updated by the adapter callbacks, and read in onDismiss to build the summary.
     */
    private int rangeSelection = 1;
    private int timeSelection = 3;


    private ConditionAdapter rangeAdapter;
    private ConditionAdapter timeAdapter;

    /**
     * Read from the arguments. With 1, onDismiss reports range and time; with 2 it reports the
     * range only; with any other value it reports nothing.
     */
    private int conditionType;            //为 2 时隐藏时间选择

    private ResultListener resultListener;    //监听关闭
    private SelectionListener selectionListener;  //监听选择

    //butter knife Unbinder
    Unbinder unbinder;

    @Override
    public void onStart() {
        super.onStart();
        // Touching outside closes the dialog, which still runs onDismiss and so still reports the
        // result.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full-screen window anchored to the bottom with no dimming behind it, so it slides up
        // using the BottomToTopAnim style.
        params.dimAmount = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.biz_lottery_dialog_ver_condition_layout, container, true);
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        // getArguments is dereferenced directly, and the loop below and the adapters need both
        // string lists, so the dialog must be created with these keys set.
        conditionType = bundle.getInt("lottery_condition", 0);
        rangeSelection = bundle.getInt("lottery_condition_range", 1);
        rangeData = bundle.getStringArrayList("lottery_condition_range_data");
        timeData = bundle.getStringArrayList("lottery_condition_time_data");
        int selectedTime = bundle.getInt("lottery_condition_time", 3);
        // Maps the stored minute value to its list position by string match, e.g. 10 matches the
        // entry "10". With no match, timeSelection keeps its previous value (3 at first); with
        // duplicate entries, the last match wins.
        for (int i = 0; i < timeData.size(); i++) {
            if (timeData.get(i).equals(selectedTime + "")) {
                timeSelection = i;
            }
        }
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        topBar = (TopBar) rootView.findViewById(R.id.verlottery_condition_topbar);
        rangeList = (RecyclerView) rootView.findViewById(R.id.verlottery_condition_range);
        timeList = (RecyclerView) rootView.findViewById(R.id.verlottery_condition_time);
        if (conditionType == 2) {
            timeList.setVisibility(View.GONE);
        }
        topBar.setLeftClickListener(this::onCloseClick);


        // The adapters outlive a view rebuild on the same fragment instance, so they are created
        // once and only their selection is reapplied.
        if (rangeAdapter == null) {
            rangeAdapter = new ConditionAdapter(rangeData, 1, rangeSelection);
        }
        rangeAdapter.setSelectedIndex(rangeSelection);
        rangeList.setAdapter(rangeAdapter);
        rangeList.setLayoutManager(new LinearLayoutManager(getContext()));

        if (timeAdapter == null) {
            timeAdapter = new ConditionAdapter(timeData, 2, timeSelection);
        }
        timeAdapter.setSelectedIndex(timeSelection);
        timeList.setAdapter(timeAdapter);
        timeList.setLayoutManager(new LinearLayoutManager(getContext()));

        rangeAdapter.setListener(new ConditionAdapter.ConditionListener() {
            @Override
            public void onSelect(int position) {
                rangeSelection = position;
                selectionListener.onRangeChanged(position);
            }

            @Override
            public void onConfirm() {

            }
        });

        timeAdapter.setListener(new ConditionAdapter.ConditionListener() {
            @Override
            public void onSelect(int position) {
                // An entry that does not parse as an integer falls back to index 1 and 5 minutes
                // before the change is reported.
                int time = 5;
                try {
                    time = Integer.parseInt(timeData.get(position));
                    timeSelection = position;
                } catch (Exception e) {
                    timeSelection = 1;
                    time = 5;
                }
                selectionListener.onTimeChanged(time);
            }

            @Override
            public void onConfirm() {
                // The custom time dialog is reused and only shown when it has no live dialog, so
                // repeated confirms do not stack copies. Its listener is replaced on each confirm.
                if (customTimeDialog == null) {
                    customTimeDialog = new LotteryCustomTimeDialog();
                }
                if (customTimeDialog.getDialog() == null) {
                    customTimeDialog.show(getActivity().getSupportFragmentManager(), "");
                }
                customTimeDialog.setListener(new LotteryCustomTimeDialog.CustomTimeListener() {
                    @Override
                    public void onDismissed() {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(int time) {
                        // Puts the custom value just before the last entry: a 7-entry list grows
                        // to 8 with the new value at index 6. Once the list holds more than 7
                        // entries, the value at index size-2 (again 6 for 8 entries) is
                        // overwritten, which is why index 6 is selected below.
                        if (timeData.size() > 7) {
                            timeData.set(timeData.size() - 2, time + "");
                        } else {
                            timeData.add(timeData.size() - 1, time + "");
                        }
                        timeAdapter.setSelectedIndex(6);
                        timeSelection = 6;
                        selectionListener.onTimeChanged(time);
                    }
                });
            }
        });


    }

    /**
     * 关闭对话框
     */
    final void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // For type 1, a range entry "A" and a time entry "10" give "A 10分钟".
        if (conditionType == 2) {
            resultListener.onConditionConfirmed(rangeData.get(rangeSelection));
        } else if (conditionType == 1) {
            resultListener.onConditionConfirmed(rangeData.get(rangeSelection) + " " + timeData.get(timeSelection) + "分钟");
        }

    }

    /**
     * 选择范围变化的回调
     */
    public interface SelectionListener {
        /**
         * 时间选择变化
         */
        void onTimeChanged(int time);

        /**
         * 抽奖范围选择变化
         */
        void onRangeChanged(int selection);
    }

    /**
     * 对话框关闭时的回调
     */
    public interface ResultListener {
        /**
         * 对话框关闭时的回调
         *
         * @param result 设置项的结果
         */
        void onConditionConfirmed(String result);
    }

    //————————————————————————————————————————————————————————————————————————————————
    // region: 监听
    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }
    // endregion
    //————————————————————————————————————————————————————————————————————————————————
}
