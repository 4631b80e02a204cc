package com.dalnolia.live.tv.ui.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylarix.utils.image.ImageLoader;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.utils.Urls;

import java.util.List;
import java.util.Map;

/**
 * Cells of the room's gift picker (Pop_send_gift): each server gift map shows its icon_m picture,
 * its name and its equal_money price.
 */
public class LiveGiftSeekAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> list;

    public LiveGiftSeekAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_gift_seek, parent, false);
        }
        SimpleDraweeView icon = BaseViewHolder.get(convertView, R.id.iv_live_gift_seek_icon);
        TextView name = BaseViewHolder.get(convertView, R.id.tv_live_gift_seek_name);
        TextView price = BaseViewHolder.get(convertView, R.id.tv_live_gift_seek_price);
        Map<String, Object> gift = list.get(position);
        Object iconPath = gift.get("icon_m");
        if (iconPath != null) {
            ImageLoader.loadImage(icon, Urls.getBaseJsonUrl() + iconPath);
        }
        name.setText(gift.get("name") == null ? "" : gift.get("name").toString());
        price.setText(gift.get("equal_money") == null ? "" : gift.get("equal_money").toString());
        return convertView;
    }
}
