package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.NobleFunBean;
import java.util.List;

/**
 * The list of noble privileges.
 */
public interface NobleFunView extends IBaseCommView {

    void showNobleFuns(List<NobleFunBean.ListBean> noblePrivList);
}
