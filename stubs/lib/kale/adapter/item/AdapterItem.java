// Stand-in for CommonAdapter 1.2 (kale.adapter, jitpack only, not served): one kind of row: its layout, view lookup, one-time setup and binding.
package kale.adapter.item;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;

public interface AdapterItem<T> {
    @LayoutRes
    int getLayoutResId();

    void bindViews(@NonNull View root);

    void setViews();

    void handleData(T t, int position);
}
