/*
 * Shows a shelf's goods in a ListView over a top-to-bottom gradient and routes two kinds of taps
 * to listeners set by the caller. Row taps go through the ListView's item-click listener to
 * mOnItemClickListener, along with the GoodsBean at that position. Cart taps arrive through the
 * RackListAdapter.CallBack that this class passes into each new adapter, and are forwarded to
 * mAddCartListener.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.com.norvarex.common.interf.IClickListener;
import cn.com.norvarex.mall.adapter.RackItemAdapter;
import cn.com.norvarex.mall.adapter.RackListAdapter;
import cn.com.norvarex.mall.bean.ShelfBean;

import java.util.List;

public class RackListLayout extends FrameLayout implements RackListAdapter.CallBack {
    protected static final String COLOR_BACKGROUND_START = "#454545";
    protected static final String COLOR_BACKGROUND_END = "#2E2E2E";
    private Context mContext;
    private ListView mListView;
    protected RackItemAdapter.AddCartListener mAddCartListener;
    protected IClickListener<ShelfBean.DataBean.GoodsBean> mOnItemClickListener;

    /**
     * mContext must be set before initListLayout, which builds the ListView from it.
     */
    public RackListLayout(@NonNull Context context) {
        super(context);
        this.mContext = context;
        setLayoutBackground();
        initListLayout();
    }

    public void setAddCartListener(RackItemAdapter.AddCartListener addCartListener) {
        mAddCartListener = addCartListener;
    }

    public void setOnItemClickListener(IClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void initListLayout() {
        mListView = new ListView(mContext);
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mListView, params);
    }

    private void setLayoutBackground() {
        int[] mGradientArray = new int[] {
                Color.parseColor(COLOR_BACKGROUND_START),
                Color.parseColor(COLOR_BACKGROUND_END)};
        setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mGradientArray));
    }

    /**
     * Each call builds a fresh adapter and item-click listener; the listener captures that
     * adapter, so positions are looked up in the list given to this call. Listener fields are read
     * at tap time, so they may be set before or after setData.
     */
    public void setData(List<ShelfBean.DataBean.GoodsBean> goodsList) {
        final RackListAdapter adapter = new RackListAdapter(mContext, goodsList, this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShelfBean.DataBean.GoodsBean goodsBean = adapter.getItem(position);
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(view, goodsBean);
                }
            }
        });

    }

    @Override
    public void click(View view, ShelfBean.DataBean.GoodsBean bean) {
        if(bean == null) {
            return;
        }
        if(mAddCartListener != null) {
            mAddCartListener.addCart(bean);
        }
    }
}
