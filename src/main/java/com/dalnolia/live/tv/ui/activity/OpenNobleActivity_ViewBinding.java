package com.dalnolia.live.tv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnolia.live.tv.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sylarix.widget.TopBar;

/**
 * Binds OpenNobleActivity's views and routes its six clickable views to onViewClicked(View). Each
 * clickable view is kept so unbind can detach its listener.
 */
public class OpenNobleActivity_ViewBinding implements Unbinder {
  private OpenNobleActivity target;
  private View viewNobleUserSend;
  private View viewNoblePayZfb;
  private View viewNoblePayWeixin;
  private View viewNobleOpenBtn;
  private View viewNobleSendNoble;
  private View viewNoblePayNiubi;

  @UiThread
  public OpenNobleActivity_ViewBinding(OpenNobleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenNobleActivity_ViewBinding(final OpenNobleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.noble_user_send, "field 'mNobleUserSend' and method 'onViewClicked'");
    target.mNobleUserSend = Utils.castView(view, R.id.noble_user_send, "field 'mNobleUserSend'", TextView.class);
    viewNobleUserSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNobleUserLevel = Utils.findRequiredViewAsType(source, R.id.noble_user_level, "field 'mNobleUserLevel'", ImageView.class);
    target.mNobleUserIcon = Utils.findRequiredViewAsType(source, R.id.noble_user_icon, "field 'mNobleUserIcon'", SimpleDraweeView.class);
    target.mNobleUserEdit = Utils.findRequiredViewAsType(source, R.id.noble_user_edit, "field 'mNobleUserEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.noble_pay_zfb, "field 'mNoblePayZfb' and method 'onViewClicked'");
    target.mNoblePayZfb = Utils.castView(view, R.id.noble_pay_zfb, "field 'mNoblePayZfb'", LinearLayout.class);
    viewNoblePayZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.noble_pay_weixin, "field 'mNoblePayWeixin' and method 'onViewClicked'");
    target.mNoblePayWeixin = Utils.castView(view, R.id.noble_pay_weixin, "field 'mNoblePayWeixin'", LinearLayout.class);
    viewNoblePayWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.noble_open_btn, "field 'mNobleOpenBtn' and method 'onViewClicked'");
    target.mNobleOpenBtn = Utils.castView(view, R.id.noble_open_btn, "field 'mNobleOpenBtn'", TextView.class);
    viewNobleOpenBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNobleOpenMoneth = Utils.findRequiredViewAsType(source, R.id.noble_open_moneth, "field 'mNobleOpenMoneth'", TextView.class);
    target.mNobleOpenLayout = Utils.findRequiredViewAsType(source, R.id.noble_open_layout, "field 'mNobleOpenLayout'", LinearLayout.class);
    target.mNobleReward = Utils.findRequiredViewAsType(source, R.id.noble_reward, "field 'mNobleReward'", TextView.class);
    target.mNoblePaySelect = Utils.findRequiredViewAsType(source, R.id.noble_pay_select, "field 'mNoblePaySelect'", TextView.class);
    target.mNobleTopbar = Utils.findRequiredViewAsType(source, R.id.noble_topbar, "field 'mNobleTopbar'", TopBar.class);
    target.mNobleUserNickname = Utils.findRequiredViewAsType(source, R.id.noble_user_nickname, "field 'mNobleUserNickname'", TextView.class);
    target.mNobleRecycleview = Utils.findRequiredViewAsType(source, R.id.noble_recycleview, "field 'mNobleRecycleview'", RecyclerView.class);
    target.mNobleAnchorinfo = Utils.findRequiredViewAsType(source, R.id.noble_anchorinfo, "field 'mNobleAnchorinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.noble_send_noble, "field 'mNobleSendNoble' and method 'onViewClicked'");
    target.mNobleSendNoble = Utils.castView(view, R.id.noble_send_noble, "field 'mNobleSendNoble'", TextView.class);
    viewNobleSendNoble = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.noble_pay_niubi, "field 'mNoblePayNiubi' and method 'onViewClicked'");
    target.mNoblePayNiubi = Utils.castView(view, R.id.noble_pay_niubi, "field 'mNoblePayNiubi'", LinearLayout.class);
    viewNoblePayNiubi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mOpenNobleLayout = Utils.findRequiredViewAsType(source, R.id.open_noble_layout, "field 'mOpenNobleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenNobleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNobleUserSend = null;
    target.mNobleUserLevel = null;
    target.mNobleUserIcon = null;
    target.mNobleUserEdit = null;
    target.mNoblePayZfb = null;
    target.mNoblePayWeixin = null;
    target.mNobleOpenBtn = null;
    target.mNobleOpenMoneth = null;
    target.mNobleOpenLayout = null;
    target.mNobleReward = null;
    target.mNoblePaySelect = null;
    target.mNobleTopbar = null;
    target.mNobleUserNickname = null;
    target.mNobleRecycleview = null;
    target.mNobleAnchorinfo = null;
    target.mNobleSendNoble = null;
    target.mNoblePayNiubi = null;
    target.mOpenNobleLayout = null;

    viewNobleUserSend.setOnClickListener(null);
    viewNobleUserSend = null;
    viewNoblePayZfb.setOnClickListener(null);
    viewNoblePayZfb = null;
    viewNoblePayWeixin.setOnClickListener(null);
    viewNoblePayWeixin = null;
    viewNobleOpenBtn.setOnClickListener(null);
    viewNobleOpenBtn = null;
    viewNobleSendNoble.setOnClickListener(null);
    viewNobleSendNoble = null;
    viewNoblePayNiubi.setOnClickListener(null);
    viewNoblePayNiubi = null;
  }
}
