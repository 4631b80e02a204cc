/*
 * Edits one profile text field (nickname, introduction or profession) in a single text box and
 * reports the outcome to the caller as an activity result. start packs the type, title, initial
 * text and length limit into the intent, and onCreate reads them back. For nicknames, onCreate
 * also fetches a config whose cost and tips drive the later submit. The finish menu item
 * dispatches on type to one submit method. Each submit method compares the text with the cached
 * current user, then either finishes unchanged or sends a ProfileEditor request whose callback is
 * this activity itself.
 */
package la.ixlevel.live.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.ActivityInfoEditBinding;
import com.cydezo.lib.util.DimenUtil;

import java.util.List;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.HttpCallback;
import la.ixlevel.live.http.ProfileEditor;
import la.ixlevel.live.models.ModifyNickConfig;
import la.ixlevel.live.models.responses.EmptyResponse;
import tv.fennevel.api.impl.model.GeneralResponse;
import la.ixlevel.live.utils.DialogUtil;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.ToastUtils;
import la.ixlevel.live.widget.SimpleTextWatcher;

@SuppressWarnings("ConstantConditions")
public class InfoEditActivity extends BindableToolbarActivity<ActivityInfoEditBinding>
        implements HttpCallback<EmptyResponse> {

    /**
     * Type codes passed through start. onCreate falls back to TYPE_UNKNOWN when the extra is
     * absent, and with an unknown type the finish item matches no branch and does nothing.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_NICKNAME = 0;
    public static final int TYPE_INTRO = 1;
    public static final int TYPE_JOB = 2;

    private static final String TAG                = InfoEditActivity.class.getSimpleName();
    /**
     * Keys are built from TAG, for example "InfoEditActivity:type".
     */
    private static final String EXTRA_TYPE         = TAG + ":type";
    private static final String EXTRA_TITLE        = TAG + ":title";
    private static final String EXTRA_TEXT         = TAG + ":text";
    private static final String EXTRA_LENGTH       = TAG + ":length";

    private int     type                = TYPE_UNKNOWN;
    private String  title               = "";
    private int     maxLength           = 10;
    /**
     * Set only when the nickname config request succeeds. While it is false, including before the
     * response arrives, submitNickname refuses the change and closes the screen.
     */
    private boolean isModifyNickModifiable   = false;
    /**
     * Price of a nickname change, taken from the config; a value above zero adds a confirmation
     * step and a balance check.
     */
    private int     cost                = 0;

    /**
     * The caller receives RESULT_OK after a successful save and 1 after a failed request. Any
     * finish without a request leaves the default canceled result.
     */
    public static void start(Activity context, int type, String title, String text,
                             @Nonnegative int maxLength, int requestCode) {
        Intent intent = new Intent(context, InfoEditActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_LENGTH, maxLength);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.clearButton.setOnClickListener(view -> binding.editText.setText(""));

        // Overrides the field default of 10; a missing extra gives 80.
        maxLength = getIntent().getIntExtra(EXTRA_LENGTH, 80);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        String text = getIntent().getStringExtra(EXTRA_TEXT);
        // The filter is installed before setText below, so an initial text longer than maxLength
        // is cut to that length.
        binding.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Added before setText so the counter also reflects the initial text; "hello" with
        // maxLength 20 shows "5/20".
        binding.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                binding.countText.setText(editable.length() + "/" + maxLength);
            }
        });
        binding.editText.setText(text);

        setTitle(getEditTitle());
        // Read after the title is set. The tips area is kept only for nicknames, where the config
        // may fill it; otherwise it is hidden.
        type = getIntent().getIntExtra(EXTRA_TYPE, -1);

        if (type == TYPE_NICKNAME) {
            loadModifyConfig();
        }else{
            binding.tipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.module_userpage_menu_edit, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The finish item is always consumed, even when no type branch matches; other items go to
        // the superclass.
        boolean consume = true;
        if (item.getItemId() == R.id.action_finish) {
            if (type == TYPE_NICKNAME) {
                submitNickname();
            } else if (TYPE_INTRO == type) {
                submitIntro();
            } else if (TYPE_JOB == type) {
                submitJob();
            }
        } else {
            consume = super.onOptionsItemSelected(item);
        }
        return consume;
    }

    protected String getEditTitle() {
        return title;
    }

    /**
     * Asynchronous. Its callback sets the modifiable flag and the cost that submitNickname reads,
     * and adds the returned tips to the layout.
     */
    private void loadModifyConfig(){
        //获取改昵称时信息
       ProfileEditor.modifyNicknameConfig(this, Pair.create("",""), null, new HttpCallback<GeneralResponse<ModifyNickConfig>>() {
            @Override public void onSuccess(@Nonnull GeneralResponse<ModifyNickConfig> response) {
                isModifyNickModifiable = true;
                cost = response.getData().cost;
                showTips(response.getData().tips);
            }

            @Override public void onFailure(@Nullable Throwable throwable) {
                isModifyNickModifiable = false;
            }
        });
    }

    /**
     * One view is added for each non-empty tip. The layout is shown only if at least one was
     * added, so an empty list hides it.
     */
    private void showTips(@Nonnull List<String> tips){
        boolean show = false;
        for(String tip:tips){
            if(!TextUtils.isEmpty(tip)){
                show  = true;
                binding.tipsLayout.addView(createTipView(tip));
            }
        }

        binding.tipsLayout.setVisibility(show?View.VISIBLE:View.GONE);
    }

    private TextView createTipView(String tip){
        TextView view = new TextView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // 18dp is converted to pixels for left and right padding only; the text size of 12 is in
        // sp.
        int padding = DimenUtil.dpToPx(18);
        view.setPadding(padding,0,padding,0);
        view.setTextSize(12);
        view.setTextColor(getResources().getColor(R.color.edit_profile_notice));
        view.setText(tip);
        return view;
    }

    /**
     * Checks run in a fixed order. Unchanged text finishes with no request, and blank text shows a
     * toast and stays. A failed or pending config shows a toast and finishes. Only after these
     * checks is the change confirmed and sent.
     */
    private void submitNickname() {
        if (type != TYPE_NICKNAME) {
            throw new IllegalStateException(TAG + ", [TYPE_NICKNAME], TYPE_NICKNAME != type ...");
        }
        // Compares the untrimmed text with the cached nickname, so an added trailing space counts
        // as a change. The blank check below trims.
        if (!isNicknameChanged()) {
            finish();
            return;
        } else if (isNicknameEmpty()) {
            ToastUtils.show(this, R.string.modify_nickname_null_tip);
            return;
        }

        if(!isModifyNickModifiable){
            ToastUtils.show(this, R.string.modify_nickname_fail);
            finish();
            return;
        }

        // The confirmation message carries the cost. The positive button goes on to payment, any
        // other button closes the screen, and a dialog error only logs and shows a toast.
        if(cost>0) {
            //要支付 cost 金币的费用使用
            String confirm = getString(R.string.modify_nickname_confirm, cost);
            subscribe(DialogUtil.confirm(this, getString(R.string.modify_nickname), confirm), integer -> {
                if (Dialog.BUTTON_POSITIVE == integer) {
                    modifyNicknameWithPayment();
                } else {
                    finish();
                }
            }, throwable -> {
                Logger.e(TAG, throwable);
                ToastUtils.show(this, R.string.error_occurred);
            });
        }else{
            // Without a cost, a plain alert is shown, and its emission goes straight to sending
            // the new nickname.
            DialogUtil.alert(this,
                    "",
                    "","").subscribe(v ->{
                modifyNicknameWithPayment();
            });
        }
    }

    /**
     * Example with a cost of 10: a cached balance of 5 diamonds opens the money screen and leaves
     * this one open. A balance of 10 or more sends the nickname and cost, with this activity as
     * the callback.
     */
    private void modifyNicknameWithPayment() {
        if (UserInfoCache.getDiamond() < cost) {
            startActivity(MyMoneyActivity.createIntent(this));
        } else {
            ProfileEditor.modifyNickname(
                    this, binding.editText.getText().toString(), cost, Pair.create("", getString(R.string.modify_nickname_fail)),
                    null, this
            );
        }
    }

    private void submitIntro() {
        if (TYPE_INTRO != type) {
            throw new IllegalStateException(TAG + ", [modifyIntro], TYPE_INTRO != type ...");
        }

        if (!isIntroChanged()) {
            finish();
        } else {
            // Unlike the nickname, the introduction and profession requests pass 0 as the cost
            // argument.
            ProfileEditor.modifyDescription(this, binding.editText.getText().toString(), 0,Pair.create("", getString(R.string.modify_intro_fail)), null, this);
        }
    }


    private void submitJob() {
        if (TYPE_JOB != type) {
            throw new IllegalStateException(TAG + ", [modifyJob], TYPE_JOB != type ...");
        }

        if (!isJobChanged()) {
            finish();
        } else {
            ProfileEditor.modifyProfession(this, binding.editText.getText().toString(), 0,Pair.create("", getString(R.string.modify_job_fail)), null, this);
        }
    }

    /**
     * Each changed check compares the editor text exactly, without trimming, against one field of
     * the cached current user.
     */
    private boolean isNicknameChanged() {
        return !binding.editText.getText().toString().equals(UserInfoCache.getCurrentUser().nickname);
    }

    private boolean isNicknameEmpty() {
        return TextUtils.isEmpty(binding.editText.getText().toString().trim());
    }

    private boolean isIntroChanged() {
        return !binding.editText.getText().toString().equals(UserInfoCache.getCurrentUser().description);
    }

    private boolean isJobChanged() {
        return !binding.editText.getText().toString().equals(UserInfoCache.getCurrentUser().profession);
    }

    @Override
    public void onSuccess(@Nonnull EmptyResponse response) {
        // Shared by all three modify requests, so the caller sees the same result codes whichever
        // field was edited.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(@Nullable Throwable throwable) {
        // 1 equals RESULT_FIRST_USER, which separates a failed request from the canceled default.
        setResult(1);
        finish();
    }
}
