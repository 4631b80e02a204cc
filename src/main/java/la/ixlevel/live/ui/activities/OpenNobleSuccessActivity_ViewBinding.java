/*
 * Binds each annotated field of the success activity to a view found under a root view, and sends
 * clicks on the introduce and back views to onViewClicked. The one-argument constructor uses the
 * window's decor view as the root. unbind reverses every assignment and listener the constructor
 * made, and may only be called once.
 */
package la.ixlevel.live.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;

public class OpenNobleSuccessActivity_ViewBinding implements Unbinder {
  private OpenNobleSuccessActivity target;

  private View introduceView;

  private View backView;

  @UiThread
  public OpenNobleSuccessActivity_ViewBinding(OpenNobleSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenNobleSuccessActivity_ViewBinding(final OpenNobleSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Lookups fail fast: a missing view or a view of the wrong type throws with the field
    // description, instead of leaving the field null.
    target.mNobleSuccessTopbar = Utils.findRequiredViewAsType(source, R.id.noble_success_topbar, "field 'mNobleSuccessTopbar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.noble_success_introduce, "field 'mNobleSuccessIntroduce' and method 'onViewClicked'");
    target.mNobleSuccessIntroduce = Utils.castView(view, R.id.noble_success_introduce, "field 'mNobleSuccessIntroduce'", TextView.class);
    // Holding the clickable views in fields lets unbind detach their listeners later.
    introduceView = view;
    // The debouncing listener ignores further clicks until the main loop has run again, so a quick
    // double tap cannot start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.noble_success_back, "field 'mNobleSuccessBack' and method 'onViewClicked'");
    target.mNobleSuccessBack = Utils.castView(view, R.id.noble_success_back, "field 'mNobleSuccessBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mOpenNobleSuccessTitle = Utils.findRequiredViewAsType(source, R.id.open_noble_success_title, "field 'mOpenNobleSuccessTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenNobleSuccessActivity target = this.target;
    // target is cleared before anything else, which makes any later call fail with this exception
    // instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNobleSuccessTopbar = null;
    target.mNobleSuccessIntroduce = null;
    target.mNobleSuccessBack = null;
    target.mOpenNobleSuccessTitle = null;

    // Removing the listeners stops the views from keeping a reference to the destroyed activity
    // through the anonymous click handlers.
    introduceView.setOnClickListener(null);
    introduceView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
