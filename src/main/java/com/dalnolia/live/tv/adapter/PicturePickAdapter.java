/*
 * Shows the image file names of one directory as a grid. Each cell loads the file at directory
 * plus "/" plus name. A tap passes that same full path to the listener given in the constructor.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.ViewHolder;
import com.dalnolia.live.tv.ui.activity.picturepick.CommonAdapter;

import java.util.List;

public class PicturePickAdapter extends CommonAdapter<String> {
    private String mDirPath;
    private Context context;

    /**
     * Set only by the constructor and called on every image tap, so it must be non-null before any
     * cell is tapped.
     */
    private OnPickPicListener listener;

    public PicturePickAdapter(Context context, List<String> mDatas, int itemLayoutId,
                              String dirPath, OnPickPicListener listener) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.context = context;
        this.listener = listener;

    }

    @Override
    public void convert(final ViewHolder helper, final String item) {
        // The path is built the same way here and in the click listener, so the path reported on a
        // tap matches the image that cell shows.
        helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);

        final SimpleDraweeView mImageView = helper.getView(R.id.id_item_image);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnLoveItemClick(v, mDirPath + "/" + item);
            }
        });

    }

    public interface OnPickPicListener {
        void OnLoveItemClick(View view, String url);
    }

    public void setOnItemClickListener(OnPickPicListener l) {

    }

}
