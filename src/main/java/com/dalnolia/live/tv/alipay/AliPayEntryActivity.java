/*
 * Displays the pay_result screen under a ProgressDialog that stays up until hideProgressBar is
 * called. onCreate sets the layout, builds the dialog and then shows it through loadInfo.
 * initAllWidget asks the AliPayEntryPresenter, which is the class getPsClass returns, for data.
 * hideProgressBar runs the base class handling before it dismisses the dialog.
 */
package com.dalnolia.live.tv.alipay;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.presenter.AliPayEntryPresenter;
import com.dalnolia.live.tv.view.IAlipayEntryView;

public class AliPayEntryActivity extends BaseCommActivity<AliPayEntryPresenter> implements IAlipayEntryView {

    /**
     * Created in onCreate before loadInfo shows it. hideProgressBar also dereferences it, so it
     * must be assigned before either runs.
     */
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("正在加载中...");

        initView();
        loadInfo();
    }

    @Override
    protected Class<AliPayEntryPresenter> getPsClass() {
        return AliPayEntryPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_result;
    }

    private void initView() {
    }

    @Override
    protected void initAllWidget() {
        presenter.getData();
    }

    @Override
    protected void clickView(View v) {
    }

    private void loadInfo() {
        dialog.show();
    }


    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
        dialog.dismiss();
    }

    @Override
    public void showUserInfo(UserInfoModel userInfoModel) {
    }
}
