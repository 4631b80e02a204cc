package com.dalnolia.live.tv.model;

/**
 * One task of the task centre: status 2 means finished and rewarded; redirect is where the task
 * is done.
 */
public class TaskItemModel {

    private int taskId;
    private String name;
    private String desc;
    private String icon;
    private int status;
    private String redirect;

    public int getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }

    public String getRedirect() {
        return redirect;
    }
}
