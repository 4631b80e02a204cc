/*
 * Serializable reply for a list of gift props: a string code and a data body holding Prop entries.
 * Each Prop carries its id and names, money and envelope settings, icon, image and banner fields
 * with colours, visibility, sort and enabled flags, and mobile and PC animation values.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

public class GriftModel implements Serializable{

    public String code;
    public DataGrift data;

    public class DataGrift implements Serializable{
        public List<Prop> prop;

        public class Prop implements Serializable{


            public String id;
            public String title;
            public String desc;
            public String name;
            public String consume_type;
            public String recv_money;
            public String envelope_type;
            public String envelope_money;
            public String equal_money;
            public String icon_m;
            public String icon_s;
            public String icon_l;
            public String icon_e;
            public String image_l;
            public String banner_l;
            public String banner_right;
            public String image_color;
            public String banner_color;
            public String image_r;
            public boolean hidden;
            public String sort;
            public String enabled;
            /**
             * Apart from the int show_expire_time and the boolean hidden, every Prop value is a
             * string.
             */
            public int show_expire_time;
            public String mobile_animate;
            public String pc_animate;
        }
    }
}
