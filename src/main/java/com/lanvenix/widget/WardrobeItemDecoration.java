package com.lanvenix.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lanvenix.R;

/**
 * The footer of the doll showcase's grid while it loads more (loading, failed, all shown).
 */
public class WardrobeItemDecoration extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.claw_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
