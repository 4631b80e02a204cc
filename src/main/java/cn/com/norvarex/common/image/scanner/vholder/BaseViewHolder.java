/*
 * Holds one list item's root view and caches its child views by id, so repeated binds skip
 * findViewById. It sets text directly and loads image files through Glide.
 */
package cn.com.norvarex.common.image.scanner.vholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

public class BaseViewHolder {

    /**
     * Caches lookups by view id; getViewById reads mConvertView, so mConvertView must be assigned
     * before the first lookup.
     */
    protected final SparseArray<View> mViews;
    protected View mConvertView;
    protected int mPosition;

    public BaseViewHolder(Context context, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
    }

    /**
     * 通过viewID获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // A null result is stored as well, but a null entry fails the cache check, so the next
            // call searches again.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setImageByUrl(int viewId, String path) {
        // thumbnail(0.01f) shows a version at one hundredth of the size while the full image
        // loads.
        Glide.with(getConvertView().getContext()).load(new File(path)).thumbnail(0.01f).into((ImageView) getViewById(viewId));
    }

    public void setText(int viewId, String text) {
        ((TextView) getViewById(viewId)).setText(text);
    }


    public View getConvertView() {
        return mConvertView;
    }
}
