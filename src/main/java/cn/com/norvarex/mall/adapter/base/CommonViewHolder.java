/*
 * Caches the child views of one inflated list row so that repeated binds skip findViewById. The
 * holder stores itself as the row's tag, and getInstance reads it back when the adapter offers
 * that row for reuse. Setters return the holder so calls can be chained.
 */
package cn.com.norvarex.mall.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder {

    private View convertView;
    private SparseArray<View> mViews;
    private int mPosition;

    /**
     * Inflating with attachToRoot false applies the parent's layout params while leaving it to the
     * list to add the row.
     */
    private CommonViewHolder(Context context, int position, int layoutId, ViewGroup parent) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * A non-null convertView must carry a CommonViewHolder tag set by this class; any other tag
     * makes the cast throw ClassCastException.
     */
    public static CommonViewHolder getInstance(Context context, int layoutId, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            return new CommonViewHolder(context, position, layoutId, parent);
        } else {
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            holder.mPosition = position;
            return (CommonViewHolder) convertView.getTag();
        }
    }


    /**
     * The cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
     * caller assigns the result.
     */
    public <T extends View> T getView(int viewId) {
        // 先从SparseArray中获取控件
        View view = mViews.get(viewId);
        if (view == null) {
            // 如果找不到对应的控件，则通过findVies获取，然后添加到SparseArray中
            view = convertView.findViewById(viewId);
            // When the id is not in this row, null is stored, and later calls with that id search
            // again.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置文本内容
     */
    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 设置文本内容
     */
    public CommonViewHolder setText(int viewId, int text) {
        // Here text is a string resource id that TextView resolves, not a number to display.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 设置图像
     */
    public CommonViewHolder setBitmap(int viewId, Bitmap bitmap){
        ImageView imageView = (ImageView) getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setImageDrawable(int viewId, Drawable drawable){
        ImageView imageView = (ImageView) getView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId){
        ImageView imageView = (ImageView) getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }



    public View getConvertView() {
        return this.convertView;
    }

    /**
     * Returns the position last passed to getInstance for this row.
     */
    public int getPosition() {
        return this.mPosition;
    }


}
