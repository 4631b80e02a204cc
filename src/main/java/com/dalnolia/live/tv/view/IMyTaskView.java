package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import java.util.List;
import java.util.Map;

/**
 * The task centre.
 */
public interface IMyTaskView extends IBaseCommView {

    void showList(List<Map<String, Object>> list);

    void showError();

    void showServerError();

    void reLoad();

    void implicitStartActivity(String redirect);

    void getTaskReward(int taskId);
}
