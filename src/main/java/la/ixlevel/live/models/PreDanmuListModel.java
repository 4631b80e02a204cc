/*
 * Mirrors one chat message payload as in the sample: sender in UserBean, room attributes in
 * RoomAttrBean and text styling in TextAttrBean, plus top-level text, color, ids, address, time
 * and type. The three nested classes are static, so they exist without an outer instance.
 */
package la.ixlevel.live.models;

// TODO: 此bean用于false语句测试
public class PreDanmuListModel {

    /**
     * user : {"noType":3,"noLevel":1,"authed":2,"no":1,"gender":0,"guard":0,"verified":0,"level":1,"status":1,"uid":1,"exp":0,"rider":21}
     * roomAttr : {"priv":3,"guard":0,"medal":6}
     * txt : 进入直播间
     * color : 8388608
     * owid : 132928
     * ip : 114.114.114.114
     * time : 1509681160
     * type : 6
     * textAttr : {"floatStyle":0,"color":0,"fontSize":18,"shading":16777215,"payMethod":0}
     * platForm : 1
     */

    public UserBean user;
    public RoomAttrBean roomAttr;
    public String txt;
    public int color;
    public int owid;
    public String ip;
    public int time;
    public int type;
    public TextAttrBean textAttr;
    /**
     * Typed String although the sample gives 1, so compare it as text.
     */
    public String platForm;

    /**
     * Has no field for the sample's noLevel, so that value is not kept, while nickname and
     * portrait, absent from the sample, stay null when not sent.
     */
    public static class UserBean {
        /**
         * noType : 3
         * noLevel : 1
         * authed : 2
         * no : 1
         * gender : 0
         * guard : 0
         * verified : 0
         * level : 1
         * status : 1
         * uid : 1
         * exp : 0
         * rider : 21
         */

        public int noType;
        public int authed;
        public int exp;
        public int gender;
        public int guard;
        public int level;
        public int no;
        public int rider;
        public int status;
        public int uid;
        public int verified;
        public String nickname;
        public String portrait;
    }

    public static class RoomAttrBean {
        /**
         * priv : 3
         * guard : 0
         * medal : 6
         */

        public int priv;
        public int guard;
        public int medal;
    }

    public static class TextAttrBean {
        /**
         * floatStyle : 0
         * color : 0
         * fontSize : 18
         * shading : 16777215
         * payMethod : 0
         */

        public int floatStyle;
        public int color;
        public int fontSize;
        public int shading;
        public int payMethod;
    }
}
