/*
 * Login screen: it shows a captcha image, posts the username, password and captcha as JSON to the
 * API, and on success stores the session cookies and closes. The captcha is fetched by CaptchaTask
 * when the screen opens and again whenever the image is tapped, with this activity as the download
 * listener. The login request runs on a worker thread; it writes the parsed reply into the map
 * field and signals failures through handler, which shows toasts on the main thread. Focus changes
 * on the three inputs recolour the matching underline, and other links open registration or
 * password recovery.
 */
package com.dalnolia.live.tv.me.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseActivity;
import com.dalnolia.live.tv.compment.CaptchaTask;
import com.dalnolia.live.tv.compment.CircleImageView;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.compment.helper.HttpURLConnHelper;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.compment.helper.SPUtil;
import com.dalnolia.live.tv.fragment.MeFragment;
import com.dalnolia.live.tv.live.TheLiveActivity;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        CaptchaTask.OnImageDownloadListener {

    private CircleImageView iv_login_head;
    private ImageView iv_login_back;
    private Button iv_login_register;
    private TextView tv_login_forget;
    private EditText edt_login_username, edt_login_psw, edt_login_input_code;
    private ImageView iv_login_setcode;
    private Button btn_login_login;
    /**
     * Underline views under the username, password and captcha inputs, in that order;
     * onFocusChange recolours them.
     */
    private TextView tv_login_line1, tv_login_line2, tv_login_line3;
    /**
     * Parsed login reply; written on the worker thread before a what=1 message is sent, so handler
     * can read its error_info afterwards.
     */
    private Map<String, Object> map;
    /**
     * Set to the latest instance in onCreate and not cleared anywhere in this class.
     */
    public static LoginActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        instance = this;
        SPUtil.context = this;
        initView();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        iv_login_back = (ImageView) findViewById(R.id.iv_login_back);
        iv_login_register = (Button) findViewById(R.id.iv_login_register);
        iv_login_head = (CircleImageView) findViewById(R.id.iv_login_head);
        edt_login_username = (EditText) findViewById(R.id.edt_login_username);
        edt_login_psw = (EditText) findViewById(R.id.edt_login_psw);
        edt_login_input_code = (EditText) findViewById(R.id.edt_login_input_code);
        iv_login_setcode = (ImageView) findViewById(R.id.iv_login_setcode);
        btn_login_login = (Button) findViewById(R.id.btn_login_login);
        tv_login_forget = (TextView) findViewById(R.id.tv_login_forget);
        tv_login_line1 = (TextView) findViewById(R.id.tv_login_line1);
        tv_login_line2 = (TextView) findViewById(R.id.tv_login_line2);
        tv_login_line3 = (TextView) findViewById(R.id.tv_login_line3);

        // Loaded as soon as the views exist so the captcha is visible before the user types; the
        // bitmap arrives through onImageDownload.
        new CaptchaTask(iv_login_setcode, "http://www.service.example/token/captcha", this).execute();

        iv_login_back.setOnClickListener(this);
        iv_login_register.setOnClickListener(this);
        btn_login_login.setOnClickListener(this);
        tv_login_forget.setOnClickListener(this);
        iv_login_setcode.setOnClickListener(this);

        edt_login_username.setOnFocusChangeListener(this);
        edt_login_psw.setOnFocusChangeListener(this);
        edt_login_input_code.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_login_register:
                intent.setClass(activity, PhoneRgisterActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.btn_login_login:
                // The request runs on its own thread because Android rejects network calls on the
                // main thread; results come back through handler or by finishing the activity.
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        BufferedReader bufferedReader = null;
                        DefaultHttpClient httpclient = null;
                        try {
                            httpclient = new DefaultHttpClient();
                            String uri = "https://www.service.example/api/v1";
                            HttpPost httppost = new HttpPost(uri);
                            String username = edt_login_username.getText().toString();
                            String psw = edt_login_psw.getText().toString();
                            String input_code = edt_login_input_code.getText().toString();
                            // Builds the body
                            // {"m":"login","p":{"name":...,"password":...,"captcha":...}} from the
                            // three inputs as they read at the moment the thread runs.
                            jsonObject.put("m", "login");
                            jsonObject_p.put("name", username);
                            jsonObject_p.put("password", psw);
                            jsonObject_p.put("captcha", input_code);
                            jsonObject.put("p", jsonObject_p);
                            StringEntity entity = new StringEntity(jsonObject.toString());
                            httppost.setEntity(entity);
                            // Sends the request with HttpURLConnHelper.cookieStore, so any cookies
                            // already held there go with the login, and cookies the server sets
                            // are added to it.
                            httpclient.setCookieStore(HttpURLConnHelper.cookieStore);
                            HttpResponse response = httpclient.execute(httppost);
                            int code = response.getStatusLine().getStatusCode();
                            // Only an HTTP 200 reply is read; any other status is reported as a
                            // network failure (what=2).
                            if (code == HttpStatus.SC_OK) {
                                bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity()
                                        .getContent(),
                                        "utf-8"));
                                StringBuffer sb = new StringBuffer("");
                                String line = "";
                                while ((line = bufferedReader.readLine()) != null) {
                                    sb.append(line);
                                }
                                map = JsonTo.jsonCaptchaToString(sb.toString());
                                // The JSON "code" is compared as the string "200", separate from
                                // the HTTP status; any other value leads to a what=1 toast showing
                                // the server's error_info.
                                if (map.get("code").equals("200")) {
                                    // Every cookie the client now holds is copied into a
                                    // PreferencesCookieStore built on this context, so the session
                                    // is kept beyond this one request.
                                    CookieStore store = httpclient.getCookieStore();
                                    List<Cookie> cookies = store.getCookies();
                                    PreferencesCookieStore cookiePersistentData = new PreferencesCookieStore(context);
                                    for (Cookie cookie : cookies) {
                                        cookiePersistentData.addCookie(cookie);
                                    }
                                    // Result code 2 tells a caller that started this screen for a
                                    // result that login succeeded; the flags and application login
                                    // state are set before finish().
                                    setResult(2);
                                    MeFragment.isChecked = false;
                                    TheLiveActivity.isChecked = true;
                                    application.setIsLogin(true);
                                    finish();
                                } else {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                Message msg = handler.obtainMessage();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Message msg = handler.obtainMessage();
                            msg.what = 2;
                            handler.sendMessage(msg);
                        } finally {
                            // Closing sits in its own try because bufferedReader is still null
                            // when the status was not 200 or the request threw before reading.
                            try {
                                bufferedReader.close();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            // Shutting down the connection manager releases this client's
                            // connections; a new client is built on every login tap.
                            if (httpclient != null) {
                                httpclient.getConnectionManager().shutdown();
                            }
                        }
                    }
                });
                thread.start();
                break;
            case R.id.tv_login_forget:
                intent.setClass(activity, FindBackActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_login_setcode:
                // Tapping the image fetches a fresh captcha from the same address.
                new CaptchaTask(iv_login_setcode, "http://www.service.example/token/captcha", this).execute();
                break;
        }
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there and can show toasts: 1 shows the server's error_info from map, 2 the generic
     * net_failed text.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Utils.showToast(context, map.get("error_info").toString());
                    break;
                case 2:
                    Utils.showToast(context, R.string.net_failed);
                    break;
            }
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each input highlights its own underline in activity_base_color while focused and resets
        // it to login_bg_color when focus leaves.
        switch (v.getId()) {
            case R.id.edt_login_username:
                if (hasFocus) {
                    tv_login_line1.setBackgroundColor(getResources().getColor(R.color.activity_base_color));
                } else {
                    tv_login_line1.setBackgroundColor(getResources().getColor(R.color.login_bg_color));
                }
                break;
            case R.id.edt_login_psw:
                if (hasFocus) {
                    tv_login_line2.setBackgroundColor(getResources().getColor(R.color.activity_base_color));
                } else {
                    tv_login_line2.setBackgroundColor(getResources().getColor(R.color.login_bg_color));
                }
                break;
            case R.id.edt_login_input_code:
                if (hasFocus) {
                    tv_login_line3.setBackgroundColor(getResources().getColor(R.color.activity_base_color));
                } else {
                    tv_login_line3.setBackgroundColor(getResources().getColor(R.color.login_bg_color));
                }
                break;
        }
    }

    @Override
    public void onImageDownload(Bitmap bitmap) {
        // Listener callback from CaptchaTask, which received this activity in its constructor,
        // carrying the downloaded captcha.
        iv_login_setcode.setImageBitmap(bitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name for Umeng page tracking.
        MobclickAgent.onPageStart("登录界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录界面");
    }
}
