/*
 * Read-only record of one wardrobe entry: a uid, a Wawa and its id, a total and a dateline string,
 * reachable only through getters.
 */
package com.prinonix.lib.sdk.bean.display;

import com.prinonix.lib.sdk.bean.Wawa;

public class WwWardrobeModel {

    private String dateline;
    private int total;
    private int uid;
    private Wawa wawa;
    private int wawaId;

    public String getDateline() {
        return dateline;
    }

    public int getTotal() {
        return total;
    }

    public int getUid() {
        return uid;
    }

    public Wawa getWawa() {
        return wawa;
    }

    public int getWawaId() {
        return wawaId;
    }
}
