/*
 * Shows a list of countries with their phone codes and returns the one the user taps to the
 * activity that started it. initViews finds the RecyclerView, fills the shared regions list from a
 * raw JSON resource in loadRegions, then hands that same list to RegionAdapter in
 * setupRecyclerView. A tap puts the row's code and name into a result Intent and finishes the
 * activity. A page "view" event is sent on resume and a "leave" event on pause.
 */
package com.cydezo.module.login.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.lib.util.CountryCodeUtils;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.MoneyFormatter;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.recyclerview.ListDividerDecoration;
import com.cydezo.module.login.R;
import la.ixlevel.live.models.CountryPhoneCodeRegion;
import la.ixlevel.live.models.CountryPhoneCodeRegionList;
import la.ixlevel.live.widget.DividerItemDecoration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/login/country/phonecode")
public class CountryPhoneCodeActivity extends ToolbarActivity {
    /**
     * Passed to every PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns at once, or returns the patched result, without running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    private static final String logTag = "CountryPhoneCodeActivity";

    private RegionAdapter adapter;

    /**
     * Owned by the activity and shared by reference with RegionAdapter, so it must be filled
     * before the adapter is attached, since nothing here calls notifyDataSetChanged.
     */
    private List<Region2> regions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.module_login_activity_country_phone_code;
    }

    private RecyclerView recyclerView;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, quickRedirect, false, 12527, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initViews(savedInstanceState);

        // 注入 ARouter 参数
        ARouter.getInstance().inject(this);

        this.recyclerView = (RecyclerView) this.findViewById(R.id.code_recycler_view);
        // Must run before setupRecyclerView: the adapter is built over this list and is never told
        // of later changes.
        this.loadRegions();
        this.setupRecyclerView();
    }

    private void setupRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.adapter = new RegionAdapter(this.regions);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.addItemDecoration(new ListDividerDecoration(this, 12, 12));
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.module_login_divider_topic);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        this.recyclerView.setAdapter(adapter);
        this.setTitle(R.string.activity_country_phone_code);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The lambda fills in the model and must return it; the same event id is used for the
        // "leave" event in onPause.
        AnalyticsClient.getInstance().trackEvent(3323, (LogEventModel model) -> {
            model.category = "page";
            model.action = "view";
            return model;
        });
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logged before super.onPause, the reverse of onResume, where super runs first.
        AnalyticsClient.getInstance().trackEvent(3323, (LogEventModel model) -> {
            model.category = "page";
            model.action = "leave";
            return model;
        });
        super.onPause();
    }

    private void loadRegions() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stays null if opening, reading or parsing throws; the catch logs and swallows any
        // Throwable, so every failure ends in the fallback branch below.
        CountryPhoneCodeRegionList regionList = null;

        try {
            InputStream ins = this.getResources().openRawResource(R.raw.module_login_country_phone_code);
            String json = MoneyFormatter.readToString(ins);
            regionList = JsonUtils.fromJson(json, CountryPhoneCodeRegionList.class);
        } catch (Throwable e) {
            Logger.error(logTag, e);
        }

        // A null result, a null array or an empty array all give one default entry, code "86" with
        // the localized R.string.china name, so the list is never empty.
        if (regionList == null || regionList.regions == null || regionList.regions.length == 0) {
            Region2 region = new Region2();
            region.phoneCode = "86";
            region.countryName = this.getString(R.string.china);
            this.regions.add(region);
        } else {

            CountryPhoneCodeRegion[] regionArray = regionList.regions;
            int length = regionArray.length;

            // An entry is kept only if both code and countrycn are non-null and still non-empty
            // after trimming; for example a code of " 44 " is stored as "44", while a code of "  "
            // drops the whole entry. Duplicates are kept.
            for (int index = 0; index < length; ++index) {
                CountryPhoneCodeRegion region = regionArray[index];
                Region2 myRegion = new Region2();
                if (region.code != null && region.countrycn != null) {
                    String phoneCode = region.code.trim();
                    String countryName = region.countrycn.trim();
                    if (!phoneCode.isEmpty() && !countryName.isEmpty()) {
                        myRegion.phoneCode = phoneCode;
                        myRegion.countryName = countryName;
                        this.regions.add(myRegion);
                    }
                }
            }
        }

        // Sorts by String.compareTo on countryName, which orders by UTF-16 code units, not by
        // locale; every stored name is non-null, so the comparator never sees null.
        Collections.sort(this.regions, (first, second) -> first.countryName.compareTo(second.countryName));
    }

    /**
     * Non-static inner class, so the click handler can set the result on and finish the enclosing
     * activity; it holds the same list object as the activity.
     */
    class RegionAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect quickRedirect;
        private List<Region2> regions;

        RegionAdapter(List<Region2> regions) {
            this.regions = regions;
        }

        public RegionViewHolder createHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, quickRedirect, false, 12535, new Class[]{ViewGroup.class, Integer.TYPE}, RegionViewHolder.class);
            if (proxyResult.isSupported) {
                return (RegionViewHolder) proxyResult.result;
            }
            // The item is inflated without a parent, so the root's XML layout params are lost.
            // They are replaced with width MATCH_PARENT and height WRAP_CONTENT.
            RegionViewHolder viewHolder = new RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_login_list_item_country_phone_code, null, false));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            viewHolder.itemView.setLayoutParams(lp);
            return viewHolder;
        }

        public void bindHolder(RegionViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, quickRedirect, false, 12536, new Class[]{RegionViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Region2 region = this.getRegion(position);
            holder.label.setText(CountryCodeUtils.formatCountryCodeLabel(region.countryName, region.phoneCode));
            // A new listener is set on each bind; the row is looked up from the holder when the
            // click happens, not captured here, so a recycled view reports the row it currently
            // shows.
            holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        }

        final void onItemClick(RegionViewHolder holder, View view) {
            Intent data = new Intent();
            // The layout position indexes regions directly; this matches because the list only
            // changes in loadRegions, before the adapter is attached.
            int position = holder.getLayoutPosition();
            Region2 region = this.regions.get(position);
            data.putExtra("CountryPhoneCodeActivity:RESULT_COUNTRY_PHONE_CODE", region.phoneCode);
            data.putExtra("CountryPhoneCodeActivity:RESULT_COUNTRY", region.countryName);
            // The caller reads the phone code and country name from the two extras above.
            CountryPhoneCodeActivity.this.setResult(RESULT_OK, data);
            CountryPhoneCodeActivity.this.finish();
        }

        public Region2 getRegion(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, quickRedirect, false, 12537, new Class[]{Integer.TYPE}, Region2.class);
            if (proxyResult.isSupported) {
                return (Region2) proxyResult.result;
            }
            return this.regions.get(position);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12538, new Class[0], Integer.TYPE);
            // A patched result takes precedence; otherwise the list size, or 0 when the list is
            // null.
            return proxyResult.isSupported ? (Integer) proxyResult.result : this.regions != null ? this.regions.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView's callbacks forward to createHolder and bindHolder, which carry the
            // patch checks; the cast in onBindViewHolder holds because createHolder only makes
            // RegionViewHolder instances.
            return this.createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindHolder((RegionViewHolder) holder, position);
        }

        public class RegionViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public RegionViewHolder(View itemView) {
                super(itemView);
                this.label = (TextView) itemView.findViewById(R.id.code);
            }
        }
    }

    /**
     * One row of the list; both fields are set before an entry is added to regions, so neither is
     * null once stored. The private constructor is still reachable from the enclosing activity, as
     * Java allows between nested members.
     */
    class Region2 {
        public String phoneCode;
        public String countryName;

        private Region2() {
        }

    }


}
