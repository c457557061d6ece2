/*
 * Connects a LoginActivity to its layout. The two input fields and the two underline views are
 * looked up into the activity's fields. The reset-password, login and register buttons each get a
 * debouncing click listener that passes the clicked view to onViewClicked. The three button views
 * are kept so unbind can remove their listeners. unbind clears everything and throws if called a
 * second time.
 */
package com.obrelia.pool.view.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0902d5;

  private View view7f0902d0;

  private View view7f0902d4;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // This form searches the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a missing id or a wrong view type throws here. After
    // construction, all four activity fields are non-null.
    target.loginEmail = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'loginEmail'", EditText.class);
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    target.view1 = Utils.findRequiredView(source, R.id.viewOne, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.viewTwo, "field 'view2'");
    view = Utils.findRequiredView(source, R.id.login_reset_pwd, "method 'onViewClicked'");
    view7f0902d5 = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables itself. A quick
    // double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bt, "method 'onViewClicked'");
    view7f0902d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_regist, "method 'onViewClicked'");
    view7f0902d4 = view;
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
    LoginActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than repeat the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEmail = null;
    target.loginPwd = null;
    target.view1 = null;
    target.view2 = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the unbound activity.
    view7f0902d5.setOnClickListener(null);
    view7f0902d5 = null;
    view7f0902d0.setOnClickListener(null);
    view7f0902d0 = null;
    view7f0902d4.setOnClickListener(null);
    view7f0902d4 = null;
  }
}
