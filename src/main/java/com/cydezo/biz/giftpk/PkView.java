/*
 * Declares what a PK display offers callers: score, status, timer and result updates, start and
 * end control, running and finished queries, and setting both anchors and the info text.
 */
package com.cydezo.biz.giftpk;

import la.ixlevel.live.proto.gateway.User;

public interface PkView {

    void setScore(int left, int right);

    void showPkStatus(int status, boolean self, String text);

    void setPkTime2(long time);

    void showPkResult(long time, int result, boolean isSelf, String info);

    boolean isRunning();

    boolean isFinished();

    void startPk();

    void endPk();

    void setCurrentAnchor(User pk_owner);

    void setPkAnchor(User pk_launch);

    void setPkInfo(String default_info);
}
