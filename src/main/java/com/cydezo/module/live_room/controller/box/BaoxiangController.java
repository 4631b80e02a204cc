/*
 * Binds the live room's BaoxiangView: initView looks the widget up by its layout id and keeps it
 * in a field. The controller fulfils the box view contract, which adds no methods, and nothing
 * here reads the stored view after lookup.
 */
package com.cydezo.module.live_room.controller.box;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.box.BaoxiangView;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class BaoxiangController extends BaseController<BoxContract.Presenter2> implements BoxContract.View2 {
    public static ChangeQuickRedirect patchRedirect;

    private BaoxiangView baoxiangView;

    public BaoxiangController(ControllerActivity mContext) {
        super(mContext);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the id refers to a BaoxiangView in the layout; findView must find it
        // for the field to be non-null.
        this.baoxiangView = (BaoxiangView) findView(R.id.bx_view_live);
    }
}
