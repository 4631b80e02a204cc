/*
 * Dialog for acting on one user in a live room: appoint or revoke room manager, gag or ungag,
 * kick, or report danmaku. create builds it, and onCreate inflates the views and fetches the
 * target's room info. The info's priv bits set isAdmin and isGagged, which pick both the button
 * labels and which confirm dialog a click opens. A confirmed action sends informRoomManage or
 * forbidJoin and handles the result on the main thread; a success flips the shared flag and
 * relabels the button. The room info and manage requests register their Disposable through small
 * consumer classes into one composite, which onDetachedFromWindow clears.
 */
package com.cydezo.module.stream.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.LevelBadgeSpan;
import com.cydezo.biz.usercard.model.ForbidModel;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.StreamApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.impl.support.SimpleObserver;
import tv.fennevel.arch.BaseViewModel;

/**
 * 房管操作对话框
 */

public class ManageUserDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "l";
    private Context context;
    private int roomId;
    /**
     * Starts as the caller's User, then is replaced by response.data when room info arrives;
     * onClick and kickUser read roomAttr and noble data from whichever copy is current.
     */
    private User user;
    /**
     * isAdmin and isGagged stay false until the room info response sets them, so a click before
     * then takes the appoint and gag paths.
     */
    private boolean isAdmin;
    private boolean isGagged;
    /**
     * True only when the target uid equals UserInfoCache.getUid(); set once in the constructor and
     * never cleared.
     */
    private boolean isSelf;
    /**
     * Copied from the user passed to create and used for the room info and informRoomManage
     * requests, even after user is replaced.
     */
    private int userId;

    private ImageView headImage;
    private ImageView rankImage;
    private TextView nameText;
    private TextView danmakuReportButton;
    private Button appointButton;
    private Button gagButton;
    private Button kickButton;
    /**
     * clear() disposes the collected subscriptions but leaves the container usable, so
     * subscriptions added later are still accepted.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * user must be non-null, because its uid is read right away.
     */
    private ManageUserDialog(Context context, User user, int roomId) {
        super(context, R.style.dialog_base_bottom);
        this.context = context;
        this.user = user;
        this.userId = user.uid;
        this.roomId = roomId;

        if (user.uid == UserInfoCache.getUid()) {
            isSelf = true;
        }
    }

    /**
     * The only way to build the dialog; nothing is inflated or requested until it is shown and
     * onCreate runs.
     */
    public static ManageUserDialog create(Context context, User user, int roomId) {
        return new ManageUserDialog(context, user, roomId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(context);

    }

    @Override
    public void onDetachedFromWindow() {
        // Runs when the dialog's window is removed, as after dismiss(), and disposes the requests
        // collected so far so their callbacks stop touching this dialog's views.
        disposables.clear();

    }

    private void initViews(Context context) {
        setContentView(View.inflate(context, R.layout.dialog_gag, null));

        headImage = (ImageView) findViewById(R.id.iv_head);
        rankImage = (ImageView) findViewById(R.id.iv_rank);
        rankImage.setVisibility(View.GONE);
        nameText = (TextView) findViewById(R.id.tv_name);
        // Plain name first; bindUser replaces it with the styled name once the response arrives.
        nameText.setText(user.nickname + "");
        danmakuReportButton = (TextView) findViewById(R.id.btn_jubao);
        // The extra report button is offered only when UserInfoCache reports the
        // noble-weight-over-500 flag; the same flag decides what kickButton does.
        if (UserInfoCache.isNobleWeightOver500Active()) {
            danmakuReportButton.setVisibility(View.VISIBLE);
            danmakuReportButton.setOnClickListener(this);
        } else {
            danmakuReportButton.setVisibility(View.GONE);
        }
        appointButton = (Button) findViewById(R.id.btn_appoint);
        appointButton.setOnClickListener(this);
        gagButton = (Button) findViewById(R.id.btn_gag);
        gagButton.setOnClickListener(this);
        kickButton = (Button) findViewById(R.id.btn_report);
        kickButton.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        // On the target's own card, the bottom area is hidden and the top gets the
        // rect_gag_fafafa_whole background; the response handler also leaves the labels unchanged.
        if (isSelf) {
            applyGagLayout();
        }

        // 获取用户数据
        ApiFactory.get(LiveApi.class).getRoomUserInfo(userId, roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new DialogDisposableConsumer(this))
                .subscribe(new ApiSubscriber() {

                    @Override
                    public void onSuccess(@NonNull Object response) {
                        handleUserResponse((GeneralResponse<User>) response);
                    }

                    // Runs on the main thread because of observeOn, which it needs because it
                    // writes to views; DialogDisposableConsumer already put the request's
                    // Disposable into the composite at subscribe time.
                    public void handleUserResponse(@NonNull GeneralResponse<User> response) {
                        // Replaces the field, so later clicks and kickUser see the server's
                        // roomAttr and noble data.
                        user = response.data;
                        ImageLoaders.load(user.getMediumPortraitUri(), R.drawable.img_default_avatar, headImage);
                        bindUser(user);
                        // Bit 4 of priv is read as room manager and bit 2 as gagged; for example,
                        // priv 6 sets both, priv 4 only isAdmin, and priv 0 neither.
                        isAdmin = (user.roomAttr.priv & 4) != 0;
                        isGagged = (user.roomAttr.priv & 2) != 0;
                        // 如果是自己, 则不显示更多操作
                        if (!isSelf) {
                            // 房管, 管理员
                            if (isAdmin) {
                                appointButton.setText("取消房管");
                            } else {
                                appointButton.setText("任命房管");
                            }
                            // 禁言
                            if (isGagged) {
                                gagButton.setText("取消禁言");
                            } else {
                                gagButton.setText("禁言");
                            }
                            // Kick wording only under the same flag that onClick checks; otherwise
                            // the button acts as a danmaku report.
                            if (UserInfoCache.isNobleWeightOver500Active()) {
                                kickButton.setText("踢人");
                            } else {
                                kickButton.setText("举报弹幕");
                            }
                        }
                    }
                });
    }

    /**
     * Builds nickname plus a space, then a LevelBadgeSpan only when level is above zero, with
     * images 16dp tall; level 0 gives just the name and the space.
     */
    private void bindUser(User user) {
        UserInfoCache.applyFollowState(user);
        Spannable.Builder builder = new Spannable.Builder(context)
                .setImageHeight(DensityUtilsAliases.dp2px(16.0F))
                .appendText(user.nickname + " ");
        if (user.level > 0) {
            builder.appendUserLevel(new LevelBadgeSpan(context, user.level, nameText));
        }
        nameText.setText(builder.build());
    }

    private void applyGagLayout() {
        findViewById(R.id.bottom).setVisibility(View.GONE);
        findViewById(R.id.top).setBackgroundResource(R.drawable.rect_gag_fafafa_whole);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // This dialog is dismissed as soon as the confirm dialog opens, while the gag branch below
        // keeps it open so the gag label change can be seen.
        if (viewId == R.id.btn_appoint) {// 任命房管
            if (isAdmin) {
                showRevokeDialog();
            } else {
                showAppointDialog();
            }
            dismiss();
        } else if (viewId == R.id.btn_gag) {// 禁言
            if (isGagged) {
                showUngagDialog();
            } else {
                // Targets with noble weight 600 or more and noble status 0 cannot be gagged:
                // weight 600 with status 0 shows the toast and returns with the dialog still open,
                // while weight 599 goes on to confirm; ungagging skips this check.
                if (user.getNobleWeight() >= 600
                        && user.getNoble().status == 0) {
                    ToastUtils.show("大帝贵族无法被禁言哦~Z");
                    return;
                }
                showGagDialog();
            }
        } else if (viewId == R.id.btn_jubao) {// 举报
            ToastUtils.show("举报弹幕成功");
            dismiss();
        } else if (viewId == R.id.btn_report) {// 踢人
            // When the flag is set, kicking asks for confirmation showing nickname and uid;
            // otherwise this button behaves like the report button.
            if (UserInfoCache.isNobleWeightOver500Active()) {
                AwesomeDialog.newConfirmBuilder(context).setMessage("是否将 " + user.nickname + "（" + user.uid + "）踢出直播间?")
                        .setPositiveListener((dialog, which) -> {
                            // kickUser runs its own permission checks, so a confirmed kick can
                            // still be refused.
                            kickUser();
                        })
                        .build()
                        .show();
            } else {
                ToastUtils.show("举报弹幕成功");
                dismiss();
            }
        } else if (viewId == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Refuses self, room managers, and targets whose noble weight is at least the cached weight
     * while their noble status is 0. For example, cached 500 against target 500 with status 0 is
     * refused, and cached 700 against target 500 proceeds. Otherwise it posts forbidJoin with
     * every value as a string.
     */
    private void kickUser() {
        boolean isManager = (user.roomAttr.priv & 4) != 0;
        boolean isForbbiden = (user.roomAttr.priv & 2) != 0;
        int guardLevel = user.roomAttr.guard;
        // 禁止踢房管/超管/大帝/国王/主播
        if (isSelf || isManager || (UserInfoCache.getNobleWeight() <= user.getNobleWeight()
                && user.getNoble().status == 0)) {
            ToastUtils.show("不能踢房管/超管/大帝/国王/主播哦~");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId + "");
        params.put("toUid", user.uid + "");
        params.put("platform", "2");
        params.put("client", "android");

        // Unlike the other requests, this one has no doOnSubscribe, so its subscription is not
        // kept in disposables and detaching the dialog does not dispose it.
        ApiFactory.get(StreamApi.class).forbidJoin(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) context)) {
                    @Override
                    public boolean onAssert(@NonNull Object response) {
                        return checkForbidResult((ForbidModel) response);
                    }

                    @Override
                    public void onSuccess(@NonNull Object response) {
                        onForbidSuccess((ForbidModel) response);
                    }

                    // A code other than 200 is handled here with the server's error text and a
                    // dismiss, returning true; a 200 result is judged by the base class's
                    // onAssert.
                    public boolean checkForbidResult(@NonNull ForbidModel response) {
                        if (response.code != 200) {
                            ToastUtils.show(response.error);
                            ManageUserDialog.this.dismiss();
                            return true;
                        }
                        return super.onAssert(response);
                    }

                    public void onForbidSuccess(@NonNull ForbidModel response) {
                        ToastUtils.show("已将" + (user.nickname == null ? "" : user.nickname) + "踢出房间");
                        ManageUserDialog.this.dismiss();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The dialog closes on success, on a non-200 code and on failure alike.
                        ErrorHandler.handleError(e);
                        ManageUserDialog.this.dismiss();
                    }
                });
    }

    //禁言确认框
    private void showGagDialog() {
        // Each confirm dialog sends its request only from the positive button, and cancelling
        // sends nothing.
        AwesomeDialog
                .newConfirmBuilder(context).setMessage("是否禁言该用户?")
                .setPositiveListener((dialog, which) -> gagUser()).build()
                .show();

    }

    private void showUngagDialog() {
        AwesomeDialog
                .newConfirmBuilder(context).setMessage("是否取消禁言该用户?")
                .setPositiveListener((dialog, which) -> {
                    ungagUser();
                }).build()
                .show();

    }

    private void showAppointDialog() {
        AwesomeDialog
                .newConfirmBuilder(context).setMessage("是否将该用户设为管理?")
                .setPositiveListener((dialog, which) -> appointAdmin()).build()
                .show();
    }


    private void showRevokeDialog() {
        AwesomeDialog
                .newConfirmBuilder(context).setMessage("是否取消管理权限?")
                .setPositiveListener((dialog, which) -> revokeAdmin()).build()
                .show();
    }

    private void revokeAdmin() {
        // Action -4 revokes; appointAdmin sends 4, gagUser 2 and ungagUser -2, the same values as
        // the priv bits read from room info, negated for removal.
        ApiFactory.get(LiveApi.class).informRoomManage(userId, roomId, -4)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new RevokeDoOnSubscribe(this))
                .subscribe(new SimpleObserver() {
                    @Override
                    public boolean onAssert(@NonNull Object response) {
                        return checkRevokeResult((GeneralResponse) response);
                    }

                    // On success, clears isAdmin so the next appointButton click opens the appoint
                    // dialog, relabels the button and returns true; an unsuccessful response falls
                    // back to the base class's onAssert.
                    public boolean checkRevokeResult(@NonNull GeneralResponse response) {
                        if (response.isSuccessful()) {
                            isAdmin = false;
                            if (appointButton != null) {
                                appointButton.setText("任命房管");
                            }
                            return true;
                        }
                        return super.onAssert(response);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Errors go to ErrorHandler, and the flags and labels keep their previous
                        // values.
                        ErrorHandler.handleError(e);
                    }
                });
    }

    private void gagUser() {
        ApiFactory.get(LiveApi.class).informRoomManage(userId, roomId, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new GagDoOnSubscribe(this))
                .subscribe(new SimpleObserver() {
                    @Override
                    public boolean onAssert(@NonNull Object response) {
                        return checkGagResult((GeneralResponse) response);
                    }

                    // Setting isGagged makes the next gag click offer ungag; the new label can be
                    // seen because that onClick branch leaves the dialog open.
                    public boolean checkGagResult(@NonNull GeneralResponse response) {
                        if (response.isSuccessful()) {
                            isGagged = true;
                            if (gagButton != null) {
                                gagButton.setText("取消禁言");
                            }
                            return true;
                        }
                        return super.onAssert(response);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ErrorHandler.handleError(e);
                    }
                });

    }

    private void ungagUser() {
        ApiFactory.get(LiveApi.class).informRoomManage(userId, roomId, -2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new UngagDoOnSubscribe(this))
                .subscribe(new SimpleObserver() {

                    @Override
                    public boolean onAssert(@NonNull Object response) {
                        return checkUngagResult((GeneralResponse) response);
                    }

                    // Mirror of checkGagResult: a success clears the flag and restores the gag
                    // label.
                    public boolean checkUngagResult(@NonNull GeneralResponse response) {
                        if (response.isSuccessful()) {
                            isGagged = false;
                            if (gagButton != null) {
                                gagButton.setText("禁言");
                            }
                            return true;
                        }
                        return super.onAssert(response);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ErrorHandler.handleError(e);
                    }
                });

    }

    private void appointAdmin() {
        ApiFactory.get(LiveApi.class).informRoomManage(userId, roomId, 4)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new AppointDoOnSubscribe(this))
                .subscribe(new SimpleObserver() {
                    @Override
                    public boolean onAssert(@NonNull Object response) {
                        return checkAppointResult((GeneralResponse) response);
                    }

                    // Mirror of checkRevokeResult with the opposite state: a success sets isAdmin
                    // and shows the revoke label.
                    public boolean checkAppointResult(@NonNull GeneralResponse response) {
                        if (response.isSuccessful()) {
                            isAdmin = true;
                            if (appointButton != null) {
                                appointButton.setText("取消房管");
                            }
                            return true;
                        }
                        return super.onAssert(response);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ErrorHandler.handleError(e);
                    }
                });
    }

    /**
     * onDisposable below is the entry used by all five consumer classes; entries stay in the
     * composite until onDetachedFromWindow clears it.
     */
    private void addDisposable(Disposable d) {
        disposables.add(d);
    }

    // Entry point for the doOnSubscribe consumers
    final void onDisposable(Disposable d) {
        addDisposable(d);
    }
}
