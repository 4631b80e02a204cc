/*
 * ID card upload reply: an int code plus an empty data body.
 */
package com.dalnolia.live.tv.model;

/**
 * 功能:提交用户身份证图片信息
 */

public class CommitCardIDModel {
    public class DataBean{}

    public int code;
    public DataBean data;
}
