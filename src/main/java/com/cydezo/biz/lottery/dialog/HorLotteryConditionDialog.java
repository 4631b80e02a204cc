/*
 * Shows a full-height side panel pinned to the right with two choice lists, one for range and one
 * for folding time, filled from the fragment arguments. Each tap stores the chosen index and
 * passes it straight to the ConditionPresenter. The time list's confirm action opens a
 * LotteryCustomTimeDialog, and the value entered there is written into the time options. When the
 * panel is dismissed, the chosen range, plus the time for type 1, is reported as one string to the
 * ConditionListener. Both setters must be called before the panel is used, because the callbacks
 * use those fields without checking them.
 */
package com.cydezo.biz.lottery.dialog;

import android.content.DialogInterface;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cydezo.biz.live.R;
import com.cydezo.biz.lottery.adapter.ConditionAdapter;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.widget.bugfixview.FullyLinearLayoutManager;
import com.cydezo.lib.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.List;

public class HorLotteryConditionDialog extends AppCompatDialogFragment {

    TopBar topBar;
    RecyclerView rangeList;
    RecyclerView timeList;
    Unbinder unbinder;
    private ConditionAdapter rangeAdapter;
    private ConditionAdapter timeAdapter;
    private List<String> rangeData = new ArrayList<>();
    private List<String> timeData = new ArrayList<>();
    private ConditionListener conditionListener;
    private ConditionPresenter conditionPresenter;
    private LotteryCustomTimeDialog customTimeDialog;
    /**
     * With 2, the time list is hidden and only the range is reported on dismiss. With 1, range and
     * time are reported together. Any other value reports nothing.
     */
    private int conditionType;
    private int rangeIndex = 1;
    /**
     * Stays at 3 when no time entry matches the folding-time argument.
     */
    private int timeIndex = 3;
    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams param = window.getAttributes();
        // Turns off dimming behind the panel and fixes its width at 375dp, converted to pixels.
        // The height is full and the panel is pinned to the right edge.
        param.dimAmount = 0.0f;
        param.width = DensityUtilsAliases.dp2px(375.0f);
        param.height = WindowManager.LayoutParams.MATCH_PARENT;
        param.gravity = Gravity.RIGHT;
        window.setAttributes(param);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_lottery_dialog_hor_condition_layout, container,true);
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // The arguments bundle must be present, and so must the time-data list, because its size
        // is read below without a check.
        conditionType = arguments.getInt("lottery_condition",0);
        rangeIndex = arguments.getInt("lottery_condition_range",1);
        rangeData = arguments.getStringArrayList("lottery_condition_range_data");
        timeData = arguments.getStringArrayList("lottery_condition_time_data");
        int foldingTime = arguments.getInt("lottery_condition_time",3);
        // Matches by string, so foldingTime 5 only matches the entry "5" and not "05". For
        // ["1","3","5"] with 5, timeIndex becomes 2. If entries repeat, the last match wins.
        for(int i=0; i < timeData.size(); i++){
            if(timeData.get(i).equals(""+foldingTime)){
                timeIndex = i;
            }
        }
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        topBar = (TopBar) view.findViewById(R.id.verlottery_condition_topbar);
        rangeList = (RecyclerView) view.findViewById(R.id.verlottery_condition_range);
        timeList = (RecyclerView) view.findViewById(R.id.verlottery_condition_time);
        if(conditionType == 2){
            timeList.setVisibility(View.GONE);
        }

        topBar.setLeftClickListener(v -> dismiss());
        // Adapters survive a recreated view and keep the index they were built with, so the
        // current selection is applied again just after.
        if(rangeAdapter == null){
            rangeAdapter = new ConditionAdapter(rangeData,1,rangeIndex);
        }
        rangeAdapter.setSelectedIndex(rangeIndex);
        rangeList.setAdapter(rangeAdapter);
        rangeList.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        if(timeAdapter == null){
            timeAdapter = new ConditionAdapter(timeData,2,timeIndex);
        }
        timeAdapter.setSelectedIndex(timeIndex);
        timeList.setAdapter(timeAdapter);
        timeList.setLayoutManager(new FullyLinearLayoutManager(getContext()));

        rangeAdapter.setListener(new ConditionAdapter.ConditionListener() {

            @Override
            public void onSelect(int selected) {
                rangeIndex = selected;
                conditionPresenter.onRangeSelected(selected);
            }

            @Override
            public void onConfirm() {

            }
        });

        timeAdapter.setListener(new ConditionAdapter.ConditionListener() {

            @Override
            public void onSelect(int selected) {
                int foldingTime;
                try {
                    // An entry that is not a number lands in the catch. That resets the selection
                    // to index 1 with a folding time of 5.
                    foldingTime = Integer.parseInt(timeData.get(selected));
                    timeIndex = selected;
                }catch (Exception e){
                    timeIndex = 1;
                    foldingTime = 5;
                }
                conditionPresenter.onTimeSelected(foldingTime);
            }

            @Override
            public void onConfirm() {
                // The existing dialog is reused and is only shown when it has no live Dialog,
                // which avoids stacking a second copy.
                if (customTimeDialog == null) {
                    customTimeDialog = new LotteryCustomTimeDialog();
                }
                if (customTimeDialog.getDialog() == null) {
                    customTimeDialog.show(getActivity().getSupportFragmentManager(), "");
                }
                customTimeDialog.setListener(new LotteryCustomTimeDialog.CustomTimeListener() {
                    @Override
                    public void onConfirm(int customTime) {
                        // With 7 options, the custom value is inserted before the last one, at
                        // index 6, and the list grows to 8. After that, size 8 is above 7, so
                        // later custom values replace index 6 in place. This is why index 6 is
                        // selected.
                        if (timeData.size() > 7) {
                            timeData.set(timeData.size() - 2, "" + customTime);
                        } else {
                            timeData.add(timeData.size() - 1, "" + customTime);
                        }
                        timeAdapter.setSelectedIndex(6);
                        timeIndex = 6;
                        conditionPresenter.onTimeSelected(customTime);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismissed() {
                        // Dropping the reference makes the next confirm build a fresh dialog.
                        if (customTimeDialog != null) {
                            customTimeDialog = null;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // For type 1 with range "A" and time "5", the reported string is "A 5" followed by the
        // minutes suffix.
        if(conditionType == 2){
            conditionListener.onConditionSelected(rangeData.get(rangeIndex));
        }else if(conditionType == 1){
            conditionListener.onConditionSelected(rangeData.get(rangeIndex)+" "+timeData.get(timeIndex)+"分钟");
        }
    }

    public void setConditionListener(ConditionListener conditionListener) {
        this.conditionListener = conditionListener;
    }

    public void setConditionPresenter(ConditionPresenter conditionPresenter) {
        this.conditionPresenter = conditionPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Receives the combined condition text once the panel closes.
     */
    public interface ConditionListener{
        void onConditionSelected(String condition);
    }

    /**
     * Receives each selection as it happens: the range as a list index, the time as a number of
     * minutes.
     */
    public interface ConditionPresenter{
        void onRangeSelected(int range);
        void onTimeSelected(int foldingTime);
    }
}
