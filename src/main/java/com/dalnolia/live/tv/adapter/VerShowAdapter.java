package com.dalnolia.live.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dalnolia.live.tv.ui.fragment.home.VerShowFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * Pages the portrait show rooms endlessly: page n shows room n % list.size(). The page that
 * becomes current starts its room (visibleHint), the one it replaces stops (unVisibleHint).
 */
public class VerShowAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Map<String, Object>> list;
    private VerShowFragment current;

    public VerShowAdapter(FragmentManager fm, ArrayList<Map<String, Object>> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return VerShowFragment.newInstance(position, list);
    }

    @Override
    public int getCount() {
        return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != current && object instanceof VerShowFragment) {
            // A page whose view is not created yet starts itself in onViewCreated.
            if (current != null && current.getView() != null) {
                current.unVisibleHint();
            }
            current = (VerShowFragment) object;
            if (current.getView() != null) {
                current.visibleHint();
            }
        }
    }
}
