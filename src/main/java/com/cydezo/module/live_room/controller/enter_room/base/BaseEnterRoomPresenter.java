/*
 * Presenter that decides which entrance effect its view shows for a RoomJoinNotify about a joining
 * user. showEnterEffect tests the user's traits in a fixed order: higher noble, lower noble,
 * guard, pretty number, level 32 or above, then rider. For the first match it picks drawable
 * resource ids and calls the matching show method on the view, and it records in the entered flag
 * whether any effect was chosen. register and unregister add this presenter to, and remove it
 * from, the SocketThreadController for the room id held by the activity-scoped RoomViewModel.
 */
package com.cydezo.module.live_room.controller.enter_room.base;

import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.config.BadgeDrawableMapper;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.enter_room.game.GameEnterRoomContract;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.socket.model.ProtocolUtil;

import tv.fennevel.arch.LifecyclePresenter;

public class BaseEnterRoomPresenter<T extends EnterRoomContract.View2> extends LifecyclePresenter<T>
        implements GameEnterRoomContract.Presenter2 {

    /**
     * Hot-patch hook checked at the top of most methods. When a patch handles the call,
     * isSupported is true and the method returns early, using the patch's result where a value is
     * returned.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "GameEnterRoomPresenter";

    /**
     * Taken from ViewModelProviders for the view's activity, so it is that activity's shared
     * RoomViewModel instance. register reads the room id from it.
     */
    protected RoomViewModel roomViewModel;

    protected LinkedBlockingQueue<RoomJoinNotify> pendingJoins = new LinkedBlockingQueue<>();

    /**
     * Written by showEnterEffect and read through isEntered. It is true after any branch that
     * chooses an effect and false when none applies.
     */
    protected boolean entered;
    protected Object lock = new Object();

    public BaseEnterRoomPresenter(@NonNull T view) {
        super(view);
        // view.getActivity() must already return the activity here, because the view model is
        // scoped to it.
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
    }

    /**
     * Handler method for join notifications. It only logs the joining user's nickname and does not
     * start an effect.
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinNotify socketModel) {
        if (PatchProxy.proxy(new Object[]{socketModel}, this, patchRedirect, false, 9901, new Class[]{RoomJoinNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        logJoin(socketModel);
    }

    public void logJoin(RoomJoinNotify notify) {
        if (PatchProxy.proxy(new Object[]{notify}, this, patchRedirect, false, 9902, new Class[]{RoomJoinNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        // notify.user must be non-null, or this line throws NullPointerException.
        Logger.log("", (Object) notify.user.nickname);
    }


    public boolean isRider(RoomJoinNotify socketModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{socketModel}, this, patchRedirect, false, 9903, new Class[]{RoomJoinNotify.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any non-zero rider value counts, and the same value is what showRiderCount later
        // receives.
        return socketModel.user.rider != 0;
    }

    /**
     * Exactly one branch runs per notification, and the first matching trait wins, so a guard who
     * is also a lower noble gets the noble effect. Example: a user at level 40 with rider 2 and no
     * noble, guard or pretty number takes the level branch. That branch gets bg_3 from
     * levelBackground and then calls showRiderCount(2).
     */
    public void showEnterEffect(RoomJoinNotify socketModel) {
        if (PatchProxy.proxy(new Object[]{socketModel}, this, patchRedirect, false, 9904, new Class[]{RoomJoinNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isHigherNoble(socketModel)) {
            setEntered(true);

            // For higher nobles the weight picks one of three animation sets. A weight other than
            // 600, 500 or 400 leaves both lists empty and both side ids at 0, and the view is
            // still called with them.
            int nobleLevel = socketModel.user.nobleInfo.weight;
            List<Integer> enterEffectTagResIds = new ArrayList<>();
            List<Integer> enterEffectBgResIds = new ArrayList<>();

            int enterEffectLeftResId = 0;
            int enterEffectRightResId = 0;

            Resources resources = view.getActivity().getResources();
            String pkgName = view.getContext().getPackageName();

            if (nobleLevel == 600) {
                // Frames 1 to 27 are looked up by name at run time. getIdentifier returns 0 for a
                // name with no drawable, so a missing frame adds 0 to the list instead of failing.
                for (int i = 1; i <= 27; i++) {
                    enterEffectTagResIds.add(resources.getIdentifier("enter_room_dadi_tag_" + i, "drawable", pkgName));
                    enterEffectBgResIds.add(resources.getIdentifier("enter_room_dadi_bg_" + i, "drawable", pkgName));
                }
                enterEffectLeftResId = R.drawable.enter_room_dadi_left_forg;
                enterEffectRightResId = R.drawable.enter_room_dadi_right_forg;
            } else if (nobleLevel == 500) {
                for (int i = 1; i <= 27; i++) {
                    enterEffectTagResIds.add(resources.getIdentifier("enter_room_guowang_tag_" + i, "drawable", pkgName));
                    enterEffectBgResIds.add(resources.getIdentifier("enter_room_guowang_bg_" + i, "drawable", pkgName));
                }
                enterEffectLeftResId = R.drawable.enter_room_guow_left_forg;
                enterEffectRightResId = R.drawable.enter_room_guow_right_forg;
            } else if (nobleLevel == 400) {
                for (int i = 1; i <= 27; i++) {
                    enterEffectTagResIds.add(resources.getIdentifier("enter_room_gongjue_tag_" + i, "drawable", pkgName));
                    enterEffectBgResIds.add(resources.getIdentifier("enter_room_gongjue_bg_" + i, "drawable", pkgName));
                }
                enterEffectLeftResId = R.drawable.enter_room_gongj_left_forg;
                enterEffectRightResId = R.drawable.enter_room_gongj_right_forg;
            }
            view.showDadiEnter(enterEffectTagResIds, enterEffectBgResIds, enterEffectLeftResId, enterEffectRightResId, socketModel);


            if (isRider(socketModel)) {
                view.showRiderCount(socketModel.user.rider);
            }
        } else if (isLowerNoble(socketModel)) {
            setEntered(true);
            int nobleLevel = socketModel.user.nobleInfo.weight;

            // These defaults cover lower-noble weights other than 300, 200 and 100: the main image
            // used for 100, with 0 as the secondary image.
            int nobleResId = R.drawable.enter_room_noble_zijue;
            int nobleSecondaryResId = 0;

            if (nobleLevel == 300) {
                nobleResId = R.drawable.enter_room_noble_huojue;
                nobleSecondaryResId = R.drawable.enter_room_houjue;
            } else if (nobleLevel == 200) {
                nobleResId = R.drawable.enter_room_noble_bojue;
                nobleSecondaryResId = R.drawable.enter_room_bojue;
            } else if (nobleLevel == 100) {
                nobleResId = R.drawable.enter_room_noble_zijue;
                nobleSecondaryResId = R.drawable.enter_room_zijue;
            }
            view.showNobleEnter(nobleResId, nobleSecondaryResId, socketModel);

            if (isRider(socketModel)) {
                view.showRiderCount(socketModel.user.rider);
            }
        } else if (isGuard(socketModel)) {
            setEntered(true);

            int guardResId = R.drawable.enter_room_golden;
            int guardSecondaryResId = R.drawable.enter_room_goldguard;

            view.showGoldenEnter(guardResId, guardSecondaryResId, socketModel);

            if (isRider(socketModel)) {
                view.showRiderCount(socketModel.user.rider);
            }
        } else if (hasPrettyNo(socketModel)) {
            setEntered(true);
            // noType is an Integer, and unboxing here cannot fail because hasPrettyNo already
            // returned false for null. hasPrettyNo also limited the value to 1 through 5.
            int prettyLevel = socketModel.user.noType;
            int prettyResId = R.drawable.enter_room_pretty_fine;
            int badgeResId = 0;

            if (prettyLevel == 5) {
                prettyResId = R.drawable.enter_room_pretty_god;
                badgeResId = BadgeDrawableMapper.getBadgeJcMaxDrawable(prettyLevel);
            } else if (prettyLevel == 4) {
                // Level 4 returns after entered has been set to true. No pretty effect or rider
                // count is shown for it, yet isEntered reports true.
                return;
            } else if (prettyLevel == 3) {
                prettyResId = R.drawable.enter_room_pretty_respect;
                badgeResId = BadgeDrawableMapper.getBadgeJcMaxDrawable(prettyLevel);
            } else if (prettyLevel == 2) {
                prettyResId = R.drawable.enter_room_pretty_howe;
                badgeResId = BadgeDrawableMapper.getBadgeJcMaxDrawable(prettyLevel);
            } else if (prettyLevel == 1){
                prettyResId = R.drawable.enter_room_pretty_fine;
                badgeResId = BadgeDrawableMapper.getBadgeJcMaxDrawable(prettyLevel);
            }


            view.showPrettyEnter(prettyResId, badgeResId, socketModel);

            if (isRider(socketModel)) {
                view.showRiderCount(socketModel.user.rider);
            }
        } else if (socketModel.user.level >= 32) {
            setEntered(true);

            int levelEnterResId = levelBackground(socketModel.user.level);
            view.showLevelEnter(levelEnterResId, socketModel);

            if (isRider(socketModel)) {
                view.showRiderCount(socketModel.user.rider);
            }
        } else if (isRider(socketModel)) {
            setEntered(true);
            // A rider below level 32 still gets a level background: bg_1 for levels up to 16, or
            // bg_2 for 17 to 31.
            int levelEnterResId = levelBackground(socketModel.user.level);
            view.showLevelEnter(levelEnterResId, socketModel);
            view.showRiderCount(socketModel.user.rider);
        } else {
            // No trait matched, so entered is cleared and nothing is shown.
            setEntered(false);
        }
    }

    /**
     * Both noble checks are left to ProtocolUtil. showEnterEffect only chooses among the weights
     * 600/500/400 or 300/200/100 after one of them returns true.
     */
    public boolean isHigherNoble(RoomJoinNotify socketModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{socketModel}, this, patchRedirect, false, 9905, new Class[]{RoomJoinNotify.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ProtocolUtil.isHigherNoble(socketModel);
    }

    public boolean isLowerNoble(RoomJoinNotify socketModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{socketModel}, this, patchRedirect, false, 9906, new Class[]{RoomJoinNotify.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ProtocolUtil.isLowerNoble(socketModel);
    }

    public boolean isGuard(RoomJoinNotify socketModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{socketModel}, this, patchRedirect, false, 9907, new Class[]{RoomJoinNotify.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null notification or a missing roomAttr counts as not a guard, and only guard equal to
        // 1 counts.
        if (socketModel == null) {
            return false;
        }
        if (socketModel.roomAttr == null) {
            return false;
        }
        return socketModel.roomAttr.guard == 1;
    }

    public boolean hasPrettyNo(RoomJoinNotify socketModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{socketModel}, this, patchRedirect, false, 9908, new Class[]{RoomJoinNotify.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (socketModel == null) {
            return false;
        }
        if (socketModel.user == null) {
            return false;
        }
        // Each link is checked for null, so a partial message counts as having no pretty number
        // instead of throwing.
        if (socketModel.user.noType == null) {
            return false;
        }
        return socketModel.user.noType > 0 && socketModel.user.noType <= 5;
    }

    /**
     * Reports what the most recent showEnterEffect call or setEntered stored.
     */
    @Override
    public boolean isEntered() {
        return entered;
    }

    @Override
    public void setEntered(boolean entered) {
        this.entered = entered;
    }

    @Override
    public void register() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registers this presenter with the shared SocketThreadController for the room id read
        // from roomViewModel at call time. The room id must therefore be known before register is
        // called.
        SocketThreadController.getInstance().registerOwnedHandler(this, roomViewModel.getRoomId());
    }

    @Override
    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes this presenter using only the object itself, undoing register.
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    /**
     * Maps a user level to one of sixteen backgrounds in steps of 16: 1–16 give bg_1, 17–32 give
     * bg_2, and so on up to 241–256 giving bg_16. Example: level 100 passes every check up to 96
     * and returns bg_7. Zero and negative levels return bg_1 at the first check, and levels above
     * 256 fall through to bg_1 at the end.
     */
    public int levelBackground(int level) {

        if (level <= 16) {
            return R.drawable.br_enter_room_high_level_bg_1;
        }

        if (level <= 32) {
            return R.drawable.br_enter_room_high_level_bg_2;
        }

        if (level <= 48) {
            return R.drawable.br_enter_room_high_level_bg_3;
        }

        if (level <= 64) {
            return R.drawable.br_enter_room_high_level_bg_4;
        }

        if (level <= 80) {
            return R.drawable.br_enter_room_high_level_bg_5;
        }

        if (level <= 96) {
            return R.drawable.br_enter_room_high_level_bg_6;
        }

        if (level <= 112) {
            return R.drawable.br_enter_room_high_level_bg_7;
        }

        if (level <= 128) {
            return R.drawable.br_enter_room_high_level_bg_8;
        }

        if (level <= 144) {
            return R.drawable.br_enter_room_high_level_bg_9;
        }

        if (level <= 160) {
            return R.drawable.br_enter_room_high_level_bg_10;
        }

        if (level <= 176) {
            return R.drawable.br_enter_room_high_level_bg_11;
        }

        if (level <= 192) {
            return R.drawable.br_enter_room_high_level_bg_12;
        }

        if (level <= 208) {
            return R.drawable.br_enter_room_high_level_bg_13;
        }

        if (level <= 224) {
            return R.drawable.br_enter_room_high_level_bg_14;
        }

        if (level <= 240) {
            return R.drawable.br_enter_room_high_level_bg_15;
        }

        if (level <= 256) {
            return R.drawable.br_enter_room_high_level_bg_16;
        }

        return R.drawable.br_enter_room_high_level_bg_1;
    }

    /**
     * Empty here, and public and non-final, so a subclass can override it to act when an entrance
     * effect ends.
     */
    @Override
    public void onEnterFinished() {

    }
}
