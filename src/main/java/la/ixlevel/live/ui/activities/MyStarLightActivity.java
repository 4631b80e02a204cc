/*
 * Shows the user's starlight balance and the amounts taken out today and in total, plus the first
 * banner from the server, with buttons to withdraw, exchange and open an explanation page.
 * Balances come from loadStarlight, which both setupViews and onResume call, while the banner is
 * fetched only once, in setupViews. withdraw asks the server whether a takeout is possible and
 * routes on the code it returns.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.h5.BrowserActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.stats.PageTracker;

import java.util.List;

import la.ixlevel.live.http.ApiClient;
import com.cydezo.biz.strategy.WebUrls;
import la.ixlevel.live.http.ServerResponseException;
import la.ixlevel.live.models.Banner;
import com.cydezo.biz.core.report.UrlHelper;
import tv.fennevel.api.impl.ErrorHandler;
import la.ixlevel.live.utils.Spannable;

public class MyStarLightActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * The intent carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MyStarLightActivity.class);
    }

    private TextView lightText, todayText, totalText;
    private SimpleDraweeView bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_starlight;
    }

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        findView(R.id.startlight_btn_withdraw).setOnClickListener(this);
        findView(R.id.startlight_btn_exchange).setOnClickListener(this);
        findView(R.id.startlight_explanation).setOnClickListener(this);
        lightText = findView(R.id.my_startlight);
        todayText = findView(R.id.takeout_today);
        totalText = findView(R.id.takeout_total);
        bannerView = findView(R.id.banner);
        // Only the first banner is used. A null or empty list leaves the view blank, and errors in
        // this request are ignored. A click opens the banner's URL only when that URL is
        // non-empty.
        subscribe(ApiClient.getInstance().fetchBanners(),
            (success) -> {
                success.assertSuccessful();
                List<Banner> list = success.getData().list;
                if (list == null || list.size() <= 0) {
                    return;
                }
                Banner banner = list.get(0);
                final String openUrl = banner.openUrl;
                bannerView.setImageURI(UrlHelper.getSmallImageUri(banner.resource));
                if (!TextUtils.isEmpty(openUrl)) {
                    bannerView.setOnClickListener(v -> BrowserActivity.start(MyStarLightActivity.this, openUrl));
                }

            },
            (error) -> {

            }
        );
        loadStarlight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Balances are fetched on every resume, so values changed in other screens show on return.
        // On first open this runs right after the call in setupViews.
        loadStarlight();
        PageTracker.onPageStart(getString(R.string.page_my_income));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getString(R.string.page_my_income));
    }

    private void loadStarlight() {
        subscribe(ApiClient.getInstance().fetchRichInfo(),
                (success) -> {
                    success.assertSuccessful();
                    // Each amount is shown with 元 appended and only the number in the accent
                    // color. For example, a takeoutToday of 12 shows as "12元" with "12" colored.
                    lightText.setText(String.valueOf(success.data.starlight));
                    todayText.setText(Spannable.colorSubstring(this,
                            success.data.takeoutToday + "元",
                            success.data.takeoutToday + "",
                            R.color.colorAccent));
                    totalText.setText(Spannable.colorSubstring(this,
                            success.data.takeoutTotal + "元",
                            success.data.takeoutTotal + "",
                            R.color.colorAccent));
                },
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension::printStackTrace
        );

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_my_starlight, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The record item opens the exchange page in the browser.
        if (item.getItemId() == R.id.action_record_starlight) {
            BrowserActivity.startExchange(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.startlight_btn_withdraw:
                withdraw();
                break;
            case R.id.startlight_btn_exchange:
                startActivity(ExchangeActivity.createIntent(this));
                break;
            case R.id.startlight_explanation:
                BrowserActivity.startWithLoggerType(this, WebUrls.BootUrls.TIP_URL, 5);
                break;
        }
    }

    private void withdraw() {
        subscribe(ApiClient.getInstance().checkStarlightTakeoutable(),
                (success) -> {
                    // Only code 0 lets the takeout go ahead, to the guide page. Code 2020 opens
                    // BindingWechatActivity in mode 1, and any other code becomes a
                    // ServerResponseException carrying the server's message.
                    if (success.getCode() == 0) {
                        BrowserActivity.startWithLoggerType(MyStarLightActivity.this, WebUrls.BootUrls.GUIDE_URL, 6);
                    } else if (success.getCode() == 2020) {
                        startActivity(BindingWechatActivity.createIntentWithMode(this, 1));
                    } else {
                        throw new ServerResponseException(success.getMessage());
                    }
                },
                ErrorHandler::handle
        );
    }
}
