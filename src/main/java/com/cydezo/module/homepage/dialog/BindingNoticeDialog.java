/*
 * Shows a notice dialog built from a DialogNotify message, where touching outside does not close
 * it. bindNotify fills the data-binding layout with the type, title and content, hides the title
 * or content when empty, and converts the proto buttons into DialogButtonModel items. A button
 * click first dismisses the dialog. It then appends the notify's paramEntries to the button url.
 * Action 1 requests that url through ApiServiceSY, and action 2 opens it through the
 * BrowserService found by ARouter. handleButtonClick shows a success or failure toast, while
 * handleSilentClick sends the same request with no feedback.
 */
package com.cydezo.module.homepage.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.DialogButtonModel;
import com.dalnolia.live.tv.model.DialogConfig;
import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.ApiServiceSY;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.databinding.DialogLiangBinding;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.proto.gateway.DialogButton;
import la.ixlevel.live.proto.gateway.DialogNotify;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class BindingNoticeDialog extends BaseDialog<DialogLiangBinding> {
    /**
     * Kept after binding so buildUrl can append its paramEntries when a button is clicked.
     */
    private DialogNotify notify;

    private BindingNoticeDialog(Context context, DialogNotify notify) {
        this(context, R.style.GuideDialog, notify);
    }

    private BindingNoticeDialog(Context context, int themeResId, DialogNotify notify) {
        super(context, themeResId);
        this.notify = notify;
        // Runs during construction and uses binding without a null check, so binding must already
        // be set when the super constructor returns.
        bindNotify(notify);
    }

    public static void showDialog(Context context, DialogNotify notify) {
        new BindingNoticeDialog(context, notify).show();
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), so a touch outside the window cannot close the notice and only a
        // button or the back key can.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDialogShown() {
        super.onDialogShown();
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_dialog_liang_binding;
    }

    private void bindNotify(DialogNotify notify) {
        binding.setDialogConfig(new DialogConfig(notify.type, notify.title, notify.content));
        binding.setButtons(convertButtons(notify.buttons));
        // TextUtils.isEmpty is true for both null and "", so a missing title and an empty title
        // both collapse the view.
        binding.titleText.setVisibility(TextUtils.isEmpty(notify.title) ? View.GONE : View.VISIBLE);
        binding.contentText.setVisibility(TextUtils.isEmpty(notify.content) ? View.GONE : View.VISIBLE);
    }

    private List<DialogButtonModel> convertButtons(List<DialogButton> buttons) {
        List<DialogButtonModel> btns = new ArrayList<>();
        // A null or empty list gives an empty list, so the binding never receives null buttons.
        if (buttons != null && buttons.size() > 0) {
            for (DialogButton button : buttons) {
                btns.add(new DialogButtonModel(button.button, button.url, unboxAction(button.action)));
            }
        }
        return btns;
    }

    private int unboxAction(Integer actionValue) {
        // A missing action defaults to 1. For example, a button sent with no action value still
        // triggers a request to its url when clicked.
        return actionValue != null ? actionValue : 1;
    }

    public void handleButtonClick(DialogButtonModel button) {
        prepareClick(button);
        String url = buildUrl(button.url);
        // action 1: request the url, action 2: open it in the browser
        if (button.action == 1) {
            // getContext() must be a FragmentActivity, or the cast throws. Results are observed on
            // the main thread because the callbacks show toasts.
            ApiFactory.create(ApiServiceSY.class).getByUrl(url)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GeneralResponse>(BaseViewModel.get((FragmentActivity) getContext())) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse response) {
                            showBindingSuccess(response);
                        }

                        // Ignores the response body, so any successful call shows the same
                        // binding-success toast.
                        public void showBindingSuccess(@NonNull GeneralResponse response) {
                            ToastUtils.show(R.string.binding_success);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            ToastUtils.show(R.string.binding_fail);
                        }
                    });
        } else if (button.action == 2) {
            ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation())
                    .openUrl(context, url);
        }
    }

    private String buildUrl(String url) {
        if (url.startsWith("http")) {
            return url + UrlHelper.toQueryString(notify.paramEntries);
        }
        return "http://" + url + UrlHelper.toQueryString(notify.paramEntries);
    }


    /**
     * Same flow as handleButtonClick, but with no toast and no switch to the main thread. The
     * plain ApiObserver handles the result.
     */
    public void handleSilentClick(DialogButtonModel button) {
        prepareClick(button);
        String url = buildUrl(button.url);
        if (button.action == 1) {
            ApiFactory.create(ApiServiceSY.class).getByUrl(url)
                    .subscribe(new ApiObserver<GeneralResponse>(BaseViewModel.get((FragmentActivity) getContext())));
        } else if (button.action == 2) {
            ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation())
                    .openUrl(context, url);
        }
    }

    /**
     * Dismisses before any action runs, so the dialog is already closed whether the request later
     * succeeds or fails.
     */
    private void prepareClick(DialogButtonModel button) {
        dismiss();
        if (binding != null && button != null) {
            return;
        }
    }
}
