/*
 * Serializable danmu settings, kept by @Keep against code shrinking; each field starts at -1 until
 * assigned.
 */
package com.dalnolia.live.tv.model;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class DanmuSettingModel implements Serializable{

    public float alphaProgress = -1;

    public float sizeProgress = -1;

    public int position = -1;

    public int screenSizePos = -1;

    public int timeSleepPos = -1;

    public DanmuSettingModel() {

    }


}
