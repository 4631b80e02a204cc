/*
 * Bottom sheet for a live room's link requests, with one action button whose image and behaviour
 * follow mode. show() fetches the room's apply list through LiveApi. On the main thread it then
 * either shows the loading view or fills a viewer row (type 1) and an anchor row (type 2), with
 * the current linkIn user first. It may then post a guide popup 100 ms later. linkIn, isLinking
 * and mode are shared by the lists, the button and the item holders; clicks post ApplyLinkEvent,
 * LinkEvent, AcceptLinkEvent or RejectLinkEvent on the default EventBus and then dismiss.
 */
package com.cydezo.module.stream.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.event.AcceptLinkEvent;
import com.cydezo.biz.core.event.ApplyLinkEvent;
import com.cydezo.biz.core.event.LinkEvent;
import com.cydezo.biz.core.event.RejectLinkEvent;
import com.cydezo.biz.core.model.LinkAnchorList;
import com.cydezo.biz.core.model.LinkInModel;
import com.cydezo.biz.guide.GuessGuideHelper;
import com.cydezo.biz.guide.popup.GuidePopupWindow;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.DialogLianmaiApplicantsBinding;
import com.cydezo.module.stream.databinding.ItemLianmaiApplicantBinding;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class LianmaiApplicantsDialog implements View.OnClickListener {

    /**
     * Set by the Robust patch runtime; each PatchProxy.proxy check returns early when a patch has
     * handled the call.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String LOG_TAG = "LianmaiApplicantsDialog";
    // 主播申请连麦
    public static final int MODE_APPLY = 0;
    // 礼物PK模式
    public static final int MODE_GIFT_PK = 1;
    // 关闭礼物PK模式
    public static final int MODE_GIFT_PK_CLOSE = 2;

    private Context context;
    private BottomDialog bottomDialog;
    private DialogLianmaiApplicantsBinding binding;
    /**
     * Room whose link apply list requestLianmaiList fetches on every show().
     */
    private int roomId;
    // 当前模式 未申请/申请礼物连麦/关闭连麦
    private int mode = MODE_APPLY;
    private ApplicantAdapter anchorAdapter;
    private ApplicantAdapter viewerAdapter;
    // 是否在连麦中
    private boolean isLinking = false;
    // 正在连麦的用户信息
    private LinkInModel linkIn;
    /**
     * One popup field serves both guides, so either dismiss method closes whichever guide is
     * currently showing.
     */
    private GuidePopupWindow guideView;
    /**
     * Kept as fields so removeCallbacks2 can cancel the exact instance that postDelayed2
     * scheduled.
     */
    private Runnable giftPkGuideTask = new GiftPkGuideTask(this);
    private Runnable anchorGuideTask = new AnchorListGuideTask(this);

    /**
     * The layout is inflated without a parent and handed to the BottomDialog; initView runs last
     * because it needs both binding and bottomDialog.
     */
    public LianmaiApplicantsDialog(Context context, int roomId) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_lianmai_applicants, null, false);
        bottomDialog = new BottomDialog(context, binding.getRoot(), R.style.BottomViewThemeDark);
        this.roomId = roomId;
        this.context = context;
        initView();
    }

    /**
     * A non-null model marks the dialog as linking. Null returns the button to MODE_APPLY but
     * leaves isLinking as it was, which only setLinking changes.
     */
    public void setLinkIn(LinkInModel linkIn) {
        if (PatchProxy.proxy(new Object[]{linkIn}, this,
                patchRedirect, false, 14851, new Class[]{LinkInModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.linkIn = linkIn;
        if (this.linkIn != null) {
            this.isLinking = true;
        } else {
            setMode(MODE_APPLY);
        }
    }

    public void setLinking(boolean linking) {
        isLinking = linking;
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        binding.viewerLayout.tvTitle.setText(R.string.link_viewer);
        binding.anchorLayout.tvTitle.setText(R.string.link_anchor);
        binding.ivLinkAction.setOnClickListener(this);
        // Runs onDialogDismiss on every dismissal of the dialog, so guide popups and pending guide
        // tasks are cleared even when dismiss() is not the path taken.
        bottomDialog.getDialog().setOnDismissListener(new DialogDismissListener(this));
    }

    final void onDialogDismiss(DialogInterface dialogInterface) {
        dismissAnchorGuide();
        dismissGiftPkGuide();
    }

    /**
     * The empty state reuses the loading view: that view is shown and the content layout hidden.
     */
    private void showEmptyList() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLoadingVisible(true);
    }

    /**
     * Each section is shown when its server list is non-empty or linkIn is of that section's type
     * (1 viewer, 2 anchor). Adapters and horizontal layout managers are created once and reused on
     * later shows.
     */
    private void updateLists(LinkAnchorList<User> body) {
        if (PatchProxy.proxy(new Object[]{body}, this,
                patchRedirect, false, 14854, new Class[]{LinkAnchorList.class}, Void.TYPE).isSupported) {
            return;
        }
        setLoadingVisible(false);
        binding.contentLayout.setVisibility(View.VISIBLE);
        if (!body.isUserLinkEmpty() || (linkIn != null && linkIn.type == 1)) {
            if (viewerAdapter == null) {
                binding.viewerLayout.rvUsers.setLayoutManager(new LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false));
                viewerAdapter = new ApplicantAdapter(1);
                binding.viewerLayout.rvUsers.setAdapter(viewerAdapter);
            }

            if (body.isUserLinkEmpty()) {
                // Gives the copy below an empty list to start from when only linkIn puts this
                // section on screen.
                body.list = new ArrayList<>();
            }

            // Copying leaves body.list unchanged while the current link user is moved to the
            // front.
            List<User> user = new ArrayList<>();
            user.addAll(body.list);
            // Removes the server's entry for the linked user, if any, then inserts linkIn.user at
            // index 0; e.g. list [uid 5, uid 7] with linked uid 7 becomes [linked user, uid 5].
            if (linkIn != null && linkIn.type == 1) {
                for (User u : body.list) {
                    if (u.uid == linkIn.user.uid) {
                        user.remove(u);
                        break;
                    }
                }
                user.add(0, linkIn.user);
            }
            if (body != null) {
                viewerAdapter.setUsers(user);
            }

            binding.viewerLayout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.viewerLayout.getRoot().setVisibility(View.GONE);
        }

        // Same steps for the anchor section, keyed on anchorList and link type 2.
        if (!body.isAnchorLinkEmpty() || (linkIn != null && linkIn.type == 2)) {
            if (anchorAdapter == null) {
                binding.anchorLayout.rvUsers.setLayoutManager(new LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false));
                anchorAdapter = new ApplicantAdapter(2);
                binding.anchorLayout.rvUsers.setAdapter(anchorAdapter);
            }

            if (body.isAnchorLinkEmpty()) {
                body.anchorList = new ArrayList<>();
            }

            List<User> user = new ArrayList<>();
            user.addAll(body.anchorList);
            if (linkIn != null && linkIn.type == 2) {
                for (User u : body.anchorList) {
                    if (u.uid == linkIn.user.uid) {
                        user.remove(u);
                        break;
                    }
                }
                user.add(0, linkIn.user);
            }
            if (body != null) {
                anchorAdapter.setUsers(user);
            }
            binding.anchorLayout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.anchorLayout.getRoot().setVisibility(View.GONE);
        }
    }

    private void onAdapterUpdated() {

    }

    public void setMode(int mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this,
                patchRedirect, false, 14855, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug(LOG_TAG, (Object) ("setMode:" + mode));
        this.mode = mode;
        ThreadUtils.runOnUiThread(new ButtonRefreshTask(this));
    }

    final void onModeRefresh() {
        refreshButtonImage();
    }

    public int getMode() {
        return mode;
    }

    @MainThread
    private void refreshButtonImage() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any value other than the two gift PK modes, MODE_APPLY included, shows the apply image.
        switch (mode) {
            case MODE_GIFT_PK:
                binding.ivLinkAction.setImageResource(R.drawable.ic_link_gift_pk_btn);
                break;
            case MODE_GIFT_PK_CLOSE:
                binding.ivLinkAction.setImageResource(R.drawable.ic_link_gift_pk_close_btn);
                break;
            default:
                binding.ivLinkAction.setImageResource(R.drawable.ic_link_apply_btn);
                break;
        }

    }

    /**
     * The loading view and the content layout are always toggled as a pair, so exactly one of them
     * is visible.
     */
    private void setLoadingVisible(boolean isLoading) {
        if (PatchProxy.proxy(new Object[]{isLoading ? (byte) 1 : (byte) 0}, this,
                patchRedirect, false, 14857, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        binding.loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.contentLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * The request is started before the dialog shows; its handlers run later on the main thread
     * and need isShowing() to be true before they post a guide. Here the image is refreshed
     * directly, not through setMode's UI-thread post.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestLianmaiList();
        bottomDialog.show();
        refreshButtonImage();
    }

    final void showGiftPkGuide() {
        // This runs 100 ms after being posted, so the dialog may have closed in between. The popup
        // appears only when GuessGuideHelper.consumeFirstShow returns true for this guide's key,
        // anchored on the action button over the decor view of the context, which must be an
        // Activity.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            return;
        }
        if (GuessGuideHelper.consumeFirstShow(":Link_APPLY_GIFT_PK_GUIDE")) {
            guideView = GuessGuideHelper.showGuidePopup(((Activity) context).getWindow().getDecorView(),
                    binding.ivLinkAction, R.drawable.img_link_apply_gift_pk_guide);
        }
    }

    /**
     * Same checks as showGiftPkGuide, with the anchor-list key and image.
     */
    final void showAnchorListGuide() {
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            return;
        }
        if (GuessGuideHelper.consumeFirstShow(":LINK_ANCHOR_LIST_GUIDE")) {
            guideView = GuessGuideHelper.showGuidePopup(((Activity) context).getWindow().getDecorView(),
                    binding.ivLinkAction, R.drawable.img_link_apply_anchor_guide);
        }
    }

    /**
     * Schedules anchorGuideTask 100 ms ahead through ThreadUtils.postDelayed2; dismissAnchorGuide
     * removes it with removeCallbacks2.
     */
    private void postAnchorGuide() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.postDelayed2(anchorGuideTask, 100);
    }

    private void postGiftPkGuide() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.postDelayed2(giftPkGuideTask, 100);
    }

    /**
     * Closes the shared guideView whatever guide it holds, then cancels a still-pending anchor
     * guide task so it cannot show after the dialog closes.
     */
    private void dismissAnchorGuide() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (guideView != null && guideView.isShowing()) {
            guideView.dismiss();
        }
        ThreadUtils.removeCallbacks2(anchorGuideTask);
    }

    private void dismissGiftPkGuide() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (guideView != null && guideView.isShowing()) {
            guideView.dismiss();
        }
        ThreadUtils.removeCallbacks2(giftPkGuideTask);
    }

    private void requestLianmaiList() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // context must be a FragmentActivity for BaseViewModel.get; observeOn moves both handlers
        // to the main thread, where they touch views.
        ApiFactory.create(LiveApi.class)
                .getLinkApplyList(roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(BaseViewModel.get((FragmentActivity) context)) {
                    @Override
                    public void onSuccess(@NonNull Object response) {
                        // The handler receives Object; the cast forwards it to the typed handler.
                        handleResponse((GeneralResponse) response);
                    }

                    public void handleResponse(@NonNull GeneralResponse<LinkAnchorList<User>> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this,
                                patchRedirect, false, 14873, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only an empty list with no current link shows the empty state. With
                        // linkIn set, updateLists still runs, so the linked user appears even when
                        // the server lists are empty.
                        if (response.data.isEmpty() && linkIn == null) {
                            showEmptyList();
                        } else {
                            updateLists(response.data);
                        }
                        showGuideIfNeeded();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this,
                                patchRedirect, false, 14874, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed request is logged, handed to ErrorHandler and treated as an
                        // empty list; the guide check still runs.
                        Logger.error(LOG_TAG, "getLianmaiList", new Object[]{e});
                        ErrorHandler.handleError(e);
                        showEmptyList();
                        showGuideIfNeeded();
                    }
                });
    }

    private void showGuideIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The response can arrive after the dialog has been dismissed; nothing is posted then.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            return;
        }
        // Apply mode posts the anchor-list guide when canShow returns false for its key. Gift PK
        // mode posts the gift PK guide only while an anchor (link type 2) is linked and canShow
        // returns false. MODE_GIFT_PK_CLOSE posts nothing.
        if (isApplyMode() && !GuessGuideHelper.canShow(":LINK_ANCHOR_LIST_GUIDE")) {
            postAnchorGuide();
        } else if (isGiftPkMode() &&
                ((linkIn != null) && (linkIn.type == 2)) &&
                !GuessGuideHelper.canShow(":Link_APPLY_GIFT_PK_GUIDE")) {
            postGiftPkGuide();
        }

    }

    private boolean isApplyMode() {
        return mode == MODE_APPLY;
    }

    private boolean isGiftPkMode() {
        return mode == MODE_GIFT_PK;
    }

    private boolean isGiftPkCloseMode() {
        return mode == MODE_GIFT_PK_CLOSE;
    }

    /**
     * Guides are cleared before the dialog is closed; closing it also fires DialogDismissListener,
     * which repeats both guide calls.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissAnchorGuide();
        // 关闭礼物连麦引导
        dismissGiftPkGuide();
        bottomDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this,
                patchRedirect, false, 14866, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // MODE_APPLY asks to link; both gift PK modes post a LinkEvent for the linked user
        // instead. Each branch first clears the guide that points at this button.
        if (v == binding.ivLinkAction) {
            // 非礼物模式
            if (isApplyMode()) {
                dismissAnchorGuide();
                applyForLink();
            } else {
                // 连麦礼物连麦或者连麦关闭
                dismissGiftPkGuide();
                sendLinkEvent();
            }
        }
    }

    private void sendLinkEvent() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no current link, nothing is posted and the dialog stays open.
        if (linkIn == null) {
            return;
        }
        // The boolean is true only in MODE_GIFT_PK_CLOSE and false in MODE_GIFT_PK.
        EventBus.getDefault().post(new LinkEvent(linkIn.user.uid, isGiftPkCloseMode()));
        dismiss();
    }

    private void applyForLink() {
        if (PatchProxy.proxy(new Object[0], this,
                patchRedirect, false, 14868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While already linking, only a toast is shown; in both cases the dialog is then
        // dismissed.
        if (isLinking) {
            ToastUtils.show(R.string.link_in_tips);
        } else {
            EventBus.getDefault().post(new ApplyLinkEvent(true));
        }
        dismiss();
    }

    /**
     * Backs one horizontal row; linkType (1 viewers, 2 anchors) is passed to every holder it binds
     * and decides the checked border colour.
     */
    private class ApplicantAdapter extends RecyclerView.Adapter {
        private List<User> users;
        private int linkType;
        private User selectedUser;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ApplicantViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public User getSelectedUser() {
            return selectedUser;
        }

        public ApplicantAdapter(int linkType) {
            this.linkType = linkType;
        }

        /**
         * Replaces the list reference and redraws every row; updateLists passes a fresh copy each
         * time.
         */
        public void setUsers(List<User> users) {
            if (PatchProxy.proxy(new Object[]{users}, this,
                    patchRedirect, false, 14875, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.users = users;
            onAdapterUpdated();
            notifyDataSetChanged();
        }

        public ApplicantViewHolder createHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this,
                    patchRedirect, false, 14876, new Class[]{ViewGroup.class, Integer.TYPE}, ApplicantViewHolder.class);
            if (result.isSupported) {
                return (ApplicantViewHolder) result.result;
            }
            // Inflated against the parent for its layout params but not attached, as RecyclerView
            // requires.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lianmai_applicant, parent, false);
            return new ApplicantViewHolder(view);
        }

        public void bindHolder(ApplicantViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this,
                    patchRedirect, false, 14877, new Class[]{ApplicantViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // position is within users because getItemCount reports users.size().
            User user = users.get(position);
            holder.bindUser(user, linkType);
            // The avatar shows img_default_avatar as a placeholder while the portrait loads.
            ImageLoaders.loadUriWithPlaceholder(user.getSmallPortraitUri(), R.drawable.img_default_avatar, holder.itemBinding.ivAvatar);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                    patchRedirect, false, 14878, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Zero rows until setUsers is first called.
            if (users == null) {
                return 0;
            }
            return this.users.size();
        }
    }

    /**
     * One click handler serves both the whole row and its action icon, told apart by comparing the
     * clicked view with itemView.
     */
    private class ApplicantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemLianmaiApplicantBinding itemBinding;
        /**
         * Holds the link type passed to bindUser, not the adapter position; onClick uses it for
         * the border colour and for AcceptLinkEvent.
         */
        private int position;

        public ApplicantViewHolder(View itemView) {
            super(itemView);
            this.itemBinding = DataBindingUtil.bind(itemView);
            itemView.setOnClickListener(this);
            itemBinding.ivAction.setOnClickListener(this);
        }

        public ItemLianmaiApplicantBinding getItemBinding() {
            return itemBinding;
        }

        public void bindUser(User user, int type) {
            if (PatchProxy.proxy(new Object[]{user, Integer.valueOf(type)}, this,
                    patchRedirect, false, 14879, new Class[]{User.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            position = type;
            itemBinding.setUser(user);
            itemBinding.setType(Integer.valueOf(type));
            // Marks the row as linking, and selects its action icon, only when its uid equals the
            // current link user's; with no link, every row is plain.
            if (linkIn != null) {
                itemBinding.setLinking(user.uid == linkIn.user.uid);
                itemBinding.ivAction.setSelected(user.uid == linkIn.user.uid);
            } else {
                itemBinding.setLinking(false);
                itemBinding.ivAction.setSelected(false);
            }
            itemBinding.executePendingBindings();
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this,
                    patchRedirect, false, 14880, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v == itemView) {
                // A null checked value counts as unchecked. Row taps toggle it: unchecking
                // restores the default avatar border, and checking uses link_user_border_color for
                // type 1 and colorAccent otherwise.
                if (itemBinding.getChecked() != null && itemBinding.getChecked()) {
                    itemBinding.setChecked(false);
                    itemBinding.ivAvatar.setSelected(false);
                    itemBinding.ivAvatar.setBorderColor(itemView.getContext().getResources().getColor(R.color.colorLiveBackgroundAvatar));
                } else {
                    itemBinding.setChecked(true);
                    itemBinding.ivAvatar.setSelected(true);
                    if (position == 1) {
                        itemBinding.ivAvatar.setBorderColor(itemView.getContext().getResources().getColor(R.color.link_user_border_color));
                    } else {
                        itemBinding.ivAvatar.setBorderColor(itemView.getContext().getResources().getColor(R.color.colorAccent));
                    }
                }
            } else if (itemBinding.getChecked() != null && itemBinding.getChecked()) {
                User user = itemBinding.getUser();
                if (itemBinding.getLinking() != null && itemBinding.getLinking()) {
                    // link out
                    EventBus.getDefault().post(new RejectLinkEvent());
                    if (anchorAdapter != null) {
                        anchorAdapter.notifyDataSetChanged();
                    }
                } else {
                    // link in
                    if (user == null) {
                        return;
                    }
                    if (isLinking) {
                        ToastUtils.show(R.string.link_in_accept_link_tips);
                        return;
                    }
                    EventBus.getDefault().post(new AcceptLinkEvent(user, position));
                }
                dismiss();
            }
        }
    }
}
