/*
 * Base for ListView-style adapters over a list of T; subclasses supply getView, while count, item
 * lookup and ids come from mDatas.
 */
package cn.com.norvarex.common.image.scanner.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ImageScannerAdapter<T> extends BaseAdapter {
    public List<T> mDatas;
    protected Context mContext;

    public ImageScannerAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no item position is requested.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change when items are inserted or removed.
        return position;
    }


}
