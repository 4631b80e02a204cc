package com.dalnolia.live.tv.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of tasks (daily, new user...) of the task centre.
 */
public class MyTaskModel {

    private String taskName;
    private List<TaskItemModel> taskItemList;

    public String getTaskName() {
        return taskName;
    }

    /** The group's tasks; never null, and callers may remove from it. */
    public List<TaskItemModel> getTaskItemList() {
        if (taskItemList == null) {
            taskItemList = new ArrayList<TaskItemModel>();
        }
        return taskItemList;
    }
}
