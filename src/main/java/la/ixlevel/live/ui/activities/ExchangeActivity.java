/*
 * Lets the user trade starlight for another currency using tiers sent by the server. setupViews
 * fetches the balance and, separately, the tier list, inflating one item view per tier into a
 * linear layout; the balance is fetched again on each resume and after each successful exchange.
 * Tapping a tier's button checks the cached balance against its cost, asks for confirmation, then
 * sends the exchange request.
 */
package la.ixlevel.live.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.ExchangeConfig;
import la.ixlevel.live.utils.DialogUtil;
import tv.fennevel.api.impl.ErrorHandler;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.ToastUtils;
import la.ixlevel.live.widget.ItemViewHolder;

public class ExchangeActivity extends ToolbarActivity {
	private TextView pointText;
	/**
	 * Cached balance, 0 until the first balance fetch succeeds, so an earlier tap on any tier with
	 * a positive cost shows the shortage toast.
	 */
	private long starlight;// 星光

	@Override
	protected int getLayoutId() {
		return R.layout.activity_exchange;
	}

	public static final Intent createIntent(Context context) {
		Intent intent = new Intent(context, ExchangeActivity.class);
		return intent;
	}

	@Override
	protected void setupViews(@Nullable Bundle savedInstanceState) {
		super.setupViews(savedInstanceState);
		LinearLayout exchangeLayout = (LinearLayout) findView(R.id.exchange_layout);
		pointText = (TextView) findView(R.id.point);
		showStepTips();
		// One item view per tier is appended in server order; failures are logged and passed to
		// the shared error handler.
		subscribe(ApiClient.getInstance().fetchStarlightExchangeConfig(), (res) -> {
			res.assertSuccessful();
			for (ExchangeConfig c : res.getData().list) {
				ExchangeItemViewHolder h = createItemView(ExchangeActivity.this, exchangeLayout, c);
				h.attachTo(exchangeLayout);
			}
		}, err -> {
			Logger.error(className, err);
			ErrorHandler.handle(err);
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		showStepTips();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Fetches the balance, shows it in pointText and caches it for the check in onClick.
	 */
	private void showStepTips() {
		subscribe(ApiClient.getInstance().fetchRich(), (res) -> {
			res.assertSuccessful();
			// refresh points
			pointText.setText(String.valueOf(res.data.starlight));
			starlight = res.data.starlight;
		}, err -> {
			Logger.error(className, err);
			ErrorHandler.handle(err);
		});
	}

	public ExchangeItemViewHolder createItemView(Context context, ViewGroup parent, ExchangeConfig c) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_exchange_item, parent, false);
		ExchangeItemViewHolder holder = new ExchangeItemViewHolder(itemView, c);
		return holder;
	}

	public void exchange(ExchangeConfig config) {
		// The tier's cost is sent as an int; a successful response reloads the balance before the
		// success toast.
		subscribe(ApiClient.getInstance().exchangeStarlight(config.starlight.intValue()), (res) -> {
			res.assertSuccessful();
			showStepTips();
			showToast("兑换成功");
		}, (err) -> {
			Logger.error(className, err);
			ErrorHandler.handleError(err, R.string.exchange_fail);
		});
	}

	public class ExchangeItemViewHolder extends ItemViewHolder implements View.OnClickListener {

		private ExchangeConfig config;

		public ExchangeItemViewHolder(View itemView, ExchangeConfig config) {
			super(itemView);
			this.config = config;
			bindViews();
		}

		private void bindViews() {
			// The title id is taken from a different R class than the other two views.
			TextView title = (TextView) findView(com.live.stream.R.id.title);
			TextView button = (TextView) findView(R.id.btn);
			TextView content = (TextView) findView(R.id.content);
			title.setText("  " + config.diamond + "牛币");
			button.setText(config.starlight + "星光");
			content.setText(config.desc);
			button.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Compares against the cached balance, so the result depends on the last successful
			// balance fetch.
			if (starlight < config.starlight.intValue()) {
				ToastUtils.show(ExchangeActivity.this, "星光不足");
			} else {
				// exchange runs only when the confirmation emits; its error callback does nothing.
				ExchangeActivity.this.subscribe(DialogUtil.confirm(ExchangeActivity.this, "兑换将消耗 " + config.starlight + "星光, 是否继续?"),
						v1 -> exchange(config), e -> {

				});
			}
		}
	}
}
