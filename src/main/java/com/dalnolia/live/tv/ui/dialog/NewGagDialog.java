/*
 * Bottom dialog opened for a user picked from a danmu message, offering appoint or revoke room
 * manager, gag and report, depending on the viewer's level and the target's role. The constructor
 * reads the target from the DanmuModel and decides whether the target is the current user. It then
 * posts a request for the target's rank icon and avatar, so the network call starts before
 * onCreate inflates the views that the response fills. onClick sends appoint requests through the
 * activity's presenter, or opens NewGagTimeDialog and passes itself so that dialog can dismiss it.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.sylarix.utils.FastJSONHelper;
import com.sylarix.utils.LogUtils;
import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.AppointReqMsg;
import com.dalnolia.live.tv.msg.AppointResMsg;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.ui.live.danmu.DanmuUser;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.CookieStoreConverter;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class NewGagDialog extends Dialog implements View.OnClickListener {

    SimpleDraweeView iv_head;
    SimpleDraweeView ivRank;
    Button mBtnAppoint;
    Button mBtnGag;
    Button mBtnReport;
    /**
     * Target's role, read from the user's uman value; it stays -1 when that read throws. Code
     * comments mark 1 as room manager (房管) and 0 as ordinary (普通).
     */
    int mTarget = -1;
    DanmuUser mDanmuUser;
    /**
     * True when the target has no id, when UserInfoModel has no instance, or when the ids match;
     * init then hides the whole action area.
     */
    boolean mIsMe;

    BaseCommActivity mActivity;

    /**
     * Viewer's own level, given by the caller: handle() treats 0, 1 and 2 differently, and 3 hides
     * the action area.
     */
    int mMeAuth;

    String mRoomId;

    public NewGagDialog(BaseCommActivity activity, DanmuModel danmuModel, int meAuth) {
        super(activity, R.style.dialog_base_bottom);

        this.mActivity = activity;

        mMeAuth = meAuth;

        mRoomId = danmuModel.room;

        // Reading uman dereferences danmuModel.user, which may be null; the catch keeps
        // construction going with mTarget at -1.
        try {
            mTarget = danmuModel.user.uman;
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDanmuUser = danmuModel.user;
        // An empty DanmuUser stands in for a null user so later reads of id and nick do not throw;
        // with its null id the dialog counts as the viewer's own.
        if (mDanmuUser == null) {
            mDanmuUser = new DanmuUser();
        }
        if (mDanmuUser.id == null || UserInfoModel.getInstanse() == null || (mDanmuUser.id.equals(UserInfoModel.getInstanse().id))) {
            mIsMe = true;
        }
        // Runs in the constructor, before onCreate, and reads mDanmuUser.id, so it must come after
        // the null replacement above.
        fetchRankUrl();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(mActivity);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.dialog_gag, null);

        setContentView(view);

        iv_head = (SimpleDraweeView) findViewById(R.id.iv_head);

        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(mDanmuUser.nick);

        ivRank = (SimpleDraweeView) findViewById(R.id.iv_rank);

        mBtnAppoint = (Button) findViewById(R.id.btn_appoint);
        mBtnAppoint.setOnClickListener(this);
        mBtnGag = (Button) findViewById(R.id.btn_gag);
        mBtnGag.setOnClickListener(this);
        mBtnReport = (Button) findViewById(R.id.btn_report);
        mBtnReport.setOnClickListener(this);

        this.findViewById(R.id.iv_close).setOnClickListener(this);

        // Example: meAuth 1 on a target with role 0 goes to handle(), which keeps gag and report
        // visible; the same viewer tapping their own name gets no actions.
        if (mIsMe || mTarget == 3 || mMeAuth == 3) {
            //  隐藏操作功能
            hideBottom();
        } else {
            //  有部分显示
            handle();
        }

    }

    private void hideBottom() {
        this.findViewById(R.id.bottom).setVisibility(View.GONE);

        // With the bottom strip gone, the top area switches to a separate background drawable.
        this.findViewById(R.id.top).setBackgroundResource(R.drawable.rect_gag_fafafa_whole);
    }


    private void handle() {
        // Level 0 keeps only report. Level 1 adds gag, but only for an ordinary target (0). Level
        // 2 keeps the layout's buttons and labels appoint as revoke (取消房管) for a room manager (1),
        // or appoint (任命房管) otherwise. Any other level leaves the layout's visibility unchanged.
        switch (mMeAuth) {
            case 0:
                mBtnAppoint.setVisibility(View.GONE);
                mBtnGag.setVisibility(View.GONE);
                break;
            case 1:
                mBtnAppoint.setVisibility(View.GONE);

                if (mTarget == 0) { // 普通
                    mBtnGag.setVisibility(View.VISIBLE);
                } else {
                    mBtnGag.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (mTarget == 1) { // 房管
                    //取消房管
                    mBtnAppoint.setText("取消房管");
                } else {
                    //任命房管
                    mBtnAppoint.setText("任命房管");
                }

                break;
            default:
                break;


        }
    }


    /**
     * true appoints and false revokes; the response message gets code 4103 or 4104 accordingly,
     * with the nick. The cast requires the activity's presenter to be a BaseCommPresenter.
     */
    private void appoint(boolean bl) {
        AppointReqMsg appointReqMsg = new AppointReqMsg(bl, mRoomId, mDanmuUser.nick, mDanmuUser.id);
        AppointResMsg appointResMsg = null;
        if (bl) {
            appointResMsg = new AppointResMsg(4103, mDanmuUser.nick);
        } else {
            appointResMsg = new AppointResMsg(4104, mDanmuUser.nick);
        }
        ((com.base.presenter.BaseCommPresenter) mActivity.getPresenter()).sendHttpPostJson(appointReqMsg, appointResMsg);
    }


    private void fetchRankUrl() {
        // Body is JSON of v, os "1", ver "4" and a nested p holding uid, serialized by
        // FastJSONHelper.
        HashMap map = new HashMap();
        map.put("v", Utils.version);
        map.put("os", "1");
        map.put("ver", "4");
        HashMap<String, String> p = new HashMap();
        p.put("uid", mDanmuUser.id);
        map.put("p", p);
        String content = FastJSONHelper.toJSONStr(map);

        // Client derived from the shared OkHttpUtils client with a cookie jar backed by
        // PreferencesCookieStore, so this one request carries the stored cookies.
        PreferencesCookieStore preferencesCookieStore = new PreferencesCookieStore(mActivity);
        OkHttpClient okHttpClient = OkHttpUtils.getInstance().getOkHttpClient()
                .newBuilder()
                .cookieJar(new CookieJarImpl(new CookieStoreConverter(preferencesCookieStore)))
                .build();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json")
                .url(Urls.FETCH_RANK_URL)
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .newOkHttpClient(okHttpClient)
                .execute(new StringCallback() {

                    // Failures are ignored; the rank and avatar views keep whatever they showed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // code is read as a string and compared with "200". Any other code, or
                            // a missing field or bad JSON (caught below), leaves the views
                            // untouched.
                            if ("200".equals(code)) {
                                String _rankUrl = jsonObject.getJSONObject("data").getString("icon_url");
                                LogUtils.debug("_rankUrl:" + _rankUrl);
                                // An empty icon_url skips the rank image, and a non-empty one goes
                                // through AndroidUtils.getRankPicUrl before loading. avatar is
                                // displayed without an emptiness check.
                                if (!TextUtils.isEmpty(_rankUrl)) {
                                    FrescoUtils.loadUrlBySync(ivRank, AndroidUtils.getRankPicUrl(_rankUrl));
                                }
                                String head = jsonObject.getJSONObject("data").getString("avatar");
                                FrescoUtils.displayAvatar(iv_head, head);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_appoint://任命房管/取消房管
                // Uses the same mTarget == 1 test as handle(), so the request matches the button
                // text. The dialog closes right after sending, without waiting for the response.
                if (mTarget == 1) {
                    appoint(false);
                } else {
                    appoint(true);
                }
                dismiss();
                break;
            case R.id.btn_gag:
                // This dialog stays open underneath; NewGagTimeDialog dismisses it once a gag is
                // sent.
                new NewGagTimeDialog(mActivity, mRoomId, mDanmuUser.nick, mDanmuUser.id, this).show();
                break;
            case R.id.btn_report:
                // Report only shows a success toast and closes; no request is sent.
                ToastUtil.showToast("举报弹幕成功");
                this.dismiss();
                break;
        }

    }
}
