/*
 * Share result envelope; its DataBean is a non-static inner class that holds coin as a string.
 */
package la.ixlevel.live.models;

public class GambleShareResultModel {

    /**
     * code : 0
     * data : {"coin":"0"}
     * message : 分享成功
     */

    public int code;
    public DataBean data;
    public String message;

    public class DataBean {
        /**
         * coin : 0
         */

        public String coin;
    }
}
