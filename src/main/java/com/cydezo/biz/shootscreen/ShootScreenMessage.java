/*
 * Holds one event for the screen-casting stream: a string key names the kind of event, and an int
 * position or a boolean flag carries its data. Each constructor sets the key and at most one of
 * the two, leaving the other at 0 or false.
 */
package com.cydezo.biz.shootscreen;

import com.meituan.robust.ChangeQuickRedirect;

public class ShootScreenMessage {
    public static ChangeQuickRedirect patchRedirect;
    private String key;
    private boolean flag;
    private int position;

    public ShootScreenMessage(String str) {
        this.key = str;
    }

    /**
     * EquipmentAdapter uses this form with key LEBO_LINK_EQUIPMENT to report the tapped row.
     */
    public ShootScreenMessage(String str, int i) {
        this.key = str;
        this.position = i;
    }

    /**
     * A LEBO_LINK_RESULT message uses this form: true keeps the tapped row selected and false
     * deselects it.
     */
    public ShootScreenMessage(String str, boolean flag1) {
        this.key = str;
        this.flag = flag1;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String str) {
        this.key = str;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag1) {
        flag = flag1;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int i) {
        this.position = i;
    }
}
