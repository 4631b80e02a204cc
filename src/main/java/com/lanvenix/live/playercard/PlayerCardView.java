/*
 * Shows the nickname and portrait of whoever is on the machine, and falls back to a placeholder
 * name and the default portrait when no one is. A game status listener, registered at
 * construction, updates the card as the status or stage changes. refreshPlayer lets callers force
 * an update, or clear the card on error. showProfileDialog opens the current player's profile when
 * the local user is only watching. Every display change goes through showUserInfo, which posts to
 * the view's queue so that callbacks from any thread touch views only on the main thread.
 */
package com.lanvenix.live.playercard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;
import com.prinonix.lib.sdk.game.GameStatusListener;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.bumptech.glide.Glide;
import com.lanvenix.AppResources;
import com.lanvenix.ClawUserSession;
import com.lanvenix.databinding.ClawViewPlayerCardBinding;
import com.lanvenix.base.dialog.UserProfileDialog;

public class PlayerCardView extends FrameLayout {

    public PlayerCardView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    ClawViewPlayerCardBinding binding;

    private void init(Context context) {
        // Inflates and attaches the bound layout, gives the binding this view, and registers the
        // status listener once; onDetachedFromWindow removes it.
        binding = ClawViewPlayerCardBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setView(this);
        WawaClient.getManager(WwGameManager.class).regist(statusListener, true);
    }

    /**
     * 刷新上台用户信息
     */
    public void refreshPlayer(boolean isError) {
        // isError true always shows the empty seat. Otherwise the game manager's player is shown,
        // and a null player from it also shows the empty seat.
        if (isError){
            showUserInfo(null);
        }else {
            showUserInfo(WawaClient.getManager(WwGameManager.class).getPlayerUserInfo());
        }
    }

    private GameStatusListener statusListener = new GameStatusListener() {
        @Override
        public void onStatusChange(GameStatus status) {
                switch (status) {
                    case Playing:
                        // Playing shows the locally signed-in user from the session, not the game
                        // manager's player. Statuses other than those listed keep the card as it
                        // is.
                        showUserInfo(ClawUserSession.getCurrentUser());
                        break;
                    case Over:
                    case Idle:
                        showUserInfo((UserInfoProvider.UserInfo) null);
                        break;
                }
        }

        @Override
        public void onStageChange(GameState state) {
            // Each stage change re-reads the player from the game manager while the game is
            // online, and clears the card otherwise.
            if (WawaClient.getManager(WwGameManager.class).isGameOnline()) {
                showUserInfo(WawaClient.getManager(WwGameManager.class).getPlayerUserInfo());
            } else {
                showUserInfo((UserInfoProvider.UserInfo) null);
            }
            switch (state) {
                default:
                    break;
            }
        }

        @Override
        public void onErr(int code, String reason) {

        }
    };

    private void showUserInfo(final UserInfoProvider.UserInfo info) {
        post(new Runnable() {
            @Override
            public void run() {
                // A null info means no player, shown as fixed placeholder text and the default
                // portrait.
                if (info == null) {
                    binding.nameView.setText("虚位以待");
                    binding.avatarView.setImageResource(AppResources.IconRes.claw_pic_portrait_player);
                } else {
                    binding.nameView.setText(info.getNickName());

                    // Glide shows the default portrait while the image loads and again if it fails
                    // to load.
                    Glide.with(getContext())
                            .load(info.getPortrait())
                            .placeholder(AppResources.IconRes.claw_pic_portrait_player)
                            .error(AppResources.IconRes.claw_pic_portrait_player)
                            .into(binding.avatarView);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        WawaClient.getManager(WwGameManager.class).regist(statusListener, false);
        super.onDetachedFromWindow();
    }

    /**
     * 弹出用户信息弹窗
     */
    public void showProfileDialog() {
        // The dialog opens only when a game is online, the local user is not the player, and the
        // player has a positive WUid. The context must be a FragmentActivity, or the cast throws.
        if (WawaClient.getManager(WwGameManager.class).isGameOnline() && !WawaClient.getManager(WwGameManager.class).isPlayer()) {
            UserInfoProvider.UserInfo user = WawaClient.getManager(WwGameManager.class).getPlayerUserInfo();
            if (user != null && user.getWUid() > 0) {
                new UserProfileDialog((FragmentActivity) getContext(), user).show();
            }
        }
    }

}
