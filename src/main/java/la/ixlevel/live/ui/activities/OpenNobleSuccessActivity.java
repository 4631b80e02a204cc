/*
 * Shows a confirmation screen after a noble tier has been opened, renewed or gifted. createIntent
 * packs the tier name and two flags into extras, and onCreate reads them back, darkens the status
 * bar and top bar, and chooses the title text and the label of the introduce button. A tap on that
 * button leaves this screen for either a web introduction page (gift case) or the user's own noble
 * page, while the back view only closes the screen. ButterKnife binds the annotated view fields in
 * onCreate and releases them in onDestroy.
 */
package la.ixlevel.live.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.activity.MyNobleActivity;
import com.dalnolia.live.tv.ui.activity.VerAdsWebActivity;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.util.StatusBarUtil;

import com.cydezo.biz.strategy.WebUrls;

public class OpenNobleSuccessActivity extends AppCompatActivity {
    private static final String NOBLE_NAME = "nobleName";
    private static final String OPEN_OR_RENEW = "openOrRenew";
    private static final String TO_OTHER = "toOther";
    private String nobleName;
    private boolean openOrRenew;
    private boolean toOther;
    private Unbinder unbinder;
    @BindView(R.id.noble_success_topbar)
    TopBar mNobleSuccessTopbar;
    @BindView(R.id.noble_success_introduce)
    TextView mNobleSuccessIntroduce;
    @BindView(R.id.noble_success_back)
    TextView mNobleSuccessBack;
    @BindView(R.id.open_noble_success_title)
    TextView mOpenNobleSuccessTitle;

    /**
     * The extra keys here must match the ones read in onCreate, where a missing open flag defaults
     * to true and a missing gift flag defaults to false.
     */
    public static Intent createIntent(Context context, String nobleName, boolean openOrRenew, boolean toOther) {
        Intent intent = new Intent(context, OpenNobleSuccessActivity.class);
        intent.putExtra(NOBLE_NAME, nobleName);
        intent.putExtra(OPEN_OR_RENEW, openOrRenew);
        intent.putExtra(TO_OTHER, toOther);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opennoble_success);
        // Binding has to come after setContentView because the views are looked up inside the
        // content view; the annotated fields stay null until this call.
        unbinder = ButterKnife.bind(this);
        nobleName = getIntent().getStringExtra(NOBLE_NAME);
        openOrRenew = getIntent().getBooleanExtra(OPEN_OR_RENEW, true);
        toOther = getIntent().getBooleanExtra(TO_OTHER, false);
        StatusBarUtil.setColor(this,Color.parseColor("#1f1d18"));
        StatusBarUtil.applyStyle(this);
        mNobleSuccessTopbar.setTitleTextColor(Color.parseColor("#e9cf9e"));
        mNobleSuccessTopbar.setBackgroundColor(Color.parseColor("#1f1d18"));
        mNobleSuccessTopbar.refreshTheme();
        // The gift flag alone decides the button label, and onViewClicked uses the same flag to
        // decide where that button leads.
        mNobleSuccessIntroduce.setText(toOther ? "贵族介绍" : "我的贵族");
        // The gift flag is checked first and overrides the open flag: with toOther false,
        // openOrRenew false and nobleName "X", the title becomes "已续费X贵族".
        mOpenNobleSuccessTitle.setText(toOther?"已赠送"+nobleName+"贵族":openOrRenew ? "已开通"+nobleName+"贵族" : "已续费"+nobleName+"贵族");
    }

    @OnClick({R.id.noble_success_introduce, R.id.noble_success_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.noble_success_introduce:
                // When gifting, the introduction page opens in the web activity with a
                // token-signed URL and a black toolbar. Otherwise the user's own noble page opens.
                // Both branches finish this screen so that Back does not return to the
                // confirmation.
                if (toOther) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "贵族介绍");
                    intent.putExtra("web", UrlHelper.buildTokenUrl(WebUrls.BootUrls.PRIVS_URL));
                    intent.putExtra("black_tool_bar",true);
                    intent.setClass(this, VerAdsWebActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(this, MyNobleActivity.class));
                    finish();
                }
                break;
            case R.id.noble_success_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields and click listeners. A second unbind throws, so
        // this must run only once per bind.
        unbinder.unbind();
    }
}
