/*
 * Lists searched categories as icon-and-name rows in a RecyclerView. createCateViewHolder inflates
 * a row and caches its two views. bindCateViewHolder fills them from the category at that position
 * and wires the icon so that a tap navigates through ARouter to the recreation page. The tap
 * passes the category's name, slug and id, plus a fixed type of "1".
 */
package com.cydezo.module.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultCate;

import java.util.List;

/**
 *  搜索分类adapter
 */

public class SearchCateAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Read by index and for the item count; unlike the anchor list, the count has no cap.
     */
    private List<SearchResultCate> cates;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCateViewHolder is the only source of holders.
        bindCateViewHolder((CateViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCateViewHolder(parent, viewType);
    }

    public SearchCateAdapter(Context context, List<SearchResultCate> cates) {
        this.context = context;
        this.cates = cates;
    }

    @NonNull
    public CateViewHolder createCateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_search_cate, parent, false);
        CateViewHolder holder = new CateViewHolder(view);
        holder.iconView = (ImageView) view.findViewById(R.id.iv_search_cate);
        holder.nameView = (TextView) view.findViewById(R.id.tv_search_cate_name);
        return holder;
    }

    public void bindCateViewHolder(CateViewHolder holder, int i) {
        try {
            final SearchResultCate cate = cates.get(i);
            // An empty icon URL skips loading and leaves the image view as it was.
            if (!TextUtils.isEmpty(cate.getIcon_image())) {
                ImageLoaders.loadUrlWithPlaceholder(cate.getIcon_image(), R.drawable.search_live_default, holder.iconView);
            }
            if (!TextUtils.isEmpty(cate.getName())) {
                holder.nameView.setText(cate.getName());
            } else {
                holder.nameView.setText("");
            }
            // The listener captures the category of this bind and is replaced on each bind of a
            // recycled holder.
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/homepage/recreation/concrete")
                            .withString("title", cate.getName())
                            .withString("slug", cate.getSlug())
                            .withString("type","1")
                            .withString("cateId",""+cate.getId())
                            .navigation();
                }
            });
        } catch (Exception e) {
            // Exceptions such as an out-of-range index are printed and the row is left partly
            // bound, without crashing the list.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public int getItemCount() {
        return cates.size();
    }

    class CateViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        public CateViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
