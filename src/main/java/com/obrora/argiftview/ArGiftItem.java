/*
 * A serializable record of one AR gift's priority, display seconds, id and image link, carried in
 * intent extras between the display view and the timer broadcasts.
 */
package com.obrora.argiftview;

import java.io.Serializable;

public class ArGiftItem implements Serializable {

    public int priority = 0;
    public int showTimeTotal;
    public String id;
    public String pic_link;
    public int limitTime;
    /**
     * Set equal to showTimeTotal whenever ArGiftDisplayView copies an item into the pool.
     */
    public int allShowTime;

}
