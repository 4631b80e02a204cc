package com.cydezo.module.live_room.model;

import java.util.List;

/**
 * The categories a room of one live type may be started in.
 */
public class LiveCategory {
    private List<Category> lists;

    public List<Category> getLists() {
        return lists;
    }

    public static class Category {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
