package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.CategoryItemModel;
import java.util.List;

/**
 * The category grid.
 */
public interface ICateFragView extends IBaseCommView {

    void showList(List<CategoryItemModel> list);

    void showError();
}
