/*
 * Serializable playback line holding a name, the current definition, a main-road flag and quality
 * options keyed by int in a SparseArray.
 */
package com.dalnolia.live.tv.model;

import android.util.SparseArray;

import java.io.Serializable;

public class VideoRoadLineModel implements Serializable
{
    public String name;
    public String def_mobile;//当前清晰度
    public int main_road;//高码率后的主线路标签；两路时，存在这个标签时，则这两路线显示为线1，线2；
    public SparseArray<VideoQualityModel> qulityList;
}
