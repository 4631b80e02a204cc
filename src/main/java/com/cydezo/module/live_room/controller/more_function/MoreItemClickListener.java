/*
 * Click listener for one activity entry in the more-functions strip. It captures the entry's kind,
 * title and link when the entry's icon loads. On click it forwards them, with the clicked view, to
 * the owning view's handleItemClick.
 */
package com.cydezo.module.live_room.controller.more_function;

import android.view.View;

final class MoreItemClickListener implements View.OnClickListener {

    private final FirstMoreFunctionView listener;
    private final int activityKind;
    private final String title;
    private final String link;


    MoreItemClickListener(FirstMoreFunctionView listener,
                          int activityKind,
                          String title,
                          String link) {

        this.listener = listener;
        this.activityKind = activityKind;
        this.title = title;
        this.link = link;

    }

    @Override
    public void onClick(View view) {
        listener.handleItemClick(activityKind, title, link, view);
    }
}
