/*
 * Binds category items to RecyclerView cells that show a thumbnail and a name, and opens
 * NewTitleDetailListActivity for the tapped category. ItemHolder looks up the frame, image and
 * label views once for each inflated cell. onBindItemViewHolder fills them from the list that
 * BaseLoadMoreRecyclerAdapter holds, reached through getList(). On a tap, the handler logs the
 * click and sends two analytics events, one plain and one carrying the slug. It then starts the
 * detail screen with the category's slug, name and screen as extras.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.CategoryItemModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.NewTitleDetailListActivity;
import com.umeng.analytics.MobclickAgent;
import com.obrora.refreshlist.BaseLoadMoreRecyclerAdapter;

import java.util.HashMap;
import java.util.List;

public class CategoryRecyclerAdapter extends BaseLoadMoreRecyclerAdapter<CategoryItemModel, CategoryRecyclerAdapter.ItemHolder> {

    public CategoryRecyclerAdapter(List<CategoryItemModel> list) {
        super(list);
    }

    @Override
    public ItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the cell RecyclerView layout params
        // without attaching it, since RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_recycler, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final ItemHolder holder, final int position) {
        FrescoUtils.displayUrl(holder.iv, getList().get(position).thumb);
        holder.tv.setText(getList().get(position).name);
        // The listener keeps only the bind-time position and reads getList().get(position) again
        // when clicked, so it uses whatever the list holds at that index at tap time.
        holder.fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is logged as a decimal string, for example 3 becomes "3".
                LoggerManager.onClick("category", "class", null, null, position + "");
                Context context = holder.fl.getContext();
                MobclickAgent.onEvent(context, "lm_fenlei");

                HashMap<String, String> mob_map = new HashMap<String, String>();
                mob_map.put("slug", getList().get(position).slug);

                MobclickAgent.onEvent(context, "lm_fenlei", mob_map);

                Intent intent = new Intent();
                intent.setClass(context, NewTitleDetailListActivity.class);
                intent.putExtra("slug", getList().get(position).slug);
                intent.putExtra("name", getList().get(position).name);
                // The extra is stored as a boxed Integer, so the receiving screen has to read it
                // as an int extra.
                intent.putExtra("screen", Integer.valueOf(getList().get(position).screen));
                context.startActivity(intent);
            }
        });

    }

    /**
     * Caches the three child views so that binding does not repeat findViewById for every row.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        View fl;
        SimpleDraweeView iv;
        TextView tv;

        public ItemHolder(View itemView) {
            super(itemView);
            fl = itemView.findViewById(R.id.fl);
            iv = (SimpleDraweeView) itemView.findViewById(R.id.iv);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
