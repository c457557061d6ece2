/*
 * Binds the fragment's refresh layout: the constructor looks up R.id.task in the inflated view and
 * assigns it to task, and unbind clears it; a second unbind throws IllegalStateException.
 */
package com.obrelia.pool.view.home.frag;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  @UiThread
  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a SmartRefreshLayout.
    target.task = Utils.findRequiredViewAsType(source, R.id.task, "field 'task'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task = null;
  }
}
