/*
 * Sends the text typed by the user as a "feedback.apply" request. It attaches device details
 * gathered in onCreate: the screen size from DisplayMetrics, the app version from PackageManager,
 * the OS release and the model. Submitting fills the inherited jsonObject, jsonObject_p and
 * params, then posts through httpUtils. On code "200" the input is cleared and a success toast
 * shows; otherwise the server's error_info is shown if present.
 */
package com.dalnolia.live.tv.me.myInfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseActivity;
import com.dalnolia.live.tv.compment.JsonTo;
import com.dalnolia.live.tv.compment.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_fb_back;
    private EditText edt_fb_content;
    private Button btn_fb_submit;
    /**
     * Filled once in onCreate; its width and height become the "resolution" value.
     */
    private DisplayMetrics dm;
    private PackageManager manager;
    /**
     * Stays null if the package lookup fails; submit reads versionName from it.
     */
    private PackageInfo info = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_back);

        iv_fb_back = (ImageView) findViewById(R.id.iv_fb_back);
        edt_fb_content = (EditText) findViewById(R.id.edt_fb_content);
        btn_fb_submit = (Button) findViewById(R.id.btn_fb_submit);

        dm = new DisplayMetrics();
        super.getWindowManager().getDefaultDisplay().getMetrics(dm);



        manager = this.getPackageManager();
        try {
            // Flags 0 request no extra package details, only the basic info that holds
            // versionName.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        iv_fb_back.setOnClickListener(this);
        btn_fb_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fb_back:
                finish();
                break;
            case R.id.btn_fb_submit:
                String fb_content = edt_fb_content.getText().toString();
                try {
                    jsonObject.put("m", "feedback.apply");
                    // type 0 and source 3 are fixed values the server receives with every
                    // submission.
                    jsonObject_p.put("type", 0);
                    jsonObject_p.put("detail", fb_content); // 反馈内容
                    jsonObject_p.put("source", 3); // 来源
                    JSONObject jsonObject_ext = new JSONObject();
                    // Built as width*height, e.g. a 1080 by 1920 display gives "1080*1920".
                    jsonObject_ext.put("resolution", dm.widthPixels + "*"
                            + dm.heightPixels);
                    // 系统版本号
                    jsonObject_ext.put("os_edition", Build.VERSION.RELEASE);
                    jsonObject_ext.put("app_version", info.versionName);
                    jsonObject_ext.put("mobile_type", android.os.Build.MODEL);
                    // ext goes in as a JSON string, not a nested object, so the server receives
                    // escaped JSON inside "p".
                    jsonObject_p.put("ext", jsonObject_ext.toString());

                    jsonObject.put("p", jsonObject_p);

                    params.setBodyEntity(new StringEntity(jsonObject.toString(),
                            "utf-8"));
                    httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.streamhub.example/api/v1", params,
                            new RequestCallBack<String>() {

                                @Override
                                public void onSuccess(
                                        ResponseInfo<String> responseInfo) {
                                    // 解析json
                                    Map<String, Object> map = JsonTo
                                            .jsonFeedbackToString(responseInfo.result);
                                    // "code" is compared as text after toString, so numeric and
                                    // string 200 both match.
                                    if (map.get("code").toString().equals("200")) {
                                        edt_fb_content.setText("");
                                        ToastUtil.showToast(context, "提交成功");
                                    } else if (map.containsKey("error_info")) {
                                        ToastUtil.showToast(context, map.get(
                                                "error_info").toString());
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    ToastUtil.showToast(context, "咦，似乎没有检测到网络哦~");
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("意见反馈界面"); // 统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈界面");
    }
}
