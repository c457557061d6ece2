/*
 * Binds PoolFragment's pool field to the view with id R.id.pool, throwing if that view is missing
 * or is not a SmartRefreshLayout. unbind nulls the field and the stored target, so a second call
 * throws.
 */
package com.obrelia.pool.view.home.frag;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PoolFragment_ViewBinding implements Unbinder {
  private PoolFragment target;

  @UiThread
  public PoolFragment_ViewBinding(PoolFragment target, View source) {
    this.target = target;

    target.pool = Utils.findRequiredViewAsType(source, R.id.pool, "field 'pool'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pool = null;
  }
}
