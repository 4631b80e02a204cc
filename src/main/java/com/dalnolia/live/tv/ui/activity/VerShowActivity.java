/*
 * Shows a vertical pager of entries that the presenter supplies through showList and opens it at
 * the entry whose uid matches the presenter's room id. The close button finishes the screen.
 */
package com.dalnolia.live.tv.ui.activity;

import android.view.View;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.VerShowAdapter;
import com.dalnolia.live.tv.presenter.VerShowPresenter;
import com.dalnolia.live.tv.utils.StatusBarUtils;
import com.dalnolia.live.tv.view.IVerShowView;
import com.obrora.VerScrollView;

import java.util.ArrayList;
import java.util.Map;

public class VerShowActivity extends BaseCommActivity<VerShowPresenter> implements IVerShowView {

    private VerScrollView page;

    @Override
    protected Class<VerShowPresenter> getPsClass() {
        return VerShowPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ver_showlayout;
    }

    @Override
    protected void initAllWidget() {
        StatusBarUtils.setStatusbarTransparent(getWindow(), true);
        page = (VerScrollView) findViewById(R.id.pager);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                getActivity().finish();
                break;
        }
    }

    protected void setStatusBarRes(int resid) {

    }

    @Override
    public void showList(ArrayList<Map<String, Object>> list) {
        // i stops at the first entry whose uid equals presenter.mRoomId, or at list.size() if none
        // does. Each checked entry must have a uid, because equals is called on it.
        int i;
        for (i = 0; i < list.size(); i++) {
            if (list.get(i).get("uid").equals(presenter.mRoomId)) {
                break;
            }
        }
        VerShowAdapter adapter = new VerShowAdapter(getSupportFragmentManager(), list);
        page.setAdapter(adapter);
        // The start position is twenty list lengths plus i. With 5 entries and a match at index 2
        // it is 102, and with no match it is 105.
        page.setCurrentItem(list.size() * 20 + i);
    }

    @Override
    public void showError(String msg) {

    }
}
