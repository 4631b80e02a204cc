/*
 * Builds a two-level task list. Each outer row is a map whose "task" entry holds a MyTaskModel.
 * Binding shows the group's task name and fills the row's nested RecyclerView with an item adapter
 * over that group's task items. The IMyTaskView is passed down so the inner rows can reach the
 * activity and send clicks back to it.
 */
package com.dalnolia.live.tv.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.MyTaskModel;
import com.dalnolia.live.tv.view.IMyTaskView;
import com.obrora.bugfixview.FullyLinearLayoutManager;
import com.obrora.refreshlist.BaseLoadMoreRecyclerAdapter;

import java.util.List;
import java.util.Map;

/**
 * 我的任务 recycler Adapter
 *
 */

public class MyTaskActivity_Recycler_Adapter extends BaseLoadMoreRecyclerAdapter<Map<String,Object>, MyTaskActivity_Recycler_Adapter.MyTaskActivityItemHolder> {
    private IMyTaskView iMyTaskView;

    public MyTaskActivity_Recycler_Adapter(List<Map<String,Object>> list, IMyTaskView iMyTaskView) {
        super(list);
        this.iMyTaskView = iMyTaskView;
    }

    @Override
    public MyTaskActivityItemHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mytask_activity_adapter, viewGroup, false);
        MyTaskActivityItemHolder viewHolder = new MyTaskActivityItemHolder(view);
        // Both child views are looked up once here and stored on the holder, so binding does not
        // search the row again.
        viewHolder.iv_task_type = (TextView) view.findViewById(R.id.iv_task_type);
        viewHolder.rv_task = (RecyclerView) view.findViewById(R.id.rv_task);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(MyTaskActivityItemHolder myTaskActivityItemHolder, int i) {
        // The cast expects each map's "task" value to be a MyTaskModel. A missing key gives null,
        // and the next line then fails.
        MyTaskModel myTaskModel = (MyTaskModel) getList().get(i).get("task");
        myTaskActivityItemHolder.iv_task_type.setText(myTaskModel.getTaskName());
        // 设置 每日任务item列表的layoutmanager， fullylayoutmanager 也可以
        myTaskActivityItemHolder.rv_task.setLayoutManager(new FullyLinearLayoutManager(iMyTaskView.getActivity()));

        // Each bind creates a new layout manager and a new inner adapter. A recycled row therefore
        // drops the inner list it showed before.
        myTaskActivityItemHolder.rv_task.setAdapter(new MyTaskItem_Recycler_Adapter(myTaskModel.getTaskItemList(),iMyTaskView));
    }

    /**
     * The holder's fields are filled by onCreateItemViewHolder, not by this constructor.
     */
    public class MyTaskActivityItemHolder extends RecyclerView.ViewHolder{
        TextView iv_task_type;
        RecyclerView rv_task;

        public MyTaskActivityItemHolder(View itemView) {
            super(itemView);
        }
    }
}
