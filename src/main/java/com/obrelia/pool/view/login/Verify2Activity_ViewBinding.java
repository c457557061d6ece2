/*
 * Binds Verify2Activity's eight annotated view fields by id under a source view. Clicks on three
 * views (the resend label, the eye icon and the finish button) go to the one onViewClicked, which
 * branches on the view id. Each of those listeners is a debouncing listener. unbind clears the
 * fields, removes the three listeners, and throws if the bindings were already cleared.
 */
package com.obrelia.pool.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;

public class Verify2Activity_ViewBinding implements Unbinder {
  private Verify2Activity target;

  /**
   * Resend label view, kept so unbind can detach its listener.
   */
  private View view7f09050b;

  /**
   * Eye icon view, kept for the same reason.
   */
  private View view7f090506;

  /**
   * Finish button view, which has no field of its own in the activity.
   */
  private View view7f090507;

  @UiThread
  public Verify2Activity_ViewBinding(Verify2Activity target) {
    // Without a source view, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Verify2Activity_ViewBinding(final Verify2Activity target, View source) {
    this.target = target;

    View view;
    target.verifyBack = Utils.findRequiredViewAsType(source, R.id.verify_back, "field 'verifyBack'", LinearLayout.class);
    target.verifyPhone = Utils.findRequiredViewAsType(source, R.id.verify_phone, "field 'verifyPhone'", TextView.class);
    target.verifyNumber = Utils.findRequiredViewAsType(source, R.id.verify_number, "field 'verifyNumber'", EditText.class);
    target.verifyNewPwd = Utils.findRequiredViewAsType(source, R.id.verify_new_pwd, "field 'verifyNewPwd'", EditText.class);
    // One required lookup serves both the field and the click method, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.verify_time, "field 'verifyTime' and method 'onViewClicked'");
    target.verifyTime = Utils.castView(view, R.id.verify_time, "field 'verifyTime'", TextView.class);
    view7f09050b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    view = Utils.findRequiredView(source, R.id.verify_eye, "field 'verifyEye' and method 'onViewClicked'");
    target.verifyEye = Utils.castView(view, R.id.verify_eye, "field 'verifyEye'", ImageView.class);
    view7f090506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only to attach the listener, so the message names just the method.
    view = Utils.findRequiredView(source, R.id.verify_finish, "method 'onViewClicked'");
    view7f090507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Verify2Activity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyBack = null;
    target.verifyPhone = null;
    target.verifyNumber = null;
    target.verifyNewPwd = null;
    target.verifyTime = null;
    target.view1 = null;
    target.view2 = null;
    target.verifyEye = null;

    // Removing the listeners stops the views from calling into the cleared target.
    view7f09050b.setOnClickListener(null);
    view7f09050b = null;
    view7f090506.setOnClickListener(null);
    view7f090506 = null;
    view7f090507.setOnClickListener(null);
    view7f090507 = null;
  }
}
