/*
 * Keeps only the string code from a room update response.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class RoomUpdateModel implements Serializable{
    //{"code":0,"error":"修改成功","data":{"lookings":40,"hots":360},"fingerprint":0,"errno":"0"}

  public String code;

}
