/*
 * Password recovery screen: the user types a phone number and taps next, and the trimmed number
 * goes to the presenter's checkPhone. Taps on the next button are matched by id in clickView. The
 * top bar's right action and a BROAD_ACTION_SET_PASSWORD_SUC broadcast both call clearResource.
 * Each method first offers the call to Robust's PatchProxy and returns early when a patch reports
 * it handles it.
 */
package com.cydezo.module.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.login.R;
import com.cydezo.module.login.contract.SmsCodeView;
import com.cydezo.module.login.presenter.LoginPresenter;

/**
 * 找回密码页面
 */
@Route(path = "/login/findback/password")
public class NewFindBackActivity extends BaseCommActivity<LoginPresenter> implements SmsCodeView {
    /**
     * Robust patch hook passed to every PatchProxy.proxy call made by the activity's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Button nextButton;// 下一步按钮
    private EditText phoneInput;// 输入框--电话
    private TopBar topBar;

    @Override
    public int getLayoutId() {
        return R.layout.module_login_activity_find_back_new;
    }

    @Override
    public void initAllWidget() {
        // When an installed patch handles this call, it replaces all of the widget setup below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12570, new Class[0], void.class).isSupported) {
            return;
        }
        phoneInput = (EditText) findViewById(R.id.edt_phoregister_input_phonenum);
        nextButton = (Button) findViewById(R.id.btn_register_next);
        // The activity itself is the listener, and clickView is where this button's id is matched.
        nextButton.setOnClickListener(this);
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setRightClickListener(new View.OnClickListener() {
            // The anonymous listener has its own patch hook, separate from the activity's field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12576, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                clearResource();
            }
        });

    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (PatchProxy.proxy(new Object[]{action, intent}, this, changeQuickRedirect, false, 12571, new Class[]{String.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        // The base handler runs for every action, and clearResource follows only for the
        // set-password success action.
        super.onReceive(action, intent);
        if ("BROAD_ACTION_SET_PASSWORD_SUC".equals(action)) {
            clearResource();
        }
    }

    @Override
    public void clickView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12572, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (v.getId() == R.id.btn_register_next) {
            // Trimmed so leading and trailing spaces are not sent, and an empty field still
            // reaches checkPhone as an empty string.
            String phone = phoneInput.getText().toString().trim();
            presenter.checkPhone(phone);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12573, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12574, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public String getSmsCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12575, new Class[0], String.class);
        if (result.isSupported) {
            // The patch's result, cast to String, replaces the phone text.
            return (String) result.result;
        }
        // Returns the same trimmed phone text that clickView passes to checkPhone.
        return phoneInput.getText().toString().trim();
    }

}
