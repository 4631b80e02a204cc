/*
 * Plain holder for the title, description, link and image URL of a share.
 */
package com.cydezo.module.h5.model;

import android.support.annotation.Keep;

@Keep
public class NativeShareConfig{

    public String title;
    public String desc;
    public String link;
    public String imgUrl;
}
