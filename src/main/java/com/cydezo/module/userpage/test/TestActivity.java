/*
 * Standalone test screen for the user-page module: six buttons share one click handler that either
 * routes to a module page or shows a toast. Five of them first pass through ensureLoggedIn, which
 * opens the login route and stops the click when no user is cached. The user-page button skips
 * that check and reads a numeric uid from uidInput instead.
 */
package com.cydezo.module.userpage.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.userpage.R;
import la.ixlevel.live.callback.UserInfoCache;

/**
 * 功能说明：此页面可以做跳转
 */
public class TestActivity extends AppCompatActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Bound in onCreate and read only by the user-page branch of onClick.
     */
    private EditText uidInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15833, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_userpage_activity_test);

        Button btnEditProfile = (Button) findViewById(R.id.btn_profile_edit);
        Button btnBigAvater = (Button) findViewById(R.id.btn_big_avater);
        Button btnContact = (Button) findViewById(R.id.btn_contact);
        Button btnFollow = (Button) findViewById(R.id.btn_follow);
        Button btnFan = (Button) findViewById(R.id.btn_fan);
        Button btnUserPage = (Button) findViewById(R.id.btn_userpage);
        uidInput = (EditText) findViewById(R.id.edt_uid);

        // The activity is the single listener, and onClick tells the buttons apart by view id.
        btnEditProfile.setOnClickListener(this);
        btnBigAvater.setOnClickListener(this);
        btnContact.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        btnFan.setOnClickListener(this);
        btnUserPage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15834, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_profile_edit) {
            // Each of these five branches returns early when ensureLoggedIn is false, so no route
            // or toast follows a redirect to login.
            if (!ensureLoggedIn())
                return;
            RoutePaths.navigate("/userpage/profile/edit");
        } else if (id == R.id.btn_big_avater) {
            if (!ensureLoggedIn())
                return;
            ToastUtils.show("单模块运行无法查看大头像");
        } else if (id == R.id.btn_contact) {
            if (!ensureLoggedIn())
                return;
            ToastUtils.show("待money模块OK了!!!");
        } else if (id == R.id.btn_follow) {
            if (!ensureLoggedIn())
                return;
            RoutePaths.navigate("/userpage/my/follow");
        } else if (id == R.id.btn_fan) {
            if (!ensureLoggedIn())
                return;
            RoutePaths.navigate("/userpage/my/fans");
        } else if (id == R.id.btn_userpage) {
            // Whitespace is trimmed, so " 42 " routes to uid 42; an empty result falls to the else
            // branch and its uid prompt.
            String uid = uidInput.getText().toString().trim();
            if (uid.length() > 0) {
                int uidValue;
                try {
                    uidValue = Integer.parseInt(uid);
                } catch (NumberFormatException e) {
                    ToastUtils.show("请输入uid");
                    return;
                }
                // The uid travels as an int extra under the key UserPageActivity:uid; no login
                // check guards this route.
                ARouter.getInstance().build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", uidValue)
                        .navigation();
            } else {
                ToastUtils.show("请输入uid");
            }
        }
    }

    private boolean ensureLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15835, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no cached user, the login route starts from this activity with request code 1, and
        // false tells the caller to stop.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on")
                    .navigation(this, 1);
            return false;
        } else {
            return true;
        }
    }

}
