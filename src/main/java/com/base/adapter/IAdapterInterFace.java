/*
 * Contract for adapters that build an item view from a recycled view.
 */
package com.base.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface IAdapterInterFace<T> {
    public View getView(int index, View convertView, ViewGroup parent);
}
