/*
 * Sends a row click in CountryPhoneCodeActivity.RegionAdapter back to that adapter. Each listener
 * is bound to one RegionViewHolder when built, and on click it passes that holder and the clicked
 * view to onItemClick, unless the PatchProxy check claims the call.
 */
package com.cydezo.module.login.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 监听国家代码点击事件
 */
public final class CountryItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CountryPhoneCodeActivity.RegionAdapter presenter;
    /**
     * Despite its name, this holds the row's view holder, fixed at construction, so the adapter
     * can tell which row was clicked.
     */
    private final CountryPhoneCodeActivity.RegionAdapter.RegionViewHolder countryCode;

    CountryItemClickListener(CountryPhoneCodeActivity.RegionAdapter presenter, CountryPhoneCodeActivity.RegionAdapter.RegionViewHolder countryCode) {
        this.presenter = presenter;
        this.countryCode = countryCode;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12539, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.onItemClick(countryCode, v);
    }
}
