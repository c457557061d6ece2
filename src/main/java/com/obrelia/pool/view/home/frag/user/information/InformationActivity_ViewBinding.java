/*
 * Links an InformationActivity to its layout. The constructor finds fourteen views and stores them
 * in the activity's fields, then finds eight clickable rows and gives each a debouncing listener
 * that forwards to onViewClicked. Every lookup throws if its id is absent, so the layout must
 * contain all of them. unbind reverses this exactly once by clearing the fields, detaching the
 * listeners and dropping its references; a second call throws.
 */
package com.obrelia.pool.view.home.frag.user.information;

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

public class InformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind sees null and throws.
   */
  private InformationActivity target;

  /**
   * The eight row fields keep the clickable views so that unbind can detach the same listeners it
   * attached.
   */
  private View informationBackView;

  private View informationPicView;

  private View informationNicknameView;

  private View informationGenderView;

  private View informationLevelView;

  private View informationPhoneView;

  private View informationEmailView;

  private View informationBindView;

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks both that the view exists and that it has the given class; a
    // view of another type throws with a message naming the field.
    target.backUtil = Utils.findRequiredViewAsType(source, R.id.back, "field 'backUtil'", BackUtil.class);
    target.informationPicImg = Utils.findRequiredViewAsType(source, R.id.information_pic_img, "field 'informationPicImg'", ImageView.class);
    target.informationNicknameName = Utils.findRequiredViewAsType(source, R.id.information_nickname_name, "field 'informationNicknameName'", TextView.class);
    target.informationGenderT = Utils.findRequiredViewAsType(source, R.id.information_gender_t, "field 'informationGenderT'", TextView.class);
    target.informationLevelT = Utils.findRequiredViewAsType(source, R.id.information_level_t, "field 'informationLevelT'", TextView.class);
    target.informationPhoneT = Utils.findRequiredViewAsType(source, R.id.information_phone_t, "field 'informationPhoneT'", TextView.class);
    target.informationEmailT = Utils.findRequiredViewAsType(source, R.id.information_email_t, "field 'informationEmailT'", TextView.class);
    target.informationBindT = Utils.findRequiredViewAsType(source, R.id.information_bind_t, "field 'informationBindT'", TextView.class);
    target.informationPhoneA = Utils.findRequiredViewAsType(source, R.id.information_phone_a, "field 'informationPhoneA'", TextView.class);
    target.informationEmailA = Utils.findRequiredViewAsType(source, R.id.information_email_a, "field 'informationEmailA'", TextView.class);
    target.informationBindA = Utils.findRequiredViewAsType(source, R.id.information_bind_a, "field 'informationBindA'", TextView.class);
    target.informationId = Utils.findRequiredViewAsType(source, R.id.information_id, "field 'informationId'", TextView.class);
    // These ids are spelled "infomation" and must match the layout's resource names exactly.
    target.next5 = Utils.findRequiredViewAsType(source, R.id.infomation_next5, "field 'next5'", ImageView.class);
    target.next6 = Utils.findRequiredViewAsType(source, R.id.infomation_next6, "field 'next6'", ImageView.class);
    // The rows bind only a method, not a field, so the activity keeps no reference to them.
    view = Utils.findRequiredView(source, R.id.information_back, "method 'onViewClicked'");
    informationBackView = view;
    // All eight rows share one handler; onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_pic, "method 'onViewClicked'");
    informationPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_nickname, "method 'onViewClicked'");
    informationNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_gender, "method 'onViewClicked'");
    informationGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_level, "method 'onViewClicked'");
    informationLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_phone, "method 'onViewClicked'");
    informationPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_email, "method 'onViewClicked'");
    informationEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_bind, "method 'onViewClicked'");
    informationBindView = view;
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
    InformationActivity target = this.target;
    // Stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields first, so the activity no longer holds any views after this call.
    target.backUtil = null;
    target.informationPicImg = null;
    target.informationNicknameName = null;
    target.informationGenderT = null;
    target.informationLevelT = null;
    target.informationPhoneT = null;
    target.informationEmailT = null;
    target.informationBindT = null;
    target.informationPhoneA = null;
    target.informationEmailA = null;
    target.informationBindA = null;
    target.informationId = null;
    target.next5 = null;
    target.next6 = null;

    // Removes each listener before dropping its view reference, so no view keeps a listener that
    // reaches the activity.
    informationBackView.setOnClickListener(null);
    informationBackView = null;
    informationPicView.setOnClickListener(null);
    informationPicView = null;
    informationNicknameView.setOnClickListener(null);
    informationNicknameView = null;
    informationGenderView.setOnClickListener(null);
    informationGenderView = null;
    informationLevelView.setOnClickListener(null);
    informationLevelView = null;
    informationPhoneView.setOnClickListener(null);
    informationPhoneView = null;
    informationEmailView.setOnClickListener(null);
    informationEmailView = null;
    informationBindView.setOnClickListener(null);
    informationBindView = null;
  }
}
