package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.lib.image.ImageLoaders;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.NobleFunBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The privileges of a noble level, one row each (icon and name), under an optional header view
 * that takes position 0.
 */
public class NobleFunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context context;
    private List<NobleFunBean.ListBean> data;
    private View headerView;

    public NobleFunAdapter(Context context, List<NobleFunBean.ListBean> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<NobleFunBean.ListBean>() : data;
    }

    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<NobleFunBean.ListBean> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return headerView != null && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return headerView == null ? data.size() : data.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        View view = LayoutInflater.from(context).inflate(R.layout.module_awesome_item_noble_function_adapter, parent, false);
        return new FunHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FunHolder)) {
            return;
        }
        NobleFunBean.ListBean bean = data.get(headerView == null ? position : position - 1);
        FunHolder funHolder = (FunHolder) holder;
        if (!TextUtils.isEmpty(bean.getIcon())) {
            ImageLoaders.loadUrl(bean.getIcon(), funHolder.iconView);
        } else {
            funHolder.iconView.setImageDrawable(null);
        }
        funHolder.nameView.setText(bean.getName());
    }

    static class FunHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        FunHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_fun);
            nameView = (TextView) itemView.findViewById(R.id.tv_fun_name);
        }
    }
}
