/*
 * Inflates a list row once and reuses it across recycling: get() either creates a holder, which
 * inflates the layout and stores itself as the view's tag, or takes the holder back from a
 * recycled view's tag and updates its position. findView() caches child lookups per holder, and
 * the set helpers use it and return the holder for chaining.
 */
package com.cydezo.biz.core.base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder2 {

    private final SparseArray<View> views;
    private View convertView;
    private int position;

    private CommonViewHolder2(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get() relies on this tag to recover the holder when the row is recycled.
        convertView.setTag(this);
    }

    public static CommonViewHolder2 get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        CommonViewHolder2 holder;
        if (convertView == null) {
            holder = new CommonViewHolder2(context, parent, layoutId, position);
        } else {
            // A recycled convertView must carry this holder as its tag or the cast fails; layoutId
            // is not used here, so the row keeps its first layout.
            holder = (CommonViewHolder2) convertView.getTag();
            holder.position = position;
        }
        return holder;

    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder2 setText2(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder2 setBackgroundResource2(int viewId, int backgroundId) {
        ImageView view = findView(viewId);
        view.setBackgroundResource(backgroundId);
        return this;
    }

    public CommonViewHolder2 setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public int getPosition() {
        return position;
    }
}
