/*
 * Analytics callback passed along with the single-category click event. It has fillLogEvent write
 * the clicked category's name into the event before the event is sent.
 */
package com.cydezo.module.homepage.index.adapter;

import com.cydezo.module.homepage.entity.CategoryBean;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryLogEventFiller implements AnalyticsClient.EventCallback {

        private final CategoryBean bean;

        CategoryLogEventFiller(CategoryBean bean) {
            this.bean = bean;
        }

        @Override
        public LogEventModel process(LogEventModel model) {
            return IndexRecommendAdapter.fillLogEvent(bean, model);
        }
    }
