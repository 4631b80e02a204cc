/*
 * ViewPager adapter whose page count and titles come from a string array resource. Page 0 shows
 * the left map list through a Barraget_List_Adapter, kept scrolled to its newest entry, and every
 * other page shows a header view above the rank list through a RankListAdapter. Both adapters are
 * created on first use in instantiateItem and then reused each time a page is re-created. setData
 * and setRightData swap in new lists, and they reach an adapter only if one already exists. The
 * fields mRecList and view are overwritten on every instantiateItem call, so they always point at
 * whichever page was built last.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.compment.CircleImageView;
import com.dalnolia.live.tv.model.RankModel;

import java.util.List;
import java.util.Map;

public class SlidingListviewAdapter extends PagerAdapter {
    private List<Map<String, Object>> mLeftList;
    private List<RankModel.Rank> mRightList;
    /**
     * Holds the ListView of the most recently instantiated page, which may be page 0 or a rank
     * page.
     */
    private ListView mRecList;
    private RelativeLayout mRecList_head;
    private Barraget_List_Adapter barragetListAdapter;
    private RankListAdapter rankListAdapter;
    private View mHeadView;
    private View mLeftHeadView;
    /**
     * The length of this array is the page count, so positions passed to getPageTitle must fall
     * within it.
     */
    private String[] mcreditItems;
    private Context context;
    private TextView tv_thelive_describe, tv_thelive_hostname;
    private CircleImageView iv_thelive_head;
    private Map<String, Object> room_info;
    private List<String> grift_list;
    private View view;

    public SlidingListviewAdapter(List<Map<String, Object>> mlist, List<RankModel.Rank> list, Context context) {
        this.mLeftList = mlist;
        this.mRightList = list;
        mcreditItems = context.getResources().getStringArray(R.array.live_sliding_title_arr);
        this.context = context;
    }

    public Barraget_List_Adapter getLeftAdapter() {
        return barragetListAdapter;
    }

    public RankListAdapter getRightAdapter() {
        return rankListAdapter;
    }

    /**
     * Returns the list of the page built last, which is the barrage list only if page 0 was
     * instantiated most recently.
     */
    public ListView getLeftList() {
        return mRecList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key, so a plain identity
        // check matches a view to its key.
        return view == object;
    }

    @Override
    public int getCount() {
        return mcreditItems.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mcreditItems[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context mcontext = container.getContext();
        // The view is inflated with no parent and is attached by hand to the container further
        // down.
        view = LayoutInflater.from(mcontext).inflate(R.layout.rec_sliding_fragment, null);
        mRecList = (ListView) view.findViewById(R.id.rec_list);
        // Only position 0 gets the barrage list; every other position, whatever the count, builds
        // a rank page.
        if (position == 0) {
            // ALWAYS_SCROLL makes the list jump to the bottom whenever its data grows, so new
            // barrage lines stay in view.
            mRecList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            // With a null or empty list, no adapter is attached and the page shows an empty
            // ListView.
            if (mLeftList != null && mLeftList.size() > 0) {
                // The adapter is created once and kept across page re-creation; later calls attach
                // it to the new list and notify it.
                if (barragetListAdapter == null) {
                    barragetListAdapter = new Barraget_List_Adapter(mLeftList, mcontext);
                    mRecList.setAdapter(barragetListAdapter);
                    // Selects the last row so the newest entry is visible; with 20 items this is
                    // index 19.
                    mRecList.setSelection(mLeftList.size() - 1);
                } else {
                    mRecList.setAdapter(barragetListAdapter);
                    barragetListAdapter.notifyDataSetChanged();
                    mRecList.setSelection(mLeftList.size() - 1);
                }
            }
        } else {
            mRecList.setDrawSelectorOnTop(true);
            // A fresh header is inflated each time because each call also inflates a new ListView.
            // It is added before setAdapter.
            mHeadView = View.inflate(context, R.layout.live_billboard, null);
            mRecList.addHeaderView(mHeadView);
            if (mRightList != null && mRightList.size() > 0) {
                if (rankListAdapter == null) {
                    rankListAdapter = new RankListAdapter(mcontext, mRightList);
                    mRecList.setAdapter(rankListAdapter);
                    mRecList.setSelection(0);
                    // getChildAt(0) returns null until the list has laid out its rows, so the top
                    // reset is skipped in that case.
                    if (mRecList.getChildAt(0) != null) {
                        mRecList.getChildAt(0).setTop(0);
                    }
                } else {
                    mRecList.setAdapter(rankListAdapter);
                    // Notifying here also shows a list that was handed over earlier through
                    // setRightData.
                    rankListAdapter.notifyDataSetChanged();
                    mRecList.setSelection(0);
                    if (mRecList.getChildAt(0) != null) {
                        mRecList.getChildAt(0).setTop(0);
                    }
                }
            }

        }
        // The same view is returned as the page key, and destroyItem later removes it by that key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) object;
        // Only the view is removed; the adapters stay in their fields for the next
        // instantiateItem.
        container.removeView(v);
    }

    /**
     * Replaces the field and hands the list to the barrage adapter, if one exists.
     */
    public void setData(List<Map<String, Object>> mLeftist) {
        // If page 0 has not been built yet, the stored list is used when instantiateItem first
        // creates the adapter.
        this.mLeftList = mLeftist;
        if (barragetListAdapter != null) {
            barragetListAdapter.refresh(mLeftist);
        }
    }

    /**
     * Replaces the field and hands the list to the rank adapter, if one exists.
     */
    public void setRightData(List<RankModel.Rank> list) {
        this.mRightList = list;
        if (rankListAdapter != null) {
            // The list is assigned directly to the adapter's field. The rank page shows it after
            // the next notifyDataSetChanged, which instantiateItem calls whenever the page is
            // re-created.
            rankListAdapter.list = list;
        }
    }
}
