/*
 * Shows a translucent drop-down list, 230 dp wide, near an anchor view, backed by NewLiveAdapter.
 * The constructor calls initData first, which builds the PopupWindow and finds the list view. It
 * then calls initView, which attaches the adapter, so these two calls must stay in that order.
 * Calling initView again after the caller changes the list it passed in refreshes the existing
 * adapter instead of creating a new one. Dismissing the window calls showTimeLand on the hosting
 * TheLiveActivity.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.adapter.NewLiveAdapter;
import com.dalnolia.live.tv.ui.live.TheLiveActivity;
import com.dalnolia.live.tv.utils.Utils;

import java.util.List;
import java.util.Map;

public class NewLivePop {
    private Context context;
    private PopupWindow pop;
    private View mMenuView;
    private ListView mListView;
    private FrameLayout mMenu;
    /**
     * Sets both the window width and the x offset in showAsDropDown, so the two stay in step if it
     * changes.
     */
    private int mWidthDp = 230;
    private NewLiveAdapter adapter;
    /**
     * Kept by reference and passed to the adapter as the same list, which is why
     * notifyDataSetChanged in initView picks up changes the caller makes to it.
     */
    private List mlist;
    private String initName;
    /**
     * pos and selectPosition are only passed through to the adapter.
     */
    private int pos;
    private int selectPosition;

    public NewLivePop(List<Map<String, Map<String, String>>> mlist, Context context, int position, int selectPosition) {
        pos = position;
        this.selectPosition = selectPosition;
        this.mlist = mlist;
        this.context = context;
        initData();
        initView();
    }

    /**
     * 创建列表适配器, 已存在时刷新数据
     */
    public void initView() {
        if (adapter == null) {
            adapter = new NewLiveAdapter(context, mlist, pos, selectPosition);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    public NewLiveAdapter getAdapter() {
        return adapter;
    }


    public void dismissPop() {
        pop.dismiss();
    }


    public boolean isShow() {
        return pop.isShowing();
    }

    public void initData() {
        pop = new PopupWindow(context);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.NewLivePopAnimation);
        mMenuView = View.inflate(context, R.layout.new_live_pop, null);
        mMenu = (FrameLayout) mMenuView.findViewById(R.id.pop_parent);
        mMenu.setBackgroundResource(R.drawable.rect_live_hor_hotword);
        mMenu.getBackground().setAlpha((int) (0.8f * 255));
        mListView = (ListView) mMenuView.findViewById(R.id.lv_pop_NewLive);

        pop.setWidth(Utils.dip2px(mWidthDp));
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        pop.setContentView(mMenuView);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Requires the context to be a TheLiveActivity, or the cast throws
                // ClassCastException.
                TheLiveActivity liveActivity = (TheLiveActivity) context;
                liveActivity.showTimeLand();
            }
        });

    }


    // 弹窗右边缘与锚点右边缘对齐并内缩5dp
    public void showAsDropDown(View parent) {
        // Example at density 2 with a 400 px wide anchor: 400 - 460 - 10 gives an xoff of -70, so
        // the window spans from -70 to 390 px relative to the anchor's left edge and ends 10 px
        // inside its right edge.
        int xoff = parent.getWidth() - Utils.dip2px(mWidthDp) - Utils.dip2px(5);
        int yoff = Utils.dip2px(5);
        pop.showAsDropDown(parent, xoff, yoff);
    }
}
