/*
 * Controller view for the action area, bound to ActionPresenter through the @Presenter annotation.
 * initViews looks up the top action row, a guideline and the action ConstraintLayout before
 * handing over to the base class. updateActionsVisibility runs the base class's visibility
 * handling and then shows or hides the top row to match.
 */
package com.cydezo.module.live_room.controller.action.recreation_or_voice;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.controller.action.base.ActionBaseController;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(ActionPresenter.class)
public class RecreationActionView extends ActionBaseController<RecreationActionContract.PresenterContract> implements RecreationActionContract.ViewContract {

    public static ChangeQuickRedirect quickRedirect;
    private ConstraintLayout actionsLayout2;
    private View bigActionGuideline;
    private LinearLayout actionsTopLayout;

    public RecreationActionView(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fields are assigned before super.initViews runs. updateActionsVisibility
        // dereferences actionsTopLayout, so it would throw if called before this point.
        actionsTopLayout = (LinearLayout) this.findView(R.id.ll_actions_top);
        bigActionGuideline = this.findView(R.id.big_action_guideline);
        actionsLayout2 = (ConstraintLayout) this.findView(R.id.cl_actions);
        super.initViews();
    }

    @Override
    public void onAttachedChanged(boolean attached) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the Object array, while Boolean.TYPE
        // records the declared parameter type.
        if (PatchProxy.proxy(new Object[]{new Byte(attached ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8850, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedChanged(attached);
    }

    @Override
    public void updateActionsVisibility(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 8851, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.updateActionsVisibility(visible);
        // GONE, unlike INVISIBLE, takes the hidden top row out of layout, so visible=false frees
        // its space.
        actionsTopLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
