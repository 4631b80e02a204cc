/*
 * Reminder-list view contract: the presenter pushes rows as key-value maps, reports empty or
 * failed loads, and sets per-item reminder state by id.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

import java.util.List;
import java.util.Map;

public interface IPlayMindView extends IBaseCommView {
    void showReMindList(List<Map<String, Object>> list);

    void resetSwitchView(String uid, boolean remind);

    void showNoData(String msg);

    void showError();

    void setMindRoom(String id, boolean isremind);
}
