/*
 * Attaches RecordActivity's title bar, list, refresh layout and empty-text view to views found by
 * id, and detaches them again in unbind. The one-argument constructor searches the window's decor
 * view, so the content view must already be set when it runs. findRequiredViewAsType throws when
 * an id is absent or its view has another type, and the message names the field.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    target.backutil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backutil'", BackUtil.class);
    target.recordRec = Utils.findRequiredViewAsType(source, R.id.record_rec, "field 'recordRec'", RecyclerView.class);
    target.recordSmart = Utils.findRequiredViewAsType(source, R.id.record_smart, "field 'recordSmart'", SmartRefreshLayout.class);
    target.recordTxt = Utils.findRequiredViewAsType(source, R.id.record_txt, "field 'recordTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backutil = null;
    target.recordRec = null;
    target.recordSmart = null;
    target.recordTxt = null;
  }
}
