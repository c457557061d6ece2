/*
 * Connects a SettingActivity to its views. The constructor looks up the back bar and the login
 * text view into the activity's fields. It attaches a debouncing click listener to five setting
 * rows, and each one passes the clicked view to onViewClicked, so the activity must tell the rows
 * apart by id. The five row views are kept in fields so unbind can detach their listeners later.
 * Binding must happen after the layout is in place, and unbind may run only once.
 */
package com.obrelia.pool.view.home.frag.user.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f0903c0;

  private View view7f0903c1;

  private View view7f0903bf;

  private View view7f0903bb;

  private View view7f0903c2;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // This form searches the window's decor view, so the content view must already be set. A
    // required view that is missing makes the lookup throw here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.backutil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backutil'", BackUtil.class);
    // The login row is both a bound field and a click target. It is found once as a plain View,
    // cast for the field, and stored for unbind.
    view = Utils.findRequiredView(source, R.id.setting_login, "field 'settingLogin' and method 'onViewClicked'");
    target.settingLogin = Utils.castView(view, R.id.setting_login, "field 'settingLogin'", TextView.class);
    view7f0903c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four rows are click targets only. The activity gets no field for them, so the stored
    // View is the only reference that unbind can use.
    view = Utils.findRequiredView(source, R.id.setting_pwd, "method 'onViewClicked'");
    view7f0903c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_language, "method 'onViewClicked'");
    view7f0903bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_cache, "method 'onViewClicked'");
    view7f0903bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_update, "method 'onViewClicked'");
    view7f0903c2 = view;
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
    SettingActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing fields and listeners
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backutil = null;
    target.settingLogin = null;

    // Each stored row loses its listener before its reference is dropped, so no later tap can call
    // back into the unbound activity.
    view7f0903c0.setOnClickListener(null);
    view7f0903c0 = null;
    view7f0903c1.setOnClickListener(null);
    view7f0903c1 = null;
    view7f0903bf.setOnClickListener(null);
    view7f0903bf = null;
    view7f0903bb.setOnClickListener(null);
    view7f0903bb = null;
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
  }
}
