/*
 * ButterKnife binding for LanguageActivity. The constructor finds each required view by id under
 * the given root, casts it into the activity's fields, and gives the three language rows a
 * debouncing listener that forwards the tapped view to onViewClicked; unbind undoes all of it
 * exactly once.
 */
package com.obrelia.pool.view.home.frag.user.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  /**
   * Row views are kept only so unbind can remove their listeners.
   */
  private View viewLanguageOne;

  private View viewLanguageTwo;

  private View viewLanguageThree;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    // Uses the window's decor view as root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    target.backutil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backutil'", BackUtil.class);
    target.languageZh = Utils.findRequiredViewAsType(source, R.id.language_zh, "field 'languageZh'", ImageView.class);
    target.languageZhhk = Utils.findRequiredViewAsType(source, R.id.language_zhhk, "field 'languageZhhk'", ImageView.class);
    target.languageEn = Utils.findRequiredViewAsType(source, R.id.language_en, "field 'languageEn'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.language_one, "method 'onViewClicked'");
    viewLanguageOne = view;
    // The debouncing listener ignores further clicks until the main thread has run its reset, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_two, "method 'onViewClicked'");
    viewLanguageTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_three, "method 'onViewClicked'");
    viewLanguageThree = view;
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
    LanguageActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners breaks the links between the views and the activity.
    target.backutil = null;
    target.languageZh = null;
    target.languageZhhk = null;
    target.languageEn = null;

    viewLanguageOne.setOnClickListener(null);
    viewLanguageOne = null;
    viewLanguageTwo.setOnClickListener(null);
    viewLanguageTwo = null;
    viewLanguageThree.setOnClickListener(null);
    viewLanguageThree = null;
  }
}
