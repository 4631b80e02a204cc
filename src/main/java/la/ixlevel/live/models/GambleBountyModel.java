/*
 * Response envelope with a numeric code, a message and one DataBean of per-match figures. DataBean
 * carries counters, names, timing strings, a list of item ids and a list of tasks; each
 * TaskListBean in turn holds its own list of TaskConfBean rows. All three nested classes are
 * static, so they are created without an outer instance. Many values the sample shows as numbers
 * are declared String here, so callers must parse them before any arithmetic.
 */
package la.ixlevel.live.models;

import java.util.List;

public class GambleBountyModel {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * assists : 15
         * bloodTime : 0
         * defense : 128
         * defenseTime : 0
         * doubleKills : 0
         * gameLength : 1816
         * gameStatus : 1
         * gameType : NORMAL_5x5_DRAFT
         * hundredMinions : 150
         * hundredMinionsTime : 0
         * item : ["3800","1036","2015","1042","3070","2031","0"]
         * largestKillingSpree : 3
         * meutralMinionsKilled : 165
         * minionsKilled : 660
         * numDeaths : 5
         * pentaKills : 0
         * portrait : http://ddragon.leagueoflegends.com/cdn/6.19.1/img/profileicon/904.png(段位图标)
         * profileIconId : 904
         * quadraKills : 0
         * replayId : 11414265
         * seasonRank : Platinum II
         * spell_01 : 4
         * spell_02 : 7
         * starlight : 17
         * startTime : 2017-05-05 14:08
         * summonerLevel : 30
         * sumCoin :
         * taskList : [{"coin":10,"image":"http://output-image.lol.qq.com/lol-operator-wish/creative-images/2017/3/5/7_5004180480231400003086616_750x462.png?min-width=240","level":10,"name":"双杀奖励","param":2,"starlight":14,"taskId":6074}]
         * tripleKills : 0
         * bloodTime : 0
         * no :
         * bountyRank : 开宝箱
         * item : ["3800","1036","2015","1042","3070","2031","0"]
         * useHero : 永恩
         * useLevel : 30级
         * winStatus : 1
         * gameStatus : 1
         * spell_02 : 7
         * spell_01 : 4
         */

        public int assists;
        /**
         * Kept as String although the sample gives 0, like defense, gameLength and several other
         * numeric-looking fields; compare or parse them as text.
         */
        public String bloodTime;
        public String defense;
        public String defenseTime;
        public int doubleKills;
        public String gameLength;
        /**
         * An int field left unset reads 0, so a missing count and a real zero look the same to
         * callers.
         */
        public int gameStatus;
        public String gameType;
        public String hundredMinions;
        public String hundredMinionsTime;
        /**
         * Not part of the sample payload; it stays null when the response leaves it out.
         */
        public String internalName;
        public int largestKillingSpree;
        public int meutralMinionsKilled;
        public int minionsKilled;
        public String nickname;
        public int numDeaths;
        public String oldID;
        public int pentaKills;
        public String playerName;
        public String portrait;
        public String profileIconId;
        public int quadraKills;
        public int replayId;
        public String seasonRank;
        public String starlight;
        public String startTime;
        public String summonerLevel;
        /**
         * The sample leaves this empty, so callers can see an empty string as well as null.
         */
        public String sumCoin;
        public int tripleKills;
        public String no;
        public String bountyRank;
        public String useHero;
        public String useLevel;
        public String acctID;
        public int winStatus;
        public String spell_02;
        public String spell_01;
        public int sruBaron;
        public int championsKilled;

        public String blood;

        public int rewardStatus;
        /**
         * Task entries for the match; may be null or empty, so check before iterating.
         */
        public List<TaskListBean> taskList;
        /**
         * Item ids kept as strings in slot order; the sample's last slot holds "0".
         */
        public List<String> item;


        public static class TaskListBean {
            /**
             * coin : 10
             * image : http://output-image.lol.qq.com/lol-operator-wish/creative-images/2017/3/5/7_5004180480231400003086616_750x462.png?min-width=240
             * level : 10
             * name : 双杀奖励
             * param : 2
             * starlight : 14
             * taskId : 6074
             * taskCoin : 10
             * killedParam : 1
             * taskWin : http://output-image.lol.qq.com/lol-operator-wish/creative-images/2017/3/5/7_5004180480231400003086616_750x462.png?min-width=240
             * taskConf : [{"coin":10,"finish":0,"killedParam":2,"param":4}]
             */

            public int coin;
            public String image;
            public int level;
            public String name;
            public int param;
            public int starlight;
            public int taskId;
            public int taskCoin;
            public int killedParam;
            public String taskWin;
            /**
             * Condition rows of this task, each with its own coin, finish and parameter ints; null
             * when the payload has none.
             */
            public List<TaskConfBean> taskConf;

            public static class TaskConfBean {
                /**
                 * coin : 10
                 * finish : 0
                 * killedParam : 2
                 * param : 4
                 */

                public int coin;
                public int finish;
                public int killedParam;
                public int param;
            }
        }
    }
}
