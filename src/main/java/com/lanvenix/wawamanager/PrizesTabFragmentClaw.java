/*
 * Hosts a vertical RecyclerView backed by a PrizesListAdapter that initView creates. getAdapter
 * returns null until initView has run, and getTabType returns TYPE_PENDING on every call.
 */
package com.lanvenix.wawamanager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lanvenix.R;
import com.lanvenix.base.BindableFragment;
import com.lanvenix.databinding.ClawLayoutRecyclerviewClawBinding;

public class PrizesTabFragmentClaw extends BindableFragment<ClawLayoutRecyclerviewClawBinding> {
    public static final int TYPE_PENDING = 1;
    public static final int TYPE_SHIPPED = 2;
    private PrizesListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.claw_layout_recyclerview_claw;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public PrizesListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns TYPE_PENDING in this class on every call, so TYPE_SHIPPED is never returned here.
     */
    public int getTabType() {
        return TYPE_PENDING;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        adapter = new PrizesListAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {

    }
}
