/*
 * View contract receiving a list of map rows for display, or an error message.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

import java.util.ArrayList;
import java.util.Map;

public interface IVerShowView extends IBaseCommView{
    void showList(ArrayList<Map<String, Object>> pushStreamModelList);

    void showError(String msg);
}
