/*
 * Game center list wrapper; getList puts a fresh empty list in place of a null field, so adding to
 * that result leaves the model unchanged.
 */
package com.dalnolia.live.tv.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:游戏中心数据列表
 */

public class GameListModel {
    private List<GameCenterModel.GameBean> list;
    public GameListModel(){}
    public List<GameCenterModel.GameBean> getList() {
        return list == null ? new ArrayList<GameCenterModel.GameBean>() : list;
    }

    public void setList(List<GameCenterModel.GameBean> list) {
        this.list = list;
    }
}
