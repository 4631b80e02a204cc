/*
 * Mutable holder for a gift animation that pairs a page string and a position with views: a
 * SimpleDraweeView, a plain View and a second SimpleDraweeView named anmiView. All fields are
 * public and are also reachable through getters and setters, except anmiView, which has neither.
 */
package com.dalnolia.live.tv.model;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 功能:礼物动画储存对象
 */

public class GifModel {

    public String page;
    public SimpleDraweeView view;
    public int position;

    public View mView;

    public View getmView() {
        return mView;
    }

    public void setmView(View mView) {
        this.mView = mView;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public SimpleDraweeView getView() {
        return view;
    }

    public void setView(SimpleDraweeView view) {
        this.view = view;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SimpleDraweeView anmiView;
}
