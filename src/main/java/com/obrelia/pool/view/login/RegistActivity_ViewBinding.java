/*
 * Connects RegistActivity's annotated fields to views in its layout and sends clicks from the
 * phone button, the email-form link and the area-code button to onViewClicked. The constructor
 * looks up each required view by id and sets a debouncing listener on each of the three click
 * views. unbind resets the fields, removes those listeners, and may run only once.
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

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View registPhoneBtView;

  private View registPhoneTxt3View;

  private View registPhoneAddView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Looks up every id under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // the wrong type. registArea must be a TextView.
    target.registBack = Utils.findRequiredViewAsType(source, R.id.regist_back, "field 'registBack'", LinearLayout.class);
    target.registArea = Utils.findRequiredViewAsType(source, R.id.regist_area, "field 'registArea'", TextView.class);
    target.registPhone = Utils.findRequiredViewAsType(source, R.id.regist_phone, "field 'registPhone'", EditText.class);
    target.registPhoneInvitation = Utils.findRequiredViewAsType(source, R.id.regist_phone_invitation, "field 'registPhoneInvitation'", EditText.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    view = Utils.findRequiredView(source, R.id.regist_phone_bt, "method 'onViewClicked'");
    registPhoneBtView = view;
    // The debouncing listener filters rapid repeat taps before calling onViewClicked with the
    // clicked view, whose id picks the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_phone_txt3, "method 'onViewClicked'");
    registPhoneTxt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The area-code button gets its own listener and reference, so unbind can detach it like the
    // other two.
    view = Utils.findRequiredView(source, R.id.regist_phone_add, "method 'onViewClicked'");
    registPhoneAddView = view;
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
    RegistActivity target = this.target;
    // A repeated unbind throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registBack = null;
    target.registArea = null;
    target.registPhone = null;
    target.registPhoneInvitation = null;
    target.view1 = null;
    target.view2 = null;

    // Each stored view loses its listener, then its reference is dropped, so no view keeps the
    // activity reachable through a listener.
    registPhoneBtView.setOnClickListener(null);
    registPhoneBtView = null;
    registPhoneTxt3View.setOnClickListener(null);
    registPhoneTxt3View = null;
    registPhoneAddView.setOnClickListener(null);
    registPhoneAddView = null;
  }
}
