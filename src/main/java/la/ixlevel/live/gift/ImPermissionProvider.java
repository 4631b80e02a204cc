/*
 * Decides for the IM kit whether a message may be sent, and supplies the kit's default handlers
 * for disabled and filtered cases. onCheckSend asks the server through checkIm and reports an int
 * code plus a reason to the kit's callback on the main thread. The disabled handler shows a
 * confirm dialog whose appeal button opens customer service through AppealClickListener, and the
 * filtered handler shows a toast. The static helpers at the end are the bodies those small
 * callback classes call.
 */
package la.ixlevel.live.gift;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalnolia.live.tv.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.app.PermissionProvider;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.strategy.customer.CustomerServiceLauncher;
import com.cydezo.lib.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import la.ixlevel.live.http.ApiInterfaceSY;
import la.ixlevel.live.models.ImCheck;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class ImPermissionProvider implements PermissionProvider {


    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "c";

    @Override
    public void onCheckSend(@Nullable String accid, @Nonnull String toAccid, @Nonnull final OnCheckSendCallback callback) {
        if (PatchProxy.proxy(new Object[]{accid, toAccid, callback}, this, patchRedirect, false, 16669, new Class[]{String.class, String.class, OnCheckSendCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no sender account id, the server is not asked: code 2 is reported at once with an
        // empty reason.
        if (TextUtils.isEmpty(accid)) {
            callback.onResult(2, "");
            return;
        }
        // The response is observed on the main thread, so callback.onResult always runs there, for
        // success and failure alike.
        ApiFactory.getApi(ApiInterfaceSY.class)
                .checkIm(accid, toAccid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {


                    public ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull Object response) {
                        // The untyped response is cast to an ImCheck response. The generic payload
                        // type is not checked at runtime.
                        handleCheckResponse((GeneralResponse<ImCheck>) response);
                    }

                    public void handleCheckResponse(@NonNull GeneralResponse<ImCheck> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 16673, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Checked in order: enable 0 gives code 1; otherwise receive 1 gives code
                        // 0; anything else gives code 2. For example, enable 1 with receive 0
                        // reports 2. The server's disableReason is passed along in all three
                        // cases.
                        ImCheck data = response.data;
                        if (data.enable == 0) {
                            callback.onResult(1,
                                    data.disableReason);
                        } else if (data.receive == 1) {
                            callback.onResult(0,
                                    data.disableReason);
                        } else {
                            callback.onResult(2,
                                    data.disableReason);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 16674, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed request is reported as code 1 with a null reason, the same code
                        // as a disabled sender.
                        callback.onResult(1, null);
                    }
                });
    }

    /**
     * Both default getters return shared singletons rather than new objects on each call.
     */
    @Override
    public OnDisabledCallback getDefaultDisabledCallback() {
        return BannedDialogCallback.INSTANCE;
    }

    @Override
    public OnFilteredCallback getDefaultFilteredCallback() {
        return FilteredToastCallback.INSTANCE;
    }

    /**
     * Opens customer service from the given context when the appeal button is clicked.
     */
    static final void openAppeal(Context context, DialogInterface dialog, int which) {
        CustomerServiceLauncher.startCustomerService(context);
    }

    /**
     * The dialog message is the cid string passed by the kit. The positive button opens the appeal
     * flow, and the negative button is given no listener.
     */
    static final void showBannedDialog(Context context, String cid) {
        AwesomeDialog.newConfirmBuilder(context)
                .setMessage(cid)
                .setPositiveButton(context.getString(R.string.im_banned_appeal), new AppealClickListener(context))
                .setNegativeButton(context.getString(R.string.im_banned_give_up), null)
                .build()
                .show();
    }

    /**
     * The toast text is the cid string itself.
     */
    static final void showToast(Context context, String cid) {
        ToastUtils.show(cid);
    }
}
