/*
 * Serializable record of one log event, carrying page, user, network and location context, an
 * event category c, an action a drawn from the A_ constants, and spare slots v1 to v8. Id-like
 * fields default to "-1" and most text fields to empty strings, while pageName, v1 to v3, v7, v8
 * and listindex start null.
 */
package com.lanvenix.models.logger;

import java.io.Serializable;

public class ClawLogEventModel implements Serializable {

  // 行为
  public static final String A_EXPOSURE = "exposure";//曝光
  public static final String A_VIEW = "view";//直接打开
  public static final String A_CLICK = "click";//点击
  public static final String A_LEAVE = "leave";//离开

  public int urlType = 0;

  //主页面
  public String pageName;
  public String prepage = "";
  public String url = "";
  public String href = "";

  public String uid = "-1";
  public String rid = "-1";
  public String no = "-1";
  public String rcat = "-1";
  public String screen = "";
  public String net = "";
  public String refer = "";

  // 事件分类
  public String c = "";
  // 行为，取值见 A_ 常量
  public String a = "";
  public String evtvalue = "";
  public String evtname = "";

  public String v1;
  public String v2;
  public String v3;
  public long v4;
  public long v5;
  public long v6;
  public String v7;
  public String v8;

  public String listindex;

  public String lon = "";
  public String lat = "";
}
