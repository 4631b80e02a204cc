/*
 * Forwards clicks on the category label to AnchorHeaderController.onCategoryClicked, which
 * navigates to that category's page.
 */
package com.cydezo.module.live_room.controller.anchor;

import android.view.View;

/**
 * AnchorHeaderController 的 房间分区 点击事件类
 */
public final class CategoryClickListener implements View.OnClickListener {

    private final AnchorHeaderController controller;

    CategoryClickListener(AnchorHeaderController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Registered in initView on the category TextView.
        controller.onCategoryClicked(v);
    }

}
