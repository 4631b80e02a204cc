/*
 * Holds a quiz earnings value and its time, both stored as strings.
 */
package com.dalnolia.live.tv.model;

/**
 * json储存对象
 */

public class CapitalRecordModel {

    public String quizEarnings;
    public String time;
}
