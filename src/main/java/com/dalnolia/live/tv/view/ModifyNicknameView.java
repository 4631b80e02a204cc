/*
 * View contract adding one callback that shows an error message in a popup.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

public interface ModifyNicknameView extends IBaseCommView {
    void showErrorPop(String msg);
}
