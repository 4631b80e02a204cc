/*
 * Holds the list of game beans for a game list.
 */
package com.cydezo.module.game.model;

import java.util.ArrayList;
import java.util.List;

public class GameListModel {
    private List<GameCenterModel.GameBean> list;

    public List<GameCenterModel.GameBean> getList() {
        // An unset list yields a fresh empty list, never null, that is not kept in the field.
        return list == null ? new ArrayList<GameCenterModel.GameBean>() : list;
    }

    public void setList(List<GameCenterModel.GameBean> list) {
        this.list = list;
    }

}
