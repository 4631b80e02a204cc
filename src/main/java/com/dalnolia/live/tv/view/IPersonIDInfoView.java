/*
 * Callback contract a presenter uses to push category lists and the chosen category to a screen,
 * report certification success, failure or info errors, and hand over submitted data.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.CategoryDataModel;
import com.dalnolia.live.tv.model.CommitPersonInfoModel;

import java.util.ArrayList;

public interface IPersonIDInfoView extends IBaseCommView {
    void showList(ArrayList<CategoryDataModel> sortsList);

    void toCerSuccess();

    void toCerFialed(String msg);

    void showInfoError(String msg);

    void showSelectSort(CategoryDataModel cateModel);

    void toZMRZ(CommitPersonInfoModel.DataBean data);

}
