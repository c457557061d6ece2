/*
 * ButterKnife binding for PwdActivity: it fills the back bar, the three password fields and the
 * submit button from the view tree, sends submit clicks to the no-argument onViewClicked, and
 * unbind clears it all once.
 */
package com.obrelia.pool.view.home.frag.user.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;

public class PwdActivity_ViewBinding implements Unbinder {
  private PwdActivity target;

  private View viewPwdBt;

  @UiThread
  public PwdActivity_ViewBinding(PwdActivity target) {
    // The window's decor view is the root, so this needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdActivity_ViewBinding(final PwdActivity target, View source) {
    this.target = target;

    target.backutil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backutil'", BackUtil.class);
    target.pwdOld = Utils.findRequiredViewAsType(source, R.id.pwd_old, "field 'pwdOld'", EditText.class);
    target.pwdNew = Utils.findRequiredViewAsType(source, R.id.pwd_new, "field 'pwdNew'", EditText.class);
    target.pwdConfirm = Utils.findRequiredViewAsType(source, R.id.pwd_confirm, "field 'pwdConfirm'", EditText.class);
    View view;
    // The button is both a field and a click source: it is found once, cast to TextView for the
    // field, and the raw view keeps the listener.
    view = Utils.findRequiredView(source, R.id.pwd_bt, "field 'pwdBt' and method 'onViewClicked'");
    target.pwdBt = Utils.castView(view, R.id.pwd_bt, "field 'pwdBt'", TextView.class);
    viewPwdBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backutil = null;
    target.pwdOld = null;
    target.pwdNew = null;
    target.pwdConfirm = null;
    target.pwdBt = null;

    viewPwdBt.setOnClickListener(null);
    viewPwdBt = null;
  }
}
