/*
 * Game history list wrapper; getList returns a new empty list when the field is unset, so items
 * added to that returned list are not kept.
 */
package com.dalnolia.live.tv.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:游戏历史的数据结构
 */

public class GameHistoryModel {

    private List<GameCenterModel.GameBean> list;

    public GameHistoryModel() {
    }

    public List<GameCenterModel.GameBean> getList() {
        return list == null ? new ArrayList<GameCenterModel.GameBean>() : list;
    }

    public void setList(List<GameCenterModel.GameBean> list) {
        this.list = list;
    }
}
