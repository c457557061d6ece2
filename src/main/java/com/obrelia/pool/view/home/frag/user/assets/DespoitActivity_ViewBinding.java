/*
 * Connects DespoitActivity's view fields and click handler to the views in its layout, and removes
 * those links again in unbind. The one-argument constructor looks the views up under the window's
 * decor view. Five fields are assigned by id. Three views get debouncing listeners that all call
 * onViewClicked, which then tells them apart by view id. A second unbind throws, because the first
 * call sets target to null.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;

public class DespoitActivity_ViewBinding implements Unbinder {
  private DespoitActivity target;

  /**
   * Kept so unbind can detach the listeners from these three click targets.
   */
  private View despoitTypeRelaView;

  private View despoitBt1View;

  private View despoitBt2View;

  @UiThread
  public DespoitActivity_ViewBinding(DespoitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DespoitActivity_ViewBinding(final DespoitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and the quoted field name appears in that error.
    target.backutil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backutil'", BackUtil.class);
    target.despoitType = Utils.findRequiredViewAsType(source, R.id.despoit_type, "field 'despoitType'", TextView.class);
    target.ecodeImg = Utils.findRequiredViewAsType(source, R.id.ecode_img, "field 'ecodeImg'", ImageView.class);
    target.despoitAddress = Utils.findRequiredViewAsType(source, R.id.despoit_address, "field 'despoitAddress'", TextView.class);
    target.despoitTxt = Utils.findRequiredViewAsType(source, R.id.despoit_txt, "field 'despoitTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.despoit_type_rela, "method 'onViewClicked'");
    despoitTypeRelaView = view;
    // Debouncing drops a click that comes in while an earlier one is still being handled, so a
    // double tap cannot start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.despoit_bt1, "method 'onViewClicked'");
    despoitBt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.despoit_bt2, "method 'onViewClicked'");
    despoitBt2View = view;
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
    DespoitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind fails at the check above.
    this.target = null;

    target.backutil = null;
    target.despoitType = null;
    target.ecodeImg = null;
    target.despoitAddress = null;
    target.despoitTxt = null;

    despoitTypeRelaView.setOnClickListener(null);
    despoitTypeRelaView = null;
    despoitBt1View.setOnClickListener(null);
    despoitBt1View = null;
    despoitBt2View.setOnClickListener(null);
    despoitBt2View = null;
  }
}
