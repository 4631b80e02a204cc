// Stand-in for CommonAdapter 1.2 (kale.adapter, jitpack only, not served): what the common adapters share.
package kale.adapter;

import android.support.annotation.NonNull;

import java.util.List;

import kale.adapter.item.AdapterItem;

public interface IAdapter<T> {
    void setData(@NonNull List<T> data);

    List<T> getData();

    Object getItemType(T t);

    @NonNull
    AdapterItem createItem(Object type);
}
