/*
 * Connects DrawActivity's view fields and click handler to the views in its layout, and removes
 * those links again in unbind. The one-argument constructor looks the views up under the window's
 * decor view. Nine fields are assigned by id, and the submit button is both a field and a click
 * target. Five views get debouncing listeners that all call onViewClicked, which tells them apart
 * by view id. unbind clears every field and listener, and a second call throws because target is
 * already null.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;

public class DrawActivity_ViewBinding implements Unbinder {
  private DrawActivity target;

  /**
   * Each of these views keeps its listener reference so unbind can detach it, even where the
   * activity holds no field for that view.
   */
  private View drawFinishBtView;

  private View drawTypeRelaView;

  private View drawAddEcodeView;

  private View drawNumAllView;

  private View drawProceduresSaView;

  @UiThread
  public DrawActivity_ViewBinding(DrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawActivity_ViewBinding(final DrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // quoted name appears in that error.
    target.backutil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backutil'", BackUtil.class);
    target.despoitType = Utils.findRequiredViewAsType(source, R.id.despoit_type, "field 'despoitType'", TextView.class);
    target.drawAddEdit = Utils.findRequiredViewAsType(source, R.id.draw_add_edit, "field 'drawAddEdit'", EditText.class);
    target.drawNumEdit = Utils.findRequiredViewAsType(source, R.id.draw_num_edit, "field 'drawNumEdit'", EditText.class);
    target.drawNumSum = Utils.findRequiredViewAsType(source, R.id.draw_num_sum, "field 'drawNumSum'", TextView.class);
    target.drawNumType = Utils.findRequiredViewAsType(source, R.id.draw_num_type, "field 'drawNumType'", TextView.class);
    target.drawProceduresNum = Utils.findRequiredViewAsType(source, R.id.draw_procedures_num, "field 'drawProceduresNum'", TextView.class);
    // The submit view is found once and then cast, because the same view fills the drawFinishBt
    // field and receives the click listener.
    view = Utils.findRequiredView(source, R.id.draw_finish_bt, "field 'drawFinishBt' and method 'onViewClicked'");
    // castView checks that the view found is a TextView, as the field requires, and throws with
    // the quoted name if it is not.
    target.drawFinishBt = Utils.castView(view, R.id.draw_finish_bt, "field 'drawFinishBt'", TextView.class);
    drawFinishBtView = view;
    // Debouncing drops a click that comes in while an earlier one is still being handled, so a
    // quick double tap on submit sends setCash only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field lookups and listener setup can be interleaved in any order, because each one reads the
    // same source view independently.
    target.drawExNumber = Utils.findRequiredViewAsType(source, R.id.draw_ex_number, "field 'drawExNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.draw_type_rela, "method 'onViewClicked'");
    drawTypeRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is looked up only to take clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.draw_add_ecode, "method 'onViewClicked'");
    drawAddEcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_num_all, "method 'onViewClicked'");
    drawNumAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_procedures_sa, "method 'onViewClicked'");
    drawProceduresSaView = view;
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
    DrawActivity target = this.target;
    // A second unbind call lands here, because the line below sets target to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases the views to garbage collection, even if the activity
    // object is kept alive longer.
    target.backutil = null;
    target.despoitType = null;
    target.drawAddEdit = null;
    target.drawNumEdit = null;
    target.drawNumSum = null;
    target.drawNumType = null;
    target.drawProceduresNum = null;
    target.drawFinishBt = null;
    target.drawExNumber = null;

    // Listeners are removed before the references are dropped, so clicks on views that are still
    // alive no longer reach the activity.
    drawFinishBtView.setOnClickListener(null);
    drawFinishBtView = null;
    drawTypeRelaView.setOnClickListener(null);
    drawTypeRelaView = null;
    drawAddEcodeView.setOnClickListener(null);
    drawAddEcodeView = null;
    drawNumAllView.setOnClickListener(null);
    drawNumAllView = null;
    drawProceduresSaView.setOnClickListener(null);
    drawProceduresSaView = null;
  }
}
