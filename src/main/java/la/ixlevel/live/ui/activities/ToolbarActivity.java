/*
 * Base for screens with a toolbar: onCreate inflates the subclass's layout from getLayoutId, then
 * setupViews installs the toolbar as the action bar with an up arrow and the system title hidden.
 * The title goes into a separate text view when the layout has one, otherwise onto the toolbar,
 * and setTitle keeps whichever is used in sync. A subclass that overrides setupViews calls super
 * first, as SilencedRecordActivity does, so the toolbar exists before its own views are set up.
 * Pressing up closes the soft keyboard before finishing.
 */
package la.ixlevel.live.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.KeyboardUtil;

/**
 * A {@link BaseActivity} in toolbar style.
 *
 * Provide a toolbar showing.
 */
public abstract class ToolbarActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleText;

    /**
     * Sets the content view from {@link #getLayoutId()} and sets up the toolbar.
     *
     * @param savedInstanceState once recreated instance from some crashed condition.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupViews(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void setupViews(@Nullable Bundle savedInstanceState) {
        toolbar = (Toolbar) findView(R.id.toolbar);
        titleText = (TextView) findView(R.id.include_toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Fails fast with a RuntimeException when no action bar is available after the toolbar has
        // been installed.
        if (actionBar == null) {
            throw new RuntimeException("Toolbar can't be find");
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        StatusBarUtil.setStatusBar(this);
        // titleText is optional in the layout; without it the title is set on the toolbar itself.
        if (titleText != null) {
            titleText.setText(getTitle());
        } else {
            toolbar.setTitle(getTitle());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes the soft keyboard before finishing the activity on the up arrow.
                showStepTips();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showStepTips() {
        KeyboardUtil.closeKeyboard(ToolbarActivity.this);
    }

    protected void setNavigationIcon(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleText != null) {
            titleText.setText(getTitle());
        } else {
            toolbar.setTitle(title);
        }
    }
}
