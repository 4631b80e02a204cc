/*
 * Maps a trumpet-count response into a code, a message and data holding zone and world amounts
 * plus noble info. Its nested public beans mirror the sample JSON one object per class.
 */
package com.dalnolia.live.tv.model;

public class TrumpetCountModel
{

    /**
     * code : 0
     * message :
     * data : {"zone":{"amount":87},"world":{"amount":10017},"nobleInfo":{"level":1,"endTime":1548815386}}
     */

    public int code;
    public String message;
    public DataBean data;

    /**
     * Each reference here defaults to null until a parser or caller assigns it, so reading
     * data.zone.amount on a response without zone throws.
     */
    public static class DataBean
    {
        /**
         * zone : {"amount":87}
         * world : {"amount":10017}
         * nobleInfo : {"level":1,"endTime":1548815386}
         */

        public ZoneBean zone;
        public WorldBean world;
        public NobleInfoBean nobleInfo;

        public static class ZoneBean
        {
            /**
             * amount : 87
             */

            public int amount;
        }

        public static class WorldBean
        {
            /**
             * amount : 10017
             */

            public int amount;
        }

        public static class NobleInfoBean
        {
            /**
             * level : 1
             * endTime : 1548815386
             */

            public int level;
            /**
             * An int holds values up to 2147483647, so the sample value fits.
             */
            public int endTime;
        }
    }
}
