/*
 * Renders the items of one task group. Each row shows a name, a description and an icon loaded
 * through FrescoUtils. A status label's text, background, colour and click action depend on the
 * item's status. Clicks go back through IMyTaskView, either to open the task's redirect or to
 * claim its reward. The adapter keeps no state beyond the list and that view.
 */
package com.dalnolia.live.tv.ui.adapter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.TaskItemModel;
import com.dalnolia.live.tv.view.IMyTaskView;

import java.util.List;

/**
 * 我的任务 item rv adapter
 */

public class MyTaskItem_Recycler_Adapter extends RecyclerView.Adapter<MyTaskItem_Recycler_Adapter.MyTaskItemHolder> {

    /**
     * The list is kept as passed in. getItemCount reads its size directly, so it must not be null.
     */
    List<TaskItemModel> taskItemList;
    private IMyTaskView iMyTaskView;

    public MyTaskItem_Recycler_Adapter(List<TaskItemModel> taskItemList, IMyTaskView iMyTaskView) {
        this.taskItemList = taskItemList;
        this.iMyTaskView = iMyTaskView;
    }

    @Override
    public MyTaskItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mytask_adapter,parent,false);
        MyTaskItemHolder myTaskItemHolder = new MyTaskItemHolder(view);
        return myTaskItemHolder;
    }

    /**
     * position is final so the click listeners can capture it. At click time they read whatever
     * item then sits at that index.
     */
    @Override
    public void onBindViewHolder(MyTaskItemHolder myTaskItemHolder, final int position) {

        myTaskItemHolder.tvTaskTitle.setText(taskItemList.get(position).getName());
        myTaskItemHolder.tvTaskDesc.setText(taskItemList.get(position).getDesc());
        FrescoUtils.displayUrl(myTaskItemHolder.ivTaskIcon,taskItemList.get(position).getIcon()) ;
        // Colours are resolved through the activity's resources, which are reached via the view
        // interface.
        Resources res = iMyTaskView.getActivity().getResources();
        // This stays null unless a known status sets it, and the check after the switch then skips
        // the colour change.
        ColorStateList colorStateList = null;
        // Status 0 shows "未完成", and a click opens the task's redirect. Status 1 shows "未领取", and a
        // click claims the reward by task id. Status 2 shows "已完成" and clears any click action. Any
        // other value leaves the text, background and colour as they were.
        switch (taskItemList.get(position).getStatus()) {
            case 0:
                myTaskItemHolder.ivTaskStatus.setText("未完成");
                colorStateList = res.getColorStateList(R.color.gift_blue_35aaf6);
                myTaskItemHolder.ivTaskStatus.setBackgroundResource(R.drawable.task_status_undone);
                myTaskItemHolder.ivTaskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iMyTaskView.implicitStartActivity(taskItemList.get(position).getRedirect());
                    }
                });
                break;
            case 1:
                myTaskItemHolder.ivTaskStatus.setText("未领取");
                colorStateList = res.getColorStateList(R.color.task_status_get);
                myTaskItemHolder.ivTaskStatus.setBackgroundResource(R.drawable.task_status_get);
                myTaskItemHolder.ivTaskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iMyTaskView.getTaskReward(taskItemList.get(position).getTaskId());
                    }
                });
                break;
            case 2:
                myTaskItemHolder.ivTaskStatus.setText("已完成");
                colorStateList = res.getColorStateList(R.color.font_black3);
                myTaskItemHolder.ivTaskStatus.setBackgroundResource(R.drawable.task_status_complete);
                // Clearing the listener stops a recycled holder that last showed status 0 or 1
                // from still reacting to clicks.
                myTaskItemHolder.ivTaskStatus.setOnClickListener(null);
                break;
            // No listener is set or cleared here, so a recycled holder also keeps the click action
            // from its earlier bind.
            default:

                break;
        }
        if (colorStateList != null) {
            myTaskItemHolder.ivTaskStatus.setTextColor(colorStateList);
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size.
        return taskItemList.size();
    }

    /**
     * The holder looks up all four views once, in its constructor.
     */
    public class MyTaskItemHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView ivTaskIcon;
        TextView tvTaskTitle;
        TextView tvTaskDesc;
        TextView ivTaskStatus;

        public MyTaskItemHolder(View itemView) {
            super(itemView);
            ivTaskIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_task_icon);
            tvTaskTitle = (TextView) itemView.findViewById(R.id.tv_task_title);
            tvTaskDesc = (TextView) itemView.findViewById(R.id.tv_task_desc);
            ivTaskStatus = (TextView) itemView.findViewById(R.id.iv_task_status);

        }
    }
}
