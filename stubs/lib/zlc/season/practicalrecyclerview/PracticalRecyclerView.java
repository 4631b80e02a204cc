// Stand-in for PracticalRecyclerView (zlc.season.practicalrecyclerview, not served): a RecyclerView that shows a loading view until
// its adapter first reports data (setAdapterWithLoading), and an empty view while the adapter has no rows.
package zlc.season.practicalrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PracticalRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final View loadingView;
    private View emptyView;
    private AbstractAdapter adapter;
    private boolean loading;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            loading = false;
            showState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public PracticalRecyclerView(Context context) {
        this(context, null);
    }

    public PracticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        emptyView = new View(context);
        addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showState();
    }

    public RecyclerView get() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void setAdapter(AbstractAdapter adapter) {
        loading = false;
        attach(adapter);
    }

    public void setAdapterWithLoading(AbstractAdapter adapter) {
        loading = true;
        attach(adapter);
    }

    public void setEmptyView(View view) {
        removeView(emptyView);
        emptyView = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showState();
    }

    private void attach(AbstractAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        recyclerView.setAdapter(adapter);
        showState();
    }

    private void showState() {
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        emptyView.setVisibility(!loading && adapter != null && empty ? VISIBLE : GONE);
        recyclerView.setVisibility(!loading && !empty ? VISIBLE : INVISIBLE);
    }
}
