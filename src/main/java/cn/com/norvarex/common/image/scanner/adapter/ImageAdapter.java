/*
 * Shows ImageBean items as a grid of fixed-height, center-cropped ImageViews loaded with Glide,
 * preferring each bean's thumbnail file and falling back to the original image. The list is kept
 * by reference, so changes the caller makes to it appear after a notify call. Taps are forwarded
 * to mOnItemClickListener, which is checked at click time and may be set or cleared at any point.
 */
package cn.com.norvarex.common.image.scanner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.norvarex.common.image.scanner.bean.ImageBean;
import cn.com.norvarex.common.image.scanner.view.ImageRecyclerView;
import cn.com.norvarex.common.utils.NorvarexUIUtil;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.GridViewHolder> {
    private final List<ImageBean> mImageBeanList;
    public ImageRecyclerView.OnItemClickListener mOnItemClickListener;
    private int imgHeight = 0;

    public ImageAdapter(List<ImageBean> imageBeanList, final Context context) {
        this.mImageBeanList = imageBeanList;
        // 100 dp is converted to pixels once, so every cell has the same height whatever the image
        // size.
        imgHeight = NorvarexUIUtil.dip2px(context, 100.0F);
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The cell view is the ImageView itself, with no wrapping layout; GridViewHolder depends
        // on this.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imgHeight));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new GridViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, final int position) {
        ImageBean imageBean = mImageBeanList.get(position);

        // The click reports the position this view was bound at, and does nothing while no item
        // listener is set.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, position);
                }
            }
        });

        String imagePath = imageBean.getThumbnailPath();
        // getThumbnailPath() returns an empty string when the thumbnail file is absent, so a
        // missing thumbnail loads the full original instead.
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = imageBean.originalPath;
        }
        Glide.with(holder.mImageView.getContext()).load(new File(imagePath)).into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return mImageBeanList.size();
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImageView;

        GridViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes an ImageView.
            mImageView = (ImageView) itemView;
        }
    }
}
