/*
 * Serializable response with a string code and a room info block whose fields, categoryId
 * included, are all strings.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class SettingRoomInfoModel implements Serializable{

    /**
     * code : 0
     * error :
     * data : {"intro":"修改副标题","title":"修改标题","categoryId":"1","love_cover":"","categoryName":"app分区名称"}
     */

    public String code;
    public RoomInfoData data;


    /**
     * Static nested, so a parser can build it without an outer SettingRoomInfoModel instance.
     */
    public static class RoomInfoData implements Serializable{
        /**
         * intro : 修改副标题
         * title : 修改标题
         * categoryId : 1
         * love_cover :
         * categoryName : app分区名称
         */

        public String intro;
        public String title;
        public String categoryId;
        public String love_cover;
        public String categoryName;
    }
}
