/*
 * Receives category tile taps; true in edit mode skips the tile refresh.
 */
package com.cydezo.module.homepage.category.adapter;

import com.cydezo.module.homepage.entity.CateItem;

public interface CateItemClickListener {

    boolean interceptCateItemClick(CateItem item);

}
