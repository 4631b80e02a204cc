/*
 * Shows a payment-success screen and passes the charged amount back to the caller. The amount
 * comes from the "charge_money" int extra and is returned under the same key with RESULT_OK from
 * both click handlers, onBackPressed and onDestroy, so the result is set however the screen
 * closes.
 */
package com.cydezo.module.money.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.module.money.R;

@Route(path = "/money/pay/success")
public class PaySuccessActivity extends AppCompatActivity {

    private ImageView backIcon;
    private TextView payBackText;
    //充值金额
    private int chargeMoney;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.module_money_activity_pay_success);

        // Defaults to 0, so a caller that omits the extra gets 0 back.
        chargeMoney = getIntent().getIntExtra("charge_money", 0);

        bindViews();
    }

    private void bindViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        payBackText = (TextView) findViewById(R.id.pay_success_back);
        backIcon.setOnClickListener(new PaySuccessSecondaryClickListener(this));
        payBackText.setOnClickListener(new PaySuccessPrimaryClickListener(this));
    }

    final void onBackButtonClick(View view) {
        Intent data = new Intent();
        data.putExtra("charge_money", chargeMoney);
        // Set before finish so the result reaches the caller's onActivityResult.
        setResult(RESULT_OK, data);
        finish();
    }

    final void onCloseButtonClick(View view) {
        Intent data = new Intent();
        data.putExtra("charge_money", chargeMoney);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        Intent data = new Intent();
        data.putExtra("charge_money", chargeMoney);
        setResult(RESULT_OK, data);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity.
        Intent data = new Intent();
        data.putExtra("charge_money", chargeMoney);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
