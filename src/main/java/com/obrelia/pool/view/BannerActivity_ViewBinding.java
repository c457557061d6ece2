/*
 * Assigns the guide screen's annotated view fields from views found by id, and sets them back to
 * null on unbind. Each lookup is a required one that fails if the id is absent or the view has
 * another type, so binding must follow setting the layout.
 */
package com.obrelia.pool.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelia.pool.R;

public class BannerActivity_ViewBinding implements Unbinder {
  private BannerActivity target;

  @UiThread
  public BannerActivity_ViewBinding(BannerActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerActivity_ViewBinding(BannerActivity target, View source) {
    this.target = target;

    target.pagers = Utils.findRequiredViewAsType(source, R.id.pagers, "field 'pagers'", ViewPager.class);
    target.splBt = Utils.findRequiredViewAsType(source, R.id.spl_bt, "field 'splBt'", TextView.class);
    target.splImg1 = Utils.findRequiredViewAsType(source, R.id.spl_img1, "field 'splImg1'", ImageView.class);
    target.splImg2 = Utils.findRequiredViewAsType(source, R.id.spl_img2, "field 'splImg2'", ImageView.class);
    target.splImg3 = Utils.findRequiredViewAsType(source, R.id.spl_img3, "field 'splImg3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind call reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagers = null;
    target.splBt = null;
    target.splImg1 = null;
    target.splImg2 = null;
    target.splImg3 = null;
  }
}
