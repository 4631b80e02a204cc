package la.ixlevel.live.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one inflated item view that is added to a plain container (not a RecyclerView) by
 * {@link #attachTo(ViewGroup)}.
 */
public class ItemViewHolder {

    protected final View itemView;

    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    /** Adds the item view at the end of the container. */
    public void attachTo(ViewGroup parent) {
        parent.addView(itemView);
    }
}
