/*
 * Callbacks a trumpet container takes: one show ended, and busy state changes.
 */
package com.cydezo.biz.widget.trumpet;

public interface TrumpetContainerListener {

    void onTrumpetEnd();

    void setFree(boolean isFree);
}
