/*
 * Lifecycle observer that, on each change, casts the new value to NewRoomInfoModel. It passes that
 * model, with the avatar and name views captured at construction, to
 * EndViewController.bindAnchorInfo, which fills those views.
 */
package com.cydezo.module.live_room.controller.end_view;

import android.arch.lifecycle.Observer;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

import de.hdodenhof.circleimageview.CircleImageView;

public final class EndViewInfoObserver implements Observer {
    public static ChangeQuickRedirect patchRedirect;
    private final CircleImageView avatarView;
        private final TextView nameView;

        EndViewInfoObserver(CircleImageView avatarView, TextView nameView) {
            this.avatarView = avatarView;
            this.nameView = nameView;
        }

        @Override
        public void onChanged(Object o) {
            if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 9837, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The observer is raw, so a value of any other type fails here with
            // ClassCastException, while a null passes the cast unchanged.
            EndViewController.bindAnchorInfo(avatarView, nameView, (NewRoomInfoModel) o);
        }
}
