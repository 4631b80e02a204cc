/*
 * Shows the user's delivery addresses in a list and lets them add, edit, delete or make one the
 * default. Loading, deleting and setting the default go through the presenter, which answers
 * through showAddresses, removeAddress and updateDefault with the row position it was given.
 * Adding and editing open ClawAddressEditActivity for a result, and the returned address is merged
 * into the adapter's list by saveAddress instead of reloading from the presenter.
 */
package com.lanvenix.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.prinonix.lib.sdk.bean.WwAddressInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvenix.AppResources;
import com.lanvenix.databinding.AddressManagerBinding;
import com.lanvenix.address.edit.ClawAddressEditActivity;
import com.lanvenix.base.mvp.BaseBindMvpActivity;
import la.ixlevel.live.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseBindMvpActivity<AddressPresenter, AddressManagerBinding> implements AddressContract.AddressManagerView {

    AddressAdapter addressAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddressManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getHomeIndicatorRes() {
        return AppResources.IconRes.claw_ic_back;
    }

    @Override
    protected int getLayoutResId() {
        return AppResources.LayoutRes2.claw_activity_address_manager;
    }

    @Override
    protected void onContentViewBound(View view) {
        setTitle("管理收货地址");
        binding.addAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(ClawAddressEditActivity.createIntent(AddressManagerActivity.this, null), ClawAddressEditActivity.REQUEST_CODE);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        addressAdapter = new AddressAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(this, 7));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(addressAdapter);
        // A single child-click listener dispatches on the clicked view's id; the position goes to
        // the presenter so its callback can update the same row.
        binding.recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                if (i == AppResources.IdRes.default_check_cb) {
                    presenter.setDefault(addressAdapter.getItem(position).getId(), position);
                } else if (i == AppResources.IdRes.edit_tv) {
                    startActivityForResult(ClawAddressEditActivity.createIntent(AddressManagerActivity.this, addressAdapter.getItem(position)), ClawAddressEditActivity.REQUEST_CODE);
                } else if (i == AppResources.IdRes.delete_tv) {
                    presenter.deleteAddress(addressAdapter.getItem(position).getId(), position);
                }
            }
        });
        presenter.loadAddresses();
    }

    @Override
    public void showAddresses(List<WwAddressInfo> addressItems) {
        addressAdapter.setNewData(addressItems);
    }

    @Override
    public void updateDefault(boolean setDefault, int position) {
        // On success exactly one row ends up default: every flag is cleared, the chosen row is set
        // to 1 and the whole list is redrawn, because any row may have changed.
        if (setDefault) {
            for (WwAddressInfo address : addressAdapter.getData()) {
                address.setIsDefault(0);
            }
            addressAdapter.getItem(position).setIsDefault(1);
            addressAdapter.notifyDataSetChanged();
        } else {
            // On failure the row's flag is rewritten as 1 or 0 from isDefault(), and redrawing
            // only that row rebinds its checkbox to the stored state.
            if (addressAdapter.getItem(position).isDefault()) {
                addressAdapter.getItem(position).setIsDefault(1);
            } else {
                addressAdapter.getItem(position).setIsDefault(0);
            }
            addressAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 更新地址
     */
    private void saveAddress(WwAddressInfo address) {
        if (address != null) {
            List<WwAddressInfo> addresses = addressAdapter.getData();
            List<WwAddressInfo> newAddresses = new ArrayList<>();
            int addressPosition = -1;
            // Rebuilds the list without the item whose id matches, clearing the default flag of
            // every other row when the saved address is default, and remembers the index the match
            // had.
            for (WwAddressInfo addressItem : addresses) {
                if (TextUtils.equals(address.getId(), addressItem.getId())) {
                    addressPosition = addresses.indexOf(addressItem);
                } else {
                    if (address.getIsDefault() == 1) {
                        addressItem.setIsDefault(0);
                        newAddresses.add(addressItem);
                    } else {
                        newAddresses.add(addressItem);
                    }
                }
            }
            // The old index still fits the new list because only the match was left out: with [A,
            // B, C] and B edited, newAddresses is [A, C] and B goes back in at 1. With no id match
            // the address is new and is appended at the end.
            if (addressPosition != -1) {
                newAddresses.add(addressPosition, address);
            } else {
                newAddresses.add(address);
            }
            addressAdapter.setNewData(newAddresses);
        }
    }

    @Override
    public void removeAddress(int position) {
        addressAdapter.remove(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved edit returns RESULT_OK with an address; a plain finish from the edit screen
        // sends none and leaves the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == ClawAddressEditActivity.REQUEST_CODE) {
                if (data != null) {
                    WwAddressInfo addressItem = (WwAddressInfo) data.getSerializableExtra(ClawAddressEditActivity.ADDRESS_ITEM_KEY);
                    saveAddress(addressItem);
                }
            }
        }
    }
}
