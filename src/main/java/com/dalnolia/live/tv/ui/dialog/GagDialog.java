/*
 * Shows a tapped user's profile card in a live room and offers role-dependent actions (appoint or
 * remove an admin, open a timed gag, report). The constructor reads the viewer's role from
 * `TheLiveActivity.mAuth`, and the target's role from the "uman" map entry. It also checks whether
 * the card is the viewer's own by comparing ids. `init` then uses these three values to hide the
 * whole action bar or to pick which buttons show. The appoint button posts to the server directly,
 * while the gag button hands off to `GagTimeDialog`.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarix.utils.LogUtils;
import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.ui.live.TheLiveActivity;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;

import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class GagDialog extends Dialog implements View.OnClickListener {

    /**
     * Held as the concrete activity because the dialog reads its `mAuth` field and later calls its
     * `sendAppointGag` after a server success.
     */
    TheLiveActivity mContext;

    int mMeAuth;
    /**
     * The target's role, parsed from "uman"; it stays -1 when that entry is missing or not a
     * number, which `handle` and `onClick` treat like any role other than 0 or 1.
     */
    int mTarget = -1;
    boolean mIsMe;

    Button mBtnAppoint, mBtnGag, mBtnReport;

    Map<String, String> mMap;

    /**
     * The map must carry at least "nick", and optionally "id", "uman", "avatar" and "rank"; a
     * non-`TheLiveActivity` context fails at the first cast.
     */
    public GagDialog(Context context, Map<String, String> map) {
        super(context, R.style.dialog_base);
        mContext = (TheLiveActivity) context;
        try {
            TheLiveActivity context1 = (TheLiveActivity) context;
            mMeAuth = context1.mAuth;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mTarget = Integer.parseInt(map.get("uman"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMap = map;
        // A missing "id" or no logged-in user model also counts as "me", so such a card never
        // shows actions.
        if (mMap.get("id") == null || UserInfoModel.getInstanse() == null || mMap.get("id").equals(UserInfoModel.getInstanse().id)) {
            mIsMe = true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(mContext);
    }

    /**
     * Runs from `onCreate`, so the view lookups below only work once the dialog is being shown.
     */
    private void init(Context context) {
        View psv = View.inflate(context, R.layout.dialog_gag, null);
        setContentView(psv);

        SimpleDraweeView iv_head = (SimpleDraweeView) findViewById(R.id.iv_head);
        FrescoUtils.displayAvatar(iv_head,mMap.get("avatar"));

        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(mMap.get("nick"));

        SimpleDraweeView iv_rank = (SimpleDraweeView) findViewById(R.id.iv_rank);
        if (!TextUtils.isEmpty(mMap.get("rank"))) {
            // The rank badge is a server image named by the rank value, e.g. rank "5" loads
            // `<base>/static/images/lv/5.png`; an empty rank leaves the badge view unset.
            String rankUrl = Urls.getBaseJsonUrl() + "/static/images/lv/" + mMap.get("rank") + ".png";
            FrescoUtils.displayAvatar(iv_rank,rankUrl);

        }

        mBtnAppoint = (Button) findViewById(R.id.btn_appoint);
        mBtnAppoint.setOnClickListener(this);
        mBtnGag = (Button) findViewById(R.id.btn_gag);
        mBtnGag.setOnClickListener(this);
        mBtnReport = (Button) findViewById(R.id.btn_report);
        mBtnReport.setOnClickListener(this);

        findViewById(R.id.iv_close).setOnClickListener(this);

        // Your own card, a target with role 3, or a viewer with role 3 gets no action bar at all;
        // every other case lets `handle` trim the buttons.
        if (mIsMe || mTarget == 3 || mMeAuth == 3) {
            hideBottom();
        } else {
            handle();
        }


    }

    /**
     * With the bottom bar gone, the top area gets a different background drawable so the card
     * still looks complete.
     */
    private void hideBottom() {
        findViewById(R.id.bottom).setVisibility(View.GONE);
        findViewById(R.id.top).setBackgroundResource(R.drawable.rect_gag_fafafa_whole);
    }

    private void handle() {
        // Roles outside 0–2 match no case and keep the buttons exactly as the layout defines them.
        switch (mMeAuth) {
            case 0://显示报人
                mBtnAppoint.setVisibility(View.GONE);
                mBtnGag.setVisibility(View.GONE);
                break;
            case 1://管理员
                mBtnAppoint.setVisibility(View.GONE);
                if (mTarget == 0) {
                    mBtnGag.setVisibility(View.VISIBLE);
                } else {
                    mBtnGag.setVisibility(View.GONE);
                }
                break;
            case 2://房主
                // The label must agree with `onClick`: target role 1 means the button removes the
                // admin role, anything else (including -1) means it grants it.
                if(mTarget==1){
                    mBtnAppoint.setText("取消房管");
                }else{
                    mBtnAppoint.setText("任命房管");
                }
                break;
        }
    }

    /**
     * `b` true posts to the add-admin endpoint, false to the remove-admin endpoint; both send the
     * same body, e.g. `{"p":{"roomId":<uid>,"nick":"Tom"}}`, with cookies from the app's
     * preference store so the session travels along.
     */
    private void appoint(final boolean b) {
        HttpUtils httpUtils = new HttpUtils();
        try {
            RequestParams params = new RequestParams();
            params.setContentType("application/json");
            JSONObject jsonObject = new JSONObject();
            String url = Urls.getBaseUrl();
            if (b)
                url += Urls.m_add_admin;
            else
                url += Urls.m_remove_admin;
            JSONObject p = new JSONObject();
            p.put("roomId", TheLiveActivity.uid);
            p.put("nick", mMap.get("nick"));
            jsonObject.put("p", p);
            StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
            params.setBodyEntity(entity);
            PreferencesCookieStore preferencesCookieStore = new PreferencesCookieStore(mContext);
            httpUtils.configCookieStore(preferencesCookieStore);

            // The request is asynchronous; the callback touches only `mContext` and `mMap`, so it
            // still works after `onClick` has dismissed this dialog.
            httpUtils.send(HttpRequest.HttpMethod.POST, url,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.debug("appoint_suc:" + responseInfo.result);
                            try {
                                JSONObject jsonObject2 = new JSONObject(responseInfo.result);
                                // `getString` also coerces a numeric code, so both `"200"` and
                                // `200` pass; any other code does nothing visible.
                                String code = jsonObject2.getString("code");
                                if ("200".equals(code)) {
                                    if (b) {
                                        // The activity is told about the change with -2 for an
                                        // appointment and -3 for a removal, together with the
                                        // nick.
                                        mContext.sendAppointGag(-2,mMap.get("nick"));
                                        Utils.showToast("任命房管成功");
                                    } else {
                                        mContext.sendAppointGag(-3,mMap.get("nick"));

                                        Utils.showToast("取消房管成功");
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Network failures are only logged; the user sees no message.
                            LogUtils.debug("appoint_fail");
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_appoint:
                // Same decision as the label set in `handle`, taken again from `mTarget`.
                if(mTarget==1){
                    appoint(false);
                }else{
                    appoint(true);
                }

                // Dismissal does not wait for the server; the outcome appears later only as a
                // toast.
                dismiss();
                break;
            case R.id.btn_gag:
                // This dialog stays open behind the time picker; only the close, appoint or report
                // actions dismiss it.
                GagTimeDialog dialog = new GagTimeDialog(mContext, mMap);
                dialog.show();
                break;
            case R.id.btn_report:
                // Reporting only shows a toast; no request is sent.
                Utils.showToast("举报弹幕成功");
                dismiss();
                break;
        }

    }
}
