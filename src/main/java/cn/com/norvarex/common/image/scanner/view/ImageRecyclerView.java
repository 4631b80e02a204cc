package cn.com.norvarex.common.image.scanner.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The grid of device pictures, with what its users hear: a tap on a picture and the end of the
 * list reached.
 */
public class ImageRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void loadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    public ImageRecyclerView(Context context) {
        super(context);
    }

    public ImageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
