/*
 * Connects VerifyActivity's annotated fields and onViewClicked to a layout's views. The
 * constructor looks up each view by id, casts it and stores it on the target. For the timer, eye
 * and finish views, it also keeps a reference and sets a click listener that forwards to
 * onViewClicked. unbind reverses this by nulling the target's fields and removing those three
 * listeners, and it works once per binding.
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

public class VerifyActivity_ViewBinding implements Unbinder {
  private VerifyActivity target;

  private View verifyTimeView;

  private View verifyEyeView;

  private View verifyFinishView;

  @UiThread
  public VerifyActivity_ViewBinding(VerifyActivity target) {
    // The one-argument form searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, so layout ids
    // and field types must match.
    target.verifyPhone = Utils.findRequiredViewAsType(source, R.id.verify_phone, "field 'verifyPhone'", TextView.class);
    target.verifyNumber = Utils.findRequiredViewAsType(source, R.id.verify_number, "field 'verifyNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_time, "field 'verifyTime' and method 'onViewClicked'");
    target.verifyTime = Utils.castView(view, R.id.verify_time, "field 'verifyTime'", TextView.class);
    verifyTimeView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another before it is
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifyNewPwd = Utils.findRequiredViewAsType(source, R.id.verify_new_pwd, "field 'verifyNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_eye, "field 'verifyEye' and method 'onViewClicked'");
    target.verifyEye = Utils.castView(view, R.id.verify_eye, "field 'verifyEye'", ImageView.class);
    verifyEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_finish, "field 'verifyFinish' and method 'onViewClicked'");
    target.verifyFinish = Utils.castView(view, R.id.verify_finish, "field 'verifyFinish'", TextView.class);
    verifyFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifyBack = Utils.findRequiredViewAsType(source, R.id.verify_back, "field 'verifyBack'", LinearLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyPhone = null;
    target.verifyNumber = null;
    target.verifyTime = null;
    target.verifyNewPwd = null;
    target.verifyEye = null;
    target.verifyFinish = null;
    target.verifyBack = null;
    target.view1 = null;
    target.view2 = null;

    // Removing the listeners drops their reference to the target activity through the views kept
    // here.
    verifyTimeView.setOnClickListener(null);
    verifyTimeView = null;
    verifyEyeView.setOnClickListener(null);
    verifyEyeView = null;
    verifyFinishView.setOnClickListener(null);
    verifyFinishView = null;
  }
}
