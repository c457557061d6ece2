/*
 * Connects Regist2Activity's annotated fields to views in its layout and sends clicks on the email
 * button and the switch link to onViewClicked. The constructor looks up each view by id and sets
 * the listeners. unbind clears the fields and listeners, and it may run only once.
 */
package com.obrelia.pool.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;

public class Regist2Activity_ViewBinding implements Unbinder {
  private Regist2Activity target;

  private View registEmailBtView;

  private View registEmailTxt3View;

  @UiThread
  public Regist2Activity_ViewBinding(Regist2Activity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Regist2Activity_ViewBinding(final Regist2Activity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description if the id is absent or the view is
    // not a LinearLayout.
    target.registBack = Utils.findRequiredViewAsType(source, R.id.regist_back, "field 'registBack'", LinearLayout.class);
    target.registEmail = Utils.findRequiredViewAsType(source, R.id.regist_email, "field 'registEmail'", EditText.class);
    target.registEmailInvitation = Utils.findRequiredViewAsType(source, R.id.regist_email_invitation, "field 'registEmailInvitation'", EditText.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    view = Utils.findRequiredView(source, R.id.regist_email_bt, "method 'onViewClicked'");
    // Kept so that unbind can remove this listener later.
    registEmailBtView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked, which
    // limits repeated captcha launches from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_email_txt3, "method 'onViewClicked'");
    registEmailTxt3View = view;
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
    Regist2Activity target = this.target;
    // A second call to unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call fails at the check above.
    this.target = null;

    target.registBack = null;
    target.registEmail = null;
    target.registEmailInvitation = null;
    target.view1 = null;
    target.view2 = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    registEmailBtView.setOnClickListener(null);
    registEmailBtView = null;
    registEmailTxt3View.setOnClickListener(null);
    registEmailTxt3View = null;
  }
}
