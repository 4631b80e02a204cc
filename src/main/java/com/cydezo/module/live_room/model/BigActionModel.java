package com.cydezo.module.live_room.model;

/**
 * Reply of x/udata/app/big_active, read without the GeneralResponse envelope.
 */
public class BigActionModel {
    public int errno;
    public String error;
    public Data data;

    public static class Data {
        public String link;
        // 1 portrait, 2 landscape (bit mask)
        public int display_location;
    }
}
