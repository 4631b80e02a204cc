/*
 * Shows a payment confirmation screen whose back view reports RESULT_OK to the caller and closes
 * the screen.
 */
package la.ixlevel.live.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;

public class PaySuccessActivity extends AppCompatActivity {
    private TopBar topBar;
    private TextView backView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initViews();
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.toolbar);
        backView = (TextView) findViewById(R.id.pay_success_back);
        backView.setOnClickListener(view-> {
            // The result is set before finish so that the caller receives OK. Leaving by the
            // system Back key instead returns the default cancelled result.
            setResult(RESULT_OK);
            finish();
        });
    }
}
