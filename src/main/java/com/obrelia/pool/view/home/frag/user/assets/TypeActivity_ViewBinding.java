/*
 * Connects TypeActivity's title bar, list and refresh layout to views found by id, and nulls them
 * in unbind. The one-argument constructor searches the window's decor view, so the layout must be
 * set first. findRequiredViewAsType throws if a view is missing or not of the expected class,
 * naming the field. The backutil id fills the field spelled backUtil.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TypeActivity_ViewBinding implements Unbinder {
  private TypeActivity target;

  @UiThread
  public TypeActivity_ViewBinding(TypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeActivity_ViewBinding(TypeActivity target, View source) {
    this.target = target;

    target.backUtil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backUtil'", BackUtil.class);
    target.typeRecycer = Utils.findRequiredViewAsType(source, R.id.type_recycer, "field 'typeRecycer'", RecyclerView.class);
    target.typeSmart = Utils.findRequiredViewAsType(source, R.id.type_smart, "field 'typeSmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backUtil = null;
    target.typeRecycer = null;
    target.typeSmart = null;
  }
}
