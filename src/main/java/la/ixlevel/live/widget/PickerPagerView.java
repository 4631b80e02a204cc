package la.ixlevel.live.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of item cells: the adapter builds one cell per item and the pager lays them out
 * four across and two down per page.
 */
public class PickerPagerView extends ViewPager {

    /** Builds the cells; parent is this pager, so a cell can size itself from its width. */
    public interface Adapter {
        int getItemCount();

        View getView(ViewGroup parent, int position);
    }

    private static final int COLUMNS = 4;
    private static final int ROWS = 2;

    private Adapter itemAdapter;
    private final List<View> childList = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();

    public PickerPagerView(Context context) {
        super(context);
    }

    public PickerPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.itemAdapter = adapter;
        refresh();
    }

    public Adapter getItemAdapter() {
        return itemAdapter;
    }

    /** The cells built by the last refresh, in item order. */
    public List<View> getChildList() {
        return childList;
    }

    /** Asks the adapter for every cell again and rebuilds the pages. */
    public void refresh() {
        childList.clear();
        pages.clear();
        int count = itemAdapter == null ? 0 : itemAdapter.getItemCount();
        LinearLayout page = null;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % (COLUMNS * ROWS) == 0) {
                page = new LinearLayout(getContext());
                page.setOrientation(LinearLayout.VERTICAL);
                pages.add(page);
            }
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                page.addView(row);
            }
            View child = itemAdapter.getView(this, i);
            childList.add(child);
            row.addView(child);
            onChildAdded(child, i);
        }
        int current = getCurrentItem();
        super.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = pages.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (current < pages.size()) {
            setCurrentItem(current, false);
        }
    }

    /** A cell sizes itself from this pager's width (0 while the pager was hidden), so the cells are built again. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::refresh);
        }
    }

    /** Called for each cell as it is placed. */
    protected void onChildAdded(View child, int position) {
    }
}
