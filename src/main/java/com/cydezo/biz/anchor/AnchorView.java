package com.cydezo.biz.anchor;

import android.view.View;

import com.cydezo.biz.core.model.AnchorCoverState;

/**
 * View for showing the anchor cover and its verify state
 */

public interface AnchorView {

    // 显示空状态封面
    void showEmptyCover();

    /**
     * Indicates that the cover state is being fetched or changed.
     */
    void showLoading();

    // 设置封面审核中状态
    void setVerifyConverState(AnchorCoverState anchorCoverState);

    // 设置封面审核通过状态
    void setVerifySuccessCoverState(AnchorCoverState anchorCoverState);

    // 显示未通过审核状态
    void setVerifyFailConverState(AnchorCoverState coverState);

    /**
     * The manager installs its click handler here exactly once, during its own construction.
     */
    void setAnchorClickListener(View.OnClickListener listener);
}
