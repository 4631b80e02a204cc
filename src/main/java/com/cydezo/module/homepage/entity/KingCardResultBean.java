/*
 * Result of a data-package check as parsed int fields; toString prints result, service, function
 * and errcode, each in single quotes, but leaves out flag.
 */
package com.cydezo.module.homepage.entity;

/**
 * des 流量包校验结果返回实体类
 */

public class KingCardResultBean {
    public int result;
    public int service;
    public int function;
    public int errcode;
    public int flag;


    @Override
    public String toString() {
        return "KingCardResultBean{" +
                "result='" + result + '\'' +
                ", service='" + service + '\'' +
                ", function='" + function + '\'' +
                ", errcode='" + errcode + '\'' +
                '}';
    }
}
