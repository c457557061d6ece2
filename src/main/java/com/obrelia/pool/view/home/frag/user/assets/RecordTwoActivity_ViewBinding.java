/*
 * Attaches RecordTwoActivity's title bar, list, refresh layout and empty-text view to views found
 * by id, and nulls them in unbind. The one-argument constructor looks them up in the window's
 * decor view, so it must run after the content view is set. findRequiredViewAsType throws if an id
 * is missing or its view is of the wrong type, and the message carries the quoted field name.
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

public class RecordTwoActivity_ViewBinding implements Unbinder {
  private RecordTwoActivity target;

  @UiThread
  public RecordTwoActivity_ViewBinding(RecordTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordTwoActivity_ViewBinding(RecordTwoActivity target, View source) {
    this.target = target;

    target.backutil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backutil'", BackUtil.class);
    target.recordRec = Utils.findRequiredViewAsType(source, R.id.record_rec, "field 'recordRec'", RecyclerView.class);
    target.recordSmart = Utils.findRequiredViewAsType(source, R.id.record_smart, "field 'recordSmart'", SmartRefreshLayout.class);
    target.recordTxt = Utils.findRequiredViewAsType(source, R.id.record_txt, "field 'recordTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of silently
    // repeating.
    this.target = null;

    target.backutil = null;
    target.recordRec = null;
    target.recordSmart = null;
    target.recordTxt = null;
  }
}
