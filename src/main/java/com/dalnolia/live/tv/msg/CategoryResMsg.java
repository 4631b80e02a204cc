/*
 * Parses the raw reply text directly into one CategoryModel through FastJSONHelper.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;
import com.sylarix.utils.FastJSONHelper;
import com.dalnolia.live.tv.model.CategoryModel;

public class CategoryResMsg extends ResponseMsg{

    public CategoryResMsg(int what) {
        super(what);
    }

    @Override
    public CategoryModel getData() {
        CategoryModel categoryModel = FastJSONHelper.parseToObject(getResponse(),CategoryModel.class);
        return categoryModel;
    }
}
