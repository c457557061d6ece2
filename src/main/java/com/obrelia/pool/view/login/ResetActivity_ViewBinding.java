/*
 * Connects ResetActivity's annotated fields to views found by id under a source view. Clicks on
 * the reset button reach onViewClicked through a debouncing listener. unbind reverses this by
 * clearing the fields and the listener, and it throws if called a second time.
 */
package com.obrelia.pool.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;

public class ResetActivity_ViewBinding implements Unbinder {
  private ResetActivity target;

  /**
   * Kept so unbind can remove the button's click listener.
   */
  private View view7f09038a;

  @UiThread
  public ResetActivity_ViewBinding(ResetActivity target) {
    // With no source given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetActivity_ViewBinding(final ResetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.resetUser = Utils.findRequiredViewAsType(source, R.id.reset_user, "field 'resetUser'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_bt, "field 'resetBt' and method 'onViewClicked'");
    target.resetBt = Utils.castView(view, R.id.reset_bt, "field 'resetBt'", TextView.class);
    view7f09038a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.resetBack = Utils.findRequiredViewAsType(source, R.id.reset_back, "field 'resetBack'", LinearLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetActivity target = this.target;
    // target is cleared first, so a second call fails here instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetUser = null;
    target.resetBt = null;
    target.resetBack = null;
    target.view1 = null;

    view7f09038a.setOnClickListener(null);
    view7f09038a = null;
  }
}
