package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 专题（分类）界面GridView的Adapter: each cell shows the category's thumb and name.
 */
public class TitleFragment_List_Adapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> list_info;

    public TitleFragment_List_Adapter(Context context, List<Map<String, Object>> list_info) {
        this.context = context;
        this.list_info = list_info;
    }

    public void refresh(List<Map<String, Object>> list_info) {
        this.list_info = list_info;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list_info == null ? 0 : list_info.size();
    }

    @Override
    public Object getItem(int position) {
        return list_info.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_recycler, parent, false);
        }
        SimpleDraweeView iv = BaseViewHolder.get(convertView, R.id.iv);
        TextView tv = BaseViewHolder.get(convertView, R.id.tv);
        Map<String, Object> item = list_info.get(position);
        Object thumb = item.get("thumb");
        FrescoUtils.displayUrl(iv, thumb == null ? null : thumb.toString());
        Object name = item.get("name");
        tv.setText(name == null ? "" : name.toString());
        return convertView;
    }
}
