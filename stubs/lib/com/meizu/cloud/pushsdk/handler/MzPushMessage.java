// Stand-in for the Meizu push message (com.meizu.cloud.pushsdk.handler.MzPushMessage): task id and self-defined content.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private String taskId;
    private String selfDefineContentString;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    public void setSelfDefineContentString(String content) {
        this.selfDefineContentString = content;
    }
}
