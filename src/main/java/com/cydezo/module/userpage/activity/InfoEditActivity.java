/*
 * A single activity edits one profile text field (nickname, intro or job), chosen by editType from
 * the launch extras. onCreate injects those extras, sets a length filter and a live counter on the
 * editor, and for nicknames loads a cost and tips config. The finish menu item calls the submit
 * method for editType, and unchanged text just closes the page. A nickname is checked by the
 * server, then confirmed in a dialog (paid or free), then checked against the balance before
 * ProfileEditor saves it; intro and job save directly. ProfileEditor reports back through
 * onSuccess and onError, which set the result code and close the page.
 */
package com.cydezo.module.userpage.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.SimpleTextWatcher;
import com.cydezo.module.userpage.ApiServiceQM;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.databinding.InfoEditActivityBinding;
import com.cydezo.module.userpage.http.ProfileEditListener;
import com.cydezo.module.userpage.http.ProfileEditor;
import la.ixlevel.live.models.ModifyNickConfig;

import java.util.List;

import javax.annotation.Nonnull;

import la.ixlevel.live.callback.UserInfoCache;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

/**
 * 通用的编辑页面。编辑类型包括：昵称、个人介绍、职业
 */
@Route(path = "/userpage/info/edit")
public class InfoEditActivity extends BindableToolbarActivity<InfoEditActivityBinding> implements ProfileEditListener<GeneralResponse<Object>> {

    ///////////////////////////////////////////////////////////////////////////
    // 编辑类型
    ///////////////////////////////////////////////////////////////////////////
    public static final int TYPE_NONE = -1;
    /**
     * onOptionsItemSelected matches only these three values, so with TYPE_NONE the finish item
     * does nothing but consume the click.
     */
    public static final int TYPE_NICKNAME = 0;
    public static final int TYPE_INTRO = 1;
    public static final int TYPE_JOB = 2;


    /**
     * Prefixes the IllegalStateException messages thrown by the submit methods.
     */
    private static final String TAG = InfoEditActivity.class.getSimpleName();

    ///////////////////////////////////////////////////////////////////////////
    // 初始化时需要传入的参数
    ///////////////////////////////////////////////////////////////////////////
    @Autowired(name = "InfoEditActivity:type")
    int editType = TYPE_NONE;
    /**
     * getActivityTitle returns this, and onCreate sets it as the toolbar title.
     */
    @Autowired(name = "InfoEditActivity:title")
    String initialTitle = "";
    @Autowired(name = "InfoEditActivity:text")
    String inputText;
    /**
     * Used by both the LengthFilter and the counter's denominator; stays 10 when the launch extra
     * is absent.
     */
    @Autowired(name = "InfoEditActivity:length")
    int maxLength = 10;

    /**
     * 修改昵称配置是否加载到
     */
    private boolean configLoaded = false;
    /**
     * 修改昵称的费用，大于 0 时需要确认
     */
    private int nickCost = 0;

    @Override
    public int getLayoutId() {
        return R.layout.module_userpage_activity_info_edit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the editor setup below, which reads maxLength and inputText.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        ////////////////////////////////////////////////////////
        // 初始化控件
        ////////////////////////////////////////////////////////
        binding.clearButton.setOnClickListener(this::clearInput);
        // Filters also apply to setText, so an inputText longer than maxLength is cut: a
        // 15-character text with maxLength 10 keeps its first 10 characters.
        binding.editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        binding.editor.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example: 3 characters with maxLength 10 shows "3/10".
                binding.countHint.setText(s.length() + "/" + maxLength);
            }
        });

        // Runs after the watcher is attached, so the counter is set from the start; a null
        // inputText leaves the editor empty and shows "0/10".
        binding.editor.setText(inputText);
        setTitle(getActivityTitle());

        // Only the nickname type has a config and tips; other types hide the tips area at once.
        if (TYPE_NICKNAME == editType) {
            ////////////////////////////////////////////////////////
            // 加载修改昵称的配置
            ////////////////////////////////////////////////////////
            loadNickConfig();
        } else {
            binding.tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * setText fires the watcher, so the counter drops to "0/maxLength".
     */
    void clearInput(View view) {
        binding.editor.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the "leave" event in onPause, so each visible period is marked by a view and
        // a leave event.
        AnalyticsClient.getInstance().trackEvent(3328, model -> {
            model.category = "page";
            model.action = "view";
            return model;
        });
    }

    @Override
    public void onPause() {
        AnalyticsClient.getInstance().trackEvent(3328, model -> {
            model.category = "page";
            model.action = "leave";
            return model;
        });
        // The leave event is sent before super.onPause.
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // This menu provides the action_finish item handled below.
        getMenuInflater().inflate(R.menu.module_userpage_menu_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true even when editType matches no type, so the click is consumed without any
        // action.
        if (item.getItemId() == R.id.action_finish) {
            if (TYPE_NICKNAME == editType) {
                submitNickname();
            } else if (TYPE_INTRO == editType) {
                submitIntro();
            } else if (TYPE_JOB == editType) {
                submitJob();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 标题
     */
    public String getActivityTitle() {
        return initialTitle;
    }

    /**
     * 加载修改昵称的配置
     */
    private void loadNickConfig() {
        // Results are observed on the main thread because the callbacks add views to tipsLayout.
        ApiFactory.create(ApiServiceSY.class).getModifyNickConfig()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get(InfoEditActivity.this)){
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        onConfigLoaded((GeneralResponse<ModifyNickConfig>)o);
                    }

                    public void onConfigLoaded(@NonNull GeneralResponse<ModifyNickConfig> response) {
                        // configLoaded gates submitNickname, and nickCost decides which dialog
                        // appears and how much balance is needed.
                        configLoaded = true;
                        nickCost = response.data.cost;
                        showTips(response.data.tips);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        // While this stays false, submitNickname shows a failure toast and closes
                        // the page instead of submitting.
                        configLoaded = false;
                    }
                });


    }

    /**
     * 显示修改昵称的提示信息
     *
     * @param tips 提示信息列表
     */
    private void showTips(@Nonnull List<String> tips) {
        // Only non-empty tips become views: ["", "x"] adds one line and shows the layout, while an
        // empty list or all-empty tips hide it.
        boolean hasTips = false;
        for (String tip : tips) {
            if (!TextUtils.isEmpty(tip)) {
                binding.tipsLayout.addView(createTipView(tip));
                hasTips = true;
            }
        }

        binding.tipsLayout.setVisibility(hasTips ? View.VISIBLE : View.GONE);
    }

    /**
     * 创建一条提示信息
     */
    private TextView createTipView(String msg) {
        TextView tipView = new TextView(InfoEditActivity.this);
        tipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 18dp of horizontal padding converted to pixels; setTextSize(12) is in sp.
        int padding = DensityUtilsAliases.dp2px(18);
        tipView.setPadding(padding, 0, padding, 0);
        tipView.setTextSize(12);
        tipView.setTextColor(getResources().getColor(R.color.edit_profile_notice));
        tipView.setText(msg);
        return tipView;
    }

    /**
     * 提交昵称修改
     */
    private void submitNickname() {
        // Guards against being called for another type; onOptionsItemSelected only calls this for
        // TYPE_NICKNAME.
        if (TYPE_NICKNAME != editType) {
            throw new IllegalStateException(TAG + ", [TYPE_NICKNAME], TYPE_NICKNAME != type ...");
        }

        // Order of checks: unchanged text closes the page with no request; blank text shows a
        // toast and keeps the page; a missing config shows a toast and closes.
        if (!isNicknameChanged()) {
            finish();
            return;
        }

        // Trimmed first, so a nickname of only spaces, such as "   ", counts as empty.
        if (isNicknameEmpty()) {
            ToastUtils.show(this, R.string.modify_nickname_null_tip);
            return;
        }

        if (!configLoaded) {
            ToastUtils.show(this, R.string.modify_nickname_fail);
            finish();
            return;
        }

        // The check is sent the text as typed, the same text submitNicknameWithCost sends.
        String nickname = "";
        try {
            nickname = binding.editor.getText()
                    .toString();
        } catch (Exception ignore) {
        }
        // Body is a JSON object with the typed text under the key "nick".
        String json = new QueryBuilder().putExtra("nick", nickname).toJson();
        // Server-level rejections come back as a body to handleNickResponse; transport errors go
        // to handleError.
        new ApiMigrater(this).bind(ApiFactory.create(ApiServiceQM.class).checkNickname(json)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleNickResponse, InfoEditActivity::handleError));
    }

    void handleNickResponse(ResponseBody body) throws Exception {
        try {
            String json = body.string();
            JSONObject response = new JSONObject(json);
            // 昵称校验通过后再确认修改
            if(response.optInt("code") == 200){
                showNickConfirmDialog();
            } else {
                String error = response.optString("error");
                if(!error.isEmpty()){
                    JSONObject errRes = new JSONObject(error);
                    JSONArray err = new JSONArray(errRes.getString("nick"));
                    ToastUtils.show(err.getString(0));
                } else {
                    ToastUtils.show("数据异常");
                }
            }
        } catch (Exception e) {
            // Any parse failure, such as a missing "nick" key or an empty array, ends here with a
            // generic toast, so nothing is thrown to the subscriber.
            ToastUtils.show("数据解析异常");
        }
    }

    static void handleError(Throwable error) throws Exception {
        // Shows the generic error_occurred message through the shared handler.
        ErrorHandler.handleError(error, R.string.error_occurred);
    }

    /**
     * 显示修改昵称确认对话框
     */
    private void showNickConfirmDialog() {
        // A paid change sends every button to onNickDialogCancel, and its negative button also
        // closes the page. A free change has only a positive button, so dismissing the dialog
        // leaves the user on the page.
        if (nickCost > 0) {
            AwesomeDialog.newConfirmBuilder(this)
                    .setTitle(getString(R.string.modify_nickname))
                    .setMessage(getString(R.string.modify_nickname_confirm, nickCost))
                    .setAllButtonsListener(this::onNickDialogCancel)
                    .build()
                    .show();
        } else {
            AwesomeDialog.newConfirmBuilder(this)
                    .setMessage("确认修改昵称?")
                    .setPositiveButton("修改", this::onNickDialogConfirm)
                    .build().show();
        }
    }

    void onNickDialogCancel(DialogInterface dialog, int which) {
        // Buttons other than positive and negative, such as neutral, are ignored.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            submitNicknameWithCost();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            finish();
        }
    }

    void onNickDialogConfirm(DialogInterface dialog, int which) {
        submitNicknameWithCost();
    }

    /**
     * 带付费的修改昵称
     */
    private void submitNicknameWithCost() {
        // 余额不足时跳转到我的钱包页面
        if (UserInfoCache.getDiamond() < nickCost) {
            // The comparison is strict: with 10 diamonds and a cost of 10 the save goes ahead;
            // with 9 it navigates away and this page stays open behind.
            RoutePaths.navigate("/money/my/money");
            return;
        }

        // 将新的昵称提交到服务器
        ProfileEditor.setNickname(this, binding.editor.getText().toString(),
                nickCost, Pair.create("", getString(R.string.modify_nickname_fail)), null, this);
    }


    /**
     * 提交个人介绍
     */
    private void submitIntro() {
        // Guards against being called for another type, as in submitNickname.
        if (TYPE_INTRO != editType) {
            throw new IllegalStateException(TAG + ", [modifyIntro], TYPE_INTRO != type ...");
        }

        // Compares the raw text with the cached profile with no trimming, so an added trailing
        // space counts as a change.
        if (!isIntroChanged()) {
            finish();
            return;
        }

        // The cost is 0; this activity is the listener, so the outcome arrives at onSuccess or
        // onError.
        ProfileEditor.setDescription(this, binding.editor.getText().toString(),
                0, Pair.create("", getString(R.string.modify_intro_fail)), null, this);
    }

    /**
     * 提交职业
     */
    private void submitJob() {
        if (TYPE_JOB != editType) {
            throw new IllegalStateException(TAG + ", [modifyJob], TYPE_JOB != type ...");
        }

        if (!isJobChanged()) {
            finish();
            return;
        }

        // Same flow as submitIntro, with the profession field and its own failure message.
        ProfileEditor.setProfession(this, binding.editor.getText().toString(),
                0, Pair.create("", getString(R.string.modify_job_fail)), null, this);
    }

    /**
     * 昵称是否修改过
     */
    private boolean isNicknameChanged() {
        // Exact string comparison; a null cached nickname makes any text count as changed.
        return !binding.editor.getText().toString().equals(UserInfoCache.getCurrentUser().nickname);
    }

    /**
     * 昵称是否为空
     *
     * @return true 为空，否则不为空
     */
    private boolean isNicknameEmpty() {
        // Blank after trimming counts as empty; the saved nickname itself is not trimmed.
        return TextUtils.isEmpty(binding.editor.getText().toString().trim());
    }

    /**
     * 个人介绍是否修改过
     */
    private boolean isIntroChanged() {
        return !binding.editor.getText().toString().equals(UserInfoCache.getCurrentUser().description);
    }

    /**
     * 职业是否修改过
     *
     * @return true，改过，否则，没改
     */
    private boolean isJobChanged() {
        return !binding.editor.getText().toString().equals(UserInfoCache.getCurrentUser().profession);
    }

    @Override
    public void onSuccess(@Nonnull GeneralResponse<Object> resp) {
        // Both outcomes close the page; the caller tells them apart by RESULT_OK versus
        // RESULT_FIRST_USER.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(@Nullable Throwable throwable) {
        // Failure closes the page too, with RESULT_FIRST_USER as the result code.
        setResult(RESULT_FIRST_USER);
        finish();
    }
}
