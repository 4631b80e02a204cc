/*
 * Lets the user pick one of their delivery addresses and hands it back to the calling activity.
 * start launches it for a result with the caller's request code. The presenter reloads addresses
 * on every resume, so addresses added elsewhere show up on return, and showAddresses fills the
 * adapter and switches the empty layout. Tapping a row returns that address under ADDRESS_ITEM_KEY
 * and closes the screen.
 */
package com.lanvenix.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prinonix.lib.sdk.bean.WwAddressInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvenix.AppResources;
import com.lanvenix.databinding.AddressChooseBinding;
import com.lanvenix.base.adapter.ChooseAddressAdapter;
import com.lanvenix.base.mvp.BaseBindMvpActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClawAddressChooseActivity extends BaseBindMvpActivity<AddressChoosePresenter, AddressChooseBinding> implements AddressContract.AddressChooseView {

    /**
     * Callers read the chosen address from the result intent with this key, which is a different
     * string from the edit screen's result key.
     */
    public static final String ADDRESS_ITEM_KEY = "address_item";

    private ChooseAddressAdapter adapter;

    public static void start(Activity context, int requestCode) {
        context.startActivityForResult(createIntent(context), requestCode);
    }

    public static Intent createIntent(Activity context) {
        return new Intent(context, ClawAddressChooseActivity.class);
    }

    @Override
    protected int getHomeIndicatorRes() {
        return AppResources.IconRes.claw_ic_back;
    }

    @Override
    protected int getLayoutResId() {
        return AppResources.LayoutRes2.claw_activity_address_choose;
    }

    @Override
    protected void onContentViewBound(View view) {
        setTitle("选择收货地址");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new ChooseAddressAdapter(new ArrayList<WwAddressInfo>());

        binding.listLayout.recyclerView.setBackgroundResource(AppResources.ColorRes2.white);
        binding.listLayout.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.listLayout.recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, AppResources.DrawableRes2.claw_item_list_decoration));
        binding.listLayout.recyclerView.addItemDecoration(dividerItemDecoration);

        binding.listLayout.recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The item is cast to Serializable to travel in the Intent; the outer adapter is
                // named through ClawAddressChooseActivity.this because the callback's own adapter
                // parameter shadows it.
                intent.putExtra(ADDRESS_ITEM_KEY, (Serializable) ClawAddressChooseActivity.this.adapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadAddresses();
    }

    @Override
    public void showAddresses(List<WwAddressInfo> addressItems) {
        adapter.setNewData(addressItems);
        // A null list is treated the same as an empty one, so both get error type 2, and type 3 is
        // used once there is at least one address.
        if (addressItems == null || addressItems.isEmpty()) {
            binding.listLayout.emptyLayout.setErrorType(2);
        } else {
            binding.listLayout.emptyLayout.setErrorType(3);
        }
    }
}
