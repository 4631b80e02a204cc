/*
 * Sends GameOperate controls either as clicks, optionally flagged as a long-press start, or as
 * separate press-down and press-end events.
 */
package com.prinonix.lib.sdk.operate;

import com.prinonix.lib.sdk.constants.GameOperate;

public interface OperateManager {
    void click(GameOperate operation);
    void click(GameOperate operation, boolean longPressStart);
    void pressDown(GameOperate operation);
    void pressEnd(GameOperate operation);
}
