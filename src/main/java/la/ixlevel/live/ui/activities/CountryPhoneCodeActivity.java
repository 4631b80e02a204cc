/*
 * Lets the user pick a country calling code and hands it back to the calling activity. setupViews
 * first parses a bundled raw JSON resource into entries, then builds the list over that same list;
 * tapping an entry puts its code and country name into the result intent and finishes. Regions
 * with a null, empty or blank code or name are skipped, and when the resource cannot be read or
 * has no regions a single entry with code 86 and the china string is used instead. Entries are
 * sorted by name before display.
 */
package la.ixlevel.live.ui.activities;

import android.app.Activity;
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

import com.dalnolia.live.tv.R;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.StreamUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import la.ixlevel.live.models.CountryPhoneCodeRegion;
import la.ixlevel.live.models.CountryPhoneCodeRegionList;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.CountryCodeUtils;
import la.ixlevel.live.widget.DividerItemDecoration;
import la.ixlevel.live.widget.SpaceItemDecoration;

public class CountryPhoneCodeActivity extends ToolbarActivity {
	private static final String TAG = "CountryPhoneCodeActivity";

	/**
	 * Result extra keys the caller reads from the data intent of its activity result.
	 */
	public static final String EXTRA_RESULT_COUNTRY_PHONE_CODE = "CountryPhoneCodeActivity_RESULT_COUNTRY_PHONE_CODE";
	public static final String EXTRA_RESULT_COUNTRY = "CountryPhoneCodeActivity_RESULT_COUNTRY";
	private RecyclerView recyclerView;
	private CountryCodeAdapter adapter;
	/**
	 * The adapter holds this same list, so it must be filled before showStepTips attaches the
	 * adapter.
	 */
	private List<CountryEntry> countries = new ArrayList<>();

	/**
	 * Started for a result, so the picked entry arrives in the caller's activity-result callback
	 * under requestCode.
	 */
	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, CountryPhoneCodeActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_country_phone_code;
	}

	@Override
	protected void setupViews(@Nullable Bundle savedInstanceState) {
		super.setupViews(savedInstanceState);
		recyclerView = (RecyclerView) findViewById(R.id.code_recycler_view);
		// Loading must come first: showStepTips builds the adapter over the already filled list.
		loadCountries();
		showStepTips();
	}

	private void showStepTips() {
		adapter = new CountryCodeAdapter(countries);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new SpaceItemDecoration(this, 12, 12));
		Drawable divider = ContextCompat.getDrawable(this, R.drawable.divider_topic);
		recyclerView.addItemDecoration(new DividerItemDecoration(divider));
		recyclerView.setAdapter(adapter);

		setTitle(R.string.activity_country_phone_code);
	}

	private class CountryEntry {
		public String countryName;
		public String code;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reads and parses the country JSON, copying usable regions into countries and trimming
	 * surrounding whitespace from each code and name.
	 */
	private void loadCountries() {
		CountryPhoneCodeRegionList countriesList = null;
		try {
			InputStream is = getResources().openRawResource(R.raw.module_login_country_phone_code);
			String json = StreamUtils.readString(is);
			countriesList = JsonUtils.fromJson(json, CountryPhoneCodeRegionList.class);
		} catch (Throwable e) {
			Logger.error(TAG, e);
		}
		if (countriesList != null && countriesList.regions != null && countriesList.regions.length != 0) {
			for (CountryPhoneCodeRegion region : countriesList.regions) {
				CountryEntry entry = new CountryEntry();
				if (region.code == null || region.countrycn == null) {
					continue;
				}
				String code = region.code.trim();
				String countryName = region.countrycn.trim();
				if (code.isEmpty() || countryName.isEmpty()) {
					continue;
				}
				entry.code = code;
				entry.countryName = countryName;
				countries.add(entry);
			}
		} else {
			CountryEntry entry = new CountryEntry();
			entry.code = "86";
			entry.countryName = getString(R.string.china);
			countries.add(entry);
		}
		// compareTo orders names by UTF-16 code units, not by locale collation.
		Collections.sort(countries, (first, second) -> first.countryName.compareTo(second.countryName));
	}

	private class CountryCodeViewHolder extends RecyclerView.ViewHolder {
		public TextView codeText;

		public CountryCodeViewHolder(View itemView) {
			super(itemView);
			codeText = ((TextView) itemView.findViewById(R.id.code));
		}
	}

	private class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeViewHolder> {
		private List<CountryEntry> countries;

		CountryCodeAdapter(List<CountryEntry> countries) {
			this.countries = countries;
		}

		@Override
		public CountryCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with no parent drops the root's XML layout params, so full width and
			// wrapped height are set explicitly below.
			CountryCodeViewHolder holder = new CountryCodeViewHolder(
					LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_country_phone_code, null, false));

			FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
			holder.itemView.setLayoutParams(itemParams);
			return holder;
		}

		@Override
		public void onBindViewHolder(CountryCodeViewHolder holder, int position) {
			CountryEntry country = getCountry(position);
			holder.codeText.setText(CountryCodeUtils.formatCountryCodeLabel(country.countryName,country.code));
			// The entry is looked up by the holder's layout position at click time rather than the
			// position captured at bind time.
			holder.itemView.setOnClickListener(v -> {
				Intent resultData = new Intent();
				int pos = holder.getLayoutPosition();
				CountryEntry entry = countries.get(pos);
				resultData.putExtra(EXTRA_RESULT_COUNTRY_PHONE_CODE, entry.code);
				resultData.putExtra(EXTRA_RESULT_COUNTRY, entry.countryName);
				setResult(RESULT_OK, resultData);
				finish();
			});
		}

		public CountryEntry getCountry(int position) {
			return countries.get(position);
		}

		@Override
		public int getItemCount() {
			return countries == null ? 0 : countries.size();
		}
	}

}
