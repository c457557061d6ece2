/*
 * Binds a NameActivity's title bar and edit box from its layout, with no click bindings, since the
 * activity sets its button listener itself. unbind clears both fields once and throws if it is
 * called again.
 */
package com.obrelia.pool.view.home.frag.user.information;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;

public class NameActivity_ViewBinding implements Unbinder {
  private NameActivity target;

  @UiThread
  public NameActivity_ViewBinding(NameActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameActivity_ViewBinding(NameActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.backUtil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backUtil'", BackUtil.class);
    target.baseEdit = Utils.findRequiredViewAsType(source, R.id.base_edit, "field 'baseEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backUtil = null;
    target.baseEdit = null;
  }
}
