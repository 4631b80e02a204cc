// Stand-in for CommonAdapter 1.2 (kale.adapter, jitpack only, not served): a RecyclerView adapter over a list whose rows are AdapterItems
// made by createItem for each item type.
package kale.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> implements IAdapter<T> {
    private List<T> mDataList;
    private final List<Object> mTypes = new ArrayList<>();

    protected CommonRcvAdapter(@NonNull List<T> data) {
        mDataList = data;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void setData(@NonNull List<T> data) {
        mDataList = data;
    }

    @Override
    public List<T> getData() {
        return mDataList;
    }

    @Override
    public Object getItemType(T t) {
        return -1;
    }

    public Object getConvertedData(T data, Object type) {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(mDataList.get(position));
        int index = mTypes.indexOf(type);
        if (index < 0) {
            mTypes.add(type);
            index = mTypes.size() - 1;
        }
        return index;
    }

    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RcvAdapterItem(parent, createItem(mTypes.get(viewType)));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        T data = mDataList.get(position);
        holder.item.handleData(getConvertedData(data, getItemType(data)), position);
    }

    public static class RcvAdapterItem extends RecyclerView.ViewHolder {
        protected final AdapterItem item;

        RcvAdapterItem(ViewGroup parent, AdapterItem item) {
            super(LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false));
            this.item = item;
            item.bindViews(itemView);
            item.setViews();
        }

        public AdapterItem getItem() {
            return item;
        }
    }
}
