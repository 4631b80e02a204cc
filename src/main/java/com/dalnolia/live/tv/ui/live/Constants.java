package com.dalnolia.live.tv.ui.live;

/**
 * TYPE_BIGUSER and TYPE_EFFECT share -1, so one switch cannot have a separate case for each. The
 * EFFECT_ values here differ from the LiveConstans flags.
 */
public interface Constants {
    /**
     * 添加到我最近观看的房间列表中的时间
     */
    int ADD_HISTORY_TIME_MS = 60000;


    /*房间*/
    String ROOM_ID = "room_id";

    /*管理员*/
    String ROOM_MANAGER_POSITION = "position";

    /*排行*/
    String RANK_RIGHT = "rank_right";
    String RANK_LEFT = "rank_left";

    String PHOTO_PATH = "path";


    String INTENT_KEY = "intent_key";

    /*效果*/
    int
            EFFECT_NULL = 0
            ,EFFECT_VERTICAL_TEXT = 3 //竖滚条
            , EFFECT_CARD_TEXT = 5 //卡片
            , EFFECT_BANGER_CARD_TEXT = 13 //横幅
            ;

    /**普通消息*/
    int TYPE_SAY = 0;

    /**有人送了种子*/
    int TYPE_SEED = 1;

    /**有人送了小礼物*/
    int TYPE_SMALL_GIFT = 2;

    /**我来啦*/
    int TYPE_WU = 3;

    /**合体*/
    int TYPE_HETI = 5;

    /**刺客*/
    int TYPE_CUKE = 4;

    /**暴雨*/
    int TYPE_BAOYU = 7;

    /**大U*/
    int TYPE_BIGUSER = -1;

    /**效果*/
    int TYPE_EFFECT = -1;

    /*效果宝箱*/
    int TYPE_EFFECT_BOX = 998;

    /*跳转*/
    int TYPE_JUMP = -100;

    /*任命*/
    int TYPE_APPOINT = -2;
    /*取消任命*/
    int TYPE_CANCEL_APPOINT = -3;
    int TYPE_GAG = -4;




}
