/*
 * Mutable holder for a single on/off flag: the constructor sets the starting value, and the getter
 * and setter read and replace it without any checks.
 */
package com.cydezo.biz.sendpanel;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 封装弹幕开关的model
 */
public class BarrageToggle {
    public static ChangeQuickRedirect sPatchRedirect;
    private boolean enabled;

    public BarrageToggle(boolean isSwitch) {
        this.enabled = isSwitch;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
