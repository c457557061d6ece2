/*
 * Connects AssetsActivity's annotated fields and its click method to the views in its layout. The
 * constructor looks up each required view under source, checks it against the declared type, and
 * attaches a debounced listener that forwards clicks to onViewClicked. The clickable views are
 * kept so that unbind can detach their listeners and clear every field it set.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AssetsActivity_ViewBinding implements Unbinder {
  private AssetsActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View despoitView;

  private View drawView;

  private View rela1View;

  private View historyView;

  @UiThread
  public AssetsActivity_ViewBinding(AssetsActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsActivity_ViewBinding(final AssetsActivity target, View source) {
    this.target = target;

    View view;
    // Lookups fail with an exception if a view is missing or has the wrong type; the description
    // string names the field in the error message.
    target.backutil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backutil'", BackUtil.class);
    target.assetsNumber = Utils.findRequiredViewAsType(source, R.id.assets_number, "field 'assetsNumber'", TextView.class);
    target.propertySmart = Utils.findRequiredViewAsType(source, R.id.property_smart, "field 'propertySmart'", SmartRefreshLayout.class);
    target.propertyRec = Utils.findRequiredViewAsType(source, R.id.property_rec, "field 'propertyRec'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.assets_despoit, "method 'onViewClicked'");
    despoitView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assets_draw, "method 'onViewClicked'");
    drawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assets_rela1, "method 'onViewClicked'");
    rela1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assets_history, "method 'onViewClicked'");
    historyView = view;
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
    AssetsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backutil = null;
    target.assetsNumber = null;
    target.propertySmart = null;
    target.propertyRec = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    despoitView.setOnClickListener(null);
    despoitView = null;
    drawView.setOnClickListener(null);
    drawView = null;
    rela1View.setOnClickListener(null);
    rela1View = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
