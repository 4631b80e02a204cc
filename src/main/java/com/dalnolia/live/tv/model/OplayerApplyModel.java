package com.dalnolia.live.tv.model;

public class OplayerApplyModel {

    //{
    //“code”:“200”,
    //“data”:{
    //“is_anchor”: "0",//0表示为非主播/ 1表示为主播
    //“mobile”: "手机号",
    //“status”: "100" 返回未到账信息,如用户有状态信息,直接返回,无则不加入此字段
    //}
    //}

    public int code;
    public OplayerApply data;

    public class OplayerApply {
        /**
         * Starts as "100" when created through the constructor; the other fields start null.
         */
        public String status = "100";
        public String is_anchor;
        public String mobile;
    }
 }
