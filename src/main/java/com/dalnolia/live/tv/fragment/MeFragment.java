/*
 * Shows the signed-in user's avatar, nickname and money value, and routes taps on its rows to
 * profile, follow, history, task, settings and feedback screens. Users who are not signed in are
 * sent to login first for most rows. getUserInfo posts a user.myInfo call with stored cookies and
 * fills the header from the reply. The header is refreshed or reset to the signed-out state
 * whenever login may have changed: on resume when isChecked is set, when the fragment is shown
 * again, and when a started screen returns result code 2.
 */
package com.dalnolia.live.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseFragment;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.me.account.LoginActivity;
import com.dalnolia.live.tv.me.myInfo.FeedBackActivity;
import com.dalnolia.live.tv.me.myInfo.MyFocusOnActivity;
import com.dalnolia.live.tv.me.myInfo.MyHistoryActivity;
import com.dalnolia.live.tv.me.myInfo.MySettingActivity;
import com.dalnolia.live.tv.ui.activity.MyTaskActivity;
import com.cydezo.module.userpage.activity.UserInfoActivity;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Public and static, so it can be set from elsewhere. When true, the next onResume re-reads
     * login state and refreshes the header; onResume always clears it afterwards.
     */
    public static boolean isChecked = false;
    private View view;
    private ImageView iv_me_head;
    private TextView tv_me_nickname, tv_me_seek;
    private RelativeLayout layout_me_focus, layout_me_history, layout_me_task,
            layout_me_setting, layout_me_check_update, layout_me_feedback;

    /**
     * Cached from the last successful user.myInfo reply and passed to the profile screen when the
     * avatar is tapped.
     */
    private String id, nick, avatar, email, mobile, money;
    private ImageView me_red_point;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me,
                container, false);
        initView();
        // isLogin is inherited from the base class. On first creation, only a signed-in user
        // triggers the request.
        if (isLogin) {
            getUserInfo();
        }
        return view;
    }

    /**
     * Finds the header and row views and sends their clicks to onClick.
     */
    private void initView() {
        iv_me_head = (ImageView) view.findViewById(R.id.iv_me_head);
        tv_me_nickname = (TextView) view.findViewById(R.id.tv_me_nickname);
        tv_me_seek = (TextView) view.findViewById(R.id.tv_me_seek);
        layout_me_focus = (RelativeLayout) view
                .findViewById(R.id.layout_me_focus);
        layout_me_history = (RelativeLayout) view
                .findViewById(R.id.layout_me_history);
        layout_me_task = (RelativeLayout) view
                .findViewById(R.id.layout_me_task);
        layout_me_setting = (RelativeLayout) view
                .findViewById(R.id.layout_me_setting);
        layout_me_check_update = (RelativeLayout) view
                .findViewById(R.id.layout_me_check_update);
        layout_me_feedback = (RelativeLayout) view
                .findViewById(R.id.layout_me_feedback);

        me_red_point = (ImageView) view.findViewById(R.id.me_red_point);

        iv_me_head.setOnClickListener(this);
        layout_me_focus.setOnClickListener(this);
        layout_me_history.setOnClickListener(this);
        layout_me_task.setOnClickListener(this);
        layout_me_setting.setOnClickListener(this);
        layout_me_check_update.setOnClickListener(this);
        layout_me_feedback.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的界面"); // 统计页面

        // Login is re-read from application only when isChecked is set, so an ordinary resume does
        // not repeat the request.
        if (isChecked) {
            isLogin = application.getIsLogin();
            if (isLogin) {
                getUserInfo();
            } else {
                // Signed-out state: the default head image is used for both loading and failure,
                // no URL is displayed into the head view, and the login prompt text is shown.
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.head);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.head);
                bitmapUtils.display(iv_me_head, null);
                tv_me_nickname.setText("点击登录");
                tv_me_seek.setText("我的种子：");
            }
        }

        isChecked = false;


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的界面");
    }


    /**
     * jsonObject and params are shared fields, and the method key m is overwritten on each call
     * before the body is built from them.
     */
    private void getUserInfo() {
        try {
            jsonObject.put("m", "user.myInfo");
            params.setBodyEntity(new StringEntity(jsonObject.toString()));
            // The cookie store is set on httpUtils before sending, so the login cookies saved in
            // preferences go with the request.
            PreferencesCookieStore cookieStore = new PreferencesCookieStore(getActivity());
            httpUtils.configCookieStore(cookieStore);
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.live-app.example/api/v1", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            Map<String, Object> map = JsonTo.jsonMyInfoToString(responseInfo.result);
                            // Only code 200 counts as signed in. It marks the application logged
                            // in and caches the fields for onClick. Each field is read with
                            // toString, so the parsed map must contain all of them.
                            if (map.get("code").toString().equals("200")) {
                                application.setIsLogin(true);
                                id = map.get("id").toString();
                                nick = map.get("nick").toString();
                                avatar = map.get("avatar").toString();
                                email = map.get("email").toString();
                                mobile = map.get("mobile").toString();
                                money = map.get("money").toString();

                                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.head);
                                bitmapUtils.configDefaultLoadingImage(R.mipmap.head);
                                bitmapUtils.display(iv_me_head, avatar);
                                tv_me_nickname.setText(nick);
                                tv_me_seek.setText("我的种子：" + money);

                            } else {
                                // Any other code shows a failure toast and leaves the header as it
                                // was.
                                Utils.showToast(getActivity(), "请求失败");
                            }

                        }

                        // Network failures are ignored and leave the header unchanged.
                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Uses request code 1 for every screen that can change login, so onActivityResult can refresh
     * the header; feedback is started without a result.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {

            case R.id.iv_me_head:
                // Signed-in users open the profile with the cached fields; others go to login.
                if (isLogin) {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("avatar", avatar);
                    bundle.putString("nick", nick);
                    bundle.putString("email", email);
                    bundle.putString("mobile", mobile);
                    intent.putExtras(bundle);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                }
                startActivityForResult(intent, 1);
                break;

            // Focus, history and task need login, while settings opens for anyone.
            case R.id.layout_me_focus:
                if (isLogin) {
                    intent.setClass(getActivity(), MyFocusOnActivity.class);

                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                }
                startActivityForResult(intent, 1);
                break;

            case R.id.layout_me_history:
                if (isLogin) {
                    intent.setClass(getActivity(), MyHistoryActivity.class);

                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                }
                startActivityForResult(intent, 1);
                break;

            case R.id.layout_me_task:
                if (isLogin) {
                    intent.setClass(getActivity(), MyTaskActivity.class);

                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                }
                startActivityForResult(intent, 1);
                break;

            case R.id.layout_me_setting:
                intent.setClass(getActivity(), MySettingActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.layout_me_feedback:
                intent.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;

        }
    }


    /**
     * Re-reads login on every visibility change. When the fragment becomes visible, it refreshes
     * the header or resets it to the signed-out state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isLogin = application.getIsLogin();
        if (!hidden) {

            if (isLogin) {

                getUserInfo();

            } else {
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.head);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.head);
                bitmapUtils.display(iv_me_head, null);
                tv_me_nickname.setText("点击登录");
                tv_me_seek.setText("我的种子：");
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 2 from a screen started with request code 1 means login may have changed, so
        // the header is refreshed or reset as in onResume.
        if (requestCode == 1 && resultCode == 2) {
            isLogin = application.getIsLogin();
            if (isLogin) {
                getUserInfo();
            } else {
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.head);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.head);
                bitmapUtils.display(iv_me_head, null);
                tv_me_nickname.setText("点击登录");
                tv_me_seek.setText("我的种子：");
            }
        }
    }

}
