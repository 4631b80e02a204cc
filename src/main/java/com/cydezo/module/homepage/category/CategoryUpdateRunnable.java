/*
 * Runnable that, when run, passes the list captured at construction to the activity's
 * addCategoryImages.
 */
package com.cydezo.module.homepage.category;

import java.util.List;

public final class CategoryUpdateRunnable implements Runnable {

    private final CategoryActivity activity;

    private final List items;

    CategoryUpdateRunnable(CategoryActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        activity.addCategoryImages(items);
    }
}
