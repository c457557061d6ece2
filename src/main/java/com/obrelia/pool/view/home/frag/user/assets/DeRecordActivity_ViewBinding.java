/*
 * Connects DeRecordActivity's annotated fields and its click method to views under a source root.
 * The two header TextViews serve as both fields and click targets. Each one is found once, checked
 * as a TextView, stored, and given a debounced listener that forwards to onViewClicked. unbind
 * clears the fields and removes those listeners.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;

public class DeRecordActivity_ViewBinding implements Unbinder {
  private DeRecordActivity target;

  private View deDepositView;

  private View deWithdrawView;

  @UiThread
  public DeRecordActivity_ViewBinding(DeRecordActivity target) {
    // The one-argument form uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeRecordActivity_ViewBinding(final DeRecordActivity target, View source) {
    this.target = target;

    View view;
    target.backutil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backutil'", BackUtil.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.de_deposit, "field 'deDeposit' and method 'onViewClicked'");
    target.deDeposit = Utils.castView(view, R.id.de_deposit, "field 'deDeposit'", TextView.class);
    deDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.de_withdraw, "field 'deWithdraw' and method 'onViewClicked'");
    target.deWithdraw = Utils.castView(view, R.id.de_withdraw, "field 'deWithdraw'", TextView.class);
    deWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordViewPager = Utils.findRequiredViewAsType(source, R.id.record_viewpager, "field 'recordViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeRecordActivity target = this.target;
    // Calling unbind again after the bindings have been cleared throws, because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backutil = null;
    target.deDeposit = null;
    target.deWithdraw = null;
    target.recordViewPager = null;

    // Listeners are detached before the stored views are released.
    deDepositView.setOnClickListener(null);
    deDepositView = null;
    deWithdrawView.setOnClickListener(null);
    deWithdrawView = null;
  }
}
