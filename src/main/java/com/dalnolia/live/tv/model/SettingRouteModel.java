/*
 * Serializable record of one route option. Every value, numbers included, is a string, so rate,
 * high, wide and frame_rate need parsing before any arithmetic.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class SettingRouteModel implements Serializable{

//    {"rate":"2200","high":"720","definition":"蓝光2M","definition_name":"蓝光",
//        "wide":"1280","frame_rate":"30","push_server":"","cross_stream":"0"},

    public String rate;
    public String high;
    public String definition;
    public String definition_name;
    public String wide;
    public String frame_rate;
    public String push_server;
    public String cross_stream;

}
