/*
 * Callback interface with one no-argument method for a refresh request.
 */
package com.cydezo.module.homepage.listener;

/**
 * 刷新
 */
public interface RefreshListener {
    void onRefresh();
}
