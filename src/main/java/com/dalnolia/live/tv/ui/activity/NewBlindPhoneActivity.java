/*
 * Shows the phone-number screen with an image captcha, used for more than one flow depending on
 * the "title" extra. A captcha is downloaded by CaptchaTask when the widgets are set up, on every
 * resume, when the image is tapped and after an error, and each result comes back through
 * onImageDownload. Next checks that the phone and captcha fields are not empty, disables itself
 * and calls presenter.sendPhone, which reads them back through getPhone and getCaptcha. The
 * presenter then calls onSuccess, which forwards the number, title and jump flag to the next
 * screen, or showError, which re-enables the button and loads a new captcha.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.BlindPhonePresenter;
import com.dalnolia.live.tv.utils.BitmapUtils;
import com.dalnolia.live.tv.utils.CaptchaTask;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.view.IBlindPhoneView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/*
  * 输入手机号页面
 */
public class NewBlindPhoneActivity extends BaseCommActivity<BlindPhonePresenter> implements IBlindPhoneView, CaptchaTask.OnImageDownloadListener {

    private EditText edtPhoregisterInputPhonenum;
    private EditText edtBlindlineInputCode;
    private ImageView ivBlindlineSetcode;
    private Button btnBlindlineNextstep;
    /**
     * Title from the launching intent, shown at the top and also used in onSuccess to pick the
     * next screen.
     */
    private String title;
    /**
     * Scaled captcha currently on screen, kept so onDestroy can detach and recycle it.
     */
    private Bitmap matrixBitmap;
    /**
     * Raw string from the intent; only the exact value "true" sends the extra analytics event, and
     * it is passed on unchanged in onSuccess.
     */
    private String mIsOplayerJump;

    @Override
    protected Class<BlindPhonePresenter> getPsClass() {
        return BlindPhonePresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blind_phone_new;
    }

    @Override
    protected void initAllWidget() {
        MobclickAgent.onEvent(this, "grzx_dl_zc_mm");
        title = getIntent().getStringExtra("title");
        mIsOplayerJump = getIntent().getStringExtra("is_oplayer_jump");
        setTopTitle(title);
        edtPhoregisterInputPhonenum = (EditText) findViewById(R.id.edt_phoregister_input_phonenum);
        edtBlindlineInputCode = (EditText) findViewById(R.id.edt_blindline_input_code);
        ivBlindlineSetcode = (ImageView) findViewById(R.id.iv_blindline_setcode);
        ivBlindlineSetcode.setOnClickListener(this);
        // This activity is the download listener, so the image is set in onImageDownload rather
        // than by this call.
        new CaptchaTask(ivBlindlineSetcode, Urls.GET_CAPTCHA, this).execute();
        btnBlindlineNextstep = (Button) findViewById(R.id.btn_blindline_nextstep);
        btnBlindlineNextstep.setOnClickListener(this);

    }

    @Override
    public void onReciver(String action, Intent intent) {
        super.onReciver(action, intent);
        // Only these two success broadcasts lead to clearResource; every action still reaches the
        // base handler first.
        if (action.equals("BROAD_ACTION_SET_PASSWORD_SUC") || action.equals("BROAD_ACTION_BIND_PHONE_SUC")) {
            clearResource();
        }
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_blindline_setcode:
                new CaptchaTask(ivBlindlineSetcode, Urls.GET_CAPTCHA, this).execute();
                break;
            case R.id.btn_blindline_nextstep:
                if (TextUtils.equals(mIsOplayerJump, "true")) {
                    HashMap<String, String> nextMap = new HashMap<>();
                    nextMap.put("申请主播", "绑定手机下一步");
                    MobclickAgent.onEvent(getActivity(), "8_broadcast", nextMap);
                }

                // Phone is checked before captcha, so with both empty only the phone tip shows;
                // only emptiness after trim is tested, not the format.
                if (getPhone().length() > 0) {
                    if (getCaptcha().length() > 0) {
                        // Stays unclickable until showError or the next onResume makes it
                        // clickable again.
                        btnBlindlineNextstep.setClickable(false);
                        presenter.sendPhone();
                    } else {
                        toast(getString(R.string.tip_input_code), 0);
                    }
                } else {
                    toast(getString(R.string.tip_input_num), 0);
                }

                break;
        }
    }

    @Override
    public void onImageDownload(Bitmap bitmap) {
        if (bitmap != null) {
            // The captcha is resized to 100 by 50 dp, converted to pixels for this screen, before
            // display.
            matrixBitmap = BitmapUtils.getChangeSizeBitmap(bitmap, DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 50));
            ivBlindlineSetcode.setImageBitmap(matrixBitmap);
            // The downloaded original is recycled once the resized copy is set; a null result
            // leaves the old image in place.
            bitmap.recycle();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("绑定手机界面");
        // A fresh captcha on every resume means coming back from the next screen never shows an
        // already used image; the button is also re-enabled here.
        new CaptchaTask(ivBlindlineSetcode, Urls.GET_CAPTCHA, this).execute();
        btnBlindlineNextstep.setClickable(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("绑定手机界面");
    }


    @Override
    public String getPhone() {
        return edtPhoregisterInputPhonenum.getText().toString().trim();
    }

    @Override
    public String getCaptcha() {
        return edtBlindlineInputCode.getText().toString().trim();
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent();
        intent.putExtra("get_phone_num", getPhone());
        intent.putExtra("from_where", "mobile");
        intent.putExtra("title", title);
        intent.putExtra("is_oplayer_jump", mIsOplayerJump);

        // Exact string match; if the title is neither value, no target class is set on the intent.
        if (title.equals("绑定手机")) {
            intent.setClass(getActivity(), CheckPhoneActivity.class);
        } else if (title.equals("找回密码")) {
            intent.setClass(getActivity(), NewSetNewPSWActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void showError(String error_info) {
        toast(error_info, 0);
        btnBlindlineNextstep.setClickable(true);
        // After an error a new captcha is loaded, so the retry is made with a fresh image.
        new CaptchaTask(ivBlindlineSetcode, Urls.GET_CAPTCHA, this).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no download has succeeded, in which case nothing is recycled.
        if (matrixBitmap != null) {
            ivBlindlineSetcode.setImageBitmap(null);
            matrixBitmap.recycle();
        }
    }
}
