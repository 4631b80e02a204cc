/*
 * Serializable set of four weekly-star switches for anchor and user under the sp and hp prefixes,
 * held as strings, with the sample showing 0 and 1.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class WeeklyStarSwitchBean implements Serializable {
    /**
     * sp_anchor : 0
     * sp_user : 0
     * hp_anchor : 0
     * hp_user : 1
     */

    public String sp_anchor;
    public String sp_user;
    public String hp_anchor;
    public String hp_user;
}
