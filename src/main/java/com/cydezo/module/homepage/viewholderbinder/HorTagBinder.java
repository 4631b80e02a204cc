/*
 * Binds a horizontal row of selectable tags and tracks which one is selected. Bind copies the
 * item's tags into a second list, shows that list through a HorTagAdapter in a horizontal
 * RecyclerView, and registers a HorTagClickListener that holds both lists. onTagSelected rebuilds
 * the displayed list with one tag marked selected, refreshes the adapter and posts an IndexEvent
 * carrying that tag's id.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.Tag;
import com.cydezo.module.homepage.event.IndexEvent;
import com.cydezo.module.homepage.recreation.adapter.HorTagAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HorTagBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem> {

    public static ChangeQuickRedirect quickRedirect;
    private Context context;
    private List<Tag> tags;
    private RecyclerView recyclerView;
    /**
     * Replaced on every bind along with the layout manager and display list.
     */
    private HorTagAdapter adapter;

    public HorTagBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder helper, BaseTypeItem item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, quickRedirect, false, 8386, new Class[]{BaseViewHolder.class, BaseTypeItem.class}, Void.TYPE).isSupported) {
            return;

        } else {
            List<Tag> dataSource = (List<Tag>) item.data;
            List<Tag> tempDataSource = new ArrayList<>();
            // The adapter works on this copy, so clearing and refilling it in onTagSelected leaves
            // the item's own list unchanged.
            tempDataSource.addAll(dataSource);
            recyclerView =  helper.getView(R.id.hor_tag);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new HorTagAdapter(R.layout.module_homepage_item_hor_tag, tempDataSource);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HorTagClickListener(this, tempDataSource, dataSource));
        }
    }

    /**
     * position must index dataSource; an index outside it throws before any state changes other
     * than the clear.
     */
    final void onTagSelected(List tempDataSource, List dataSource, BaseQuickAdapter adapter2, View view, int position) {
        // Cleared first so the loop below refills it with no duplicates.
        tempDataSource.clear();
        Tag data = (Tag) dataSource.get(position);
        for (int i = 0; i < dataSource.size(); i++) {
            Tag tag = (Tag) dataSource.get(i);
            // Exactly one tag ends up selected; for position 2 of four tags, tags 0, 1 and 3
            // become false. The Tag objects are shared, so those in item.data change too.
            tag.isSelected = i == position;
            tempDataSource.add(tag);
        }
        adapter2.notifyDataSetChanged();
        // Posted after the refresh, carrying the selected tag's id.
        EventBus.getDefault().post(new IndexEvent(data.tagId));
    }
}
