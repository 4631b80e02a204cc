/*
 * Bottom-right dialog fragment holding a single chat-ban switch, shown under a fixed tag per
 * fragment manager. The static entry point stores the ban level and initial switch state on the
 * fragment. onContentViewCreated then hands those values to a StreamSwitchPresenter, which becomes
 * the binding's view model. Clicks go to ChatBanClickListener and switch changes go to
 * ChatBanSwitchListener. The package-private onCancelClick and updateOpened let classes in this
 * package close the dialog or move the switch.
 */
package com.cydezo.module.stream.dialog;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.biz.core.base.dialog.BottomRightDialog;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.DialogChatBanBinding;
import com.cydezo.module.stream.switcher.StreamSwitchPresenter;

public class ChatBanDialog extends BottomRightDialog {

    private DialogChatBanBinding binding;
    private int banType;
    private boolean opened;

    public static void showChatBanDialog(FragmentManager fragmentManager, int banType, boolean openedDefault) {
        // An existing fragment under the tag is reused, so repeated calls do not stack a second
        // dialog.
        ChatBanDialog dialog = (ChatBanDialog) fragmentManager.findFragmentByTag("chatBanDialog");
        if (dialog == null) {
            dialog = new ChatBanDialog();
        }
        // The fields are set before show, so onContentViewCreated reads the new values.
        dialog.banType = banType;
        dialog.opened = openedDefault;
        if (!dialog.isAdded()) {
            dialog.show(fragmentManager, "chatBanDialog");
            // Running pending transactions at once makes isAdded true before a following call
            // checks it.
            fragmentManager.executePendingTransactions();
        }

    }

    @Override
    public Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public int getLayoutParamsWidth() {
        // In landscape the width equals the screen height, which matches the square that
        // adjustLayout builds.
        return isLandscape() ? ScreenUtils.getScreenHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chat_ban;
    }

    @Override
    public void onContentViewCreated(View view) {
        binding = DataBindingUtil.bind(view);
        binding.setClickListener(new ChatBanClickListener(this));
        // The switch view and the presenter both start from the same opened value.
        binding.switchView.setOpened(opened);

        StreamSwitchPresenter presenter = new StreamSwitchPresenter();
        presenter.level.set(banType);
        presenter.enabled.set(opened);
        presenter.setListener(new ChatBanSwitchListener(this));
        binding.setViewModel(presenter);
    }



    /**
     * 取消、关闭
     *
     * @param view
     */
    final void onCancelClick(View view) {
        dismiss();
    }

    /**
     * 更新开关状态
     *
     * @param open
     */
    final void updateOpened(boolean open) {
        binding.switchView.setOpened(open);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the base teardown, while the binding still holds it.
        binding.getViewModel().release();
        super.onDestroyView();
    }

    @Override
    public void adjustLayout(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (isLandscape()) {
            // In landscape, both sides of the content view are set to the screen height.
            layoutParams.width = layoutParams.height = ScreenUtils.getScreenHeight();
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(layoutParams);
    }
}
