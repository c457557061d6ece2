/*
 * Connects ChatFragment's annotated view fields and its onViewClicked handler to an inflated view
 * tree, and later undoes that. The constructor looks up each id in source and throws, quoting the
 * field description, if a view is missing or has the wrong type. It attaches one listener each to
 * the two tab buttons and the menu icon. unbind nulls every field, detaches those listeners, and
 * throws if the bindings were already cleared.
 */
package com.obrelia.pool.view.home.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View radioButton1ClickView;

  private View radioButton2ClickView;

  private View menuClickView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.backView = Utils.findRequiredView(source, R.id.back_view, "field 'backView'");
    target.pager = Utils.findRequiredViewAsType(source, R.id.im_pager, "field 'pager'", ViewPager.class);
    target.socialRg = Utils.findRequiredViewAsType(source, R.id.social_rg, "field 'socialRg'", RadioGroup.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.social_rb1, "field 'radioButton1' and method 'onViewClicked'");
    target.radioButton1 = Utils.castView(view, R.id.social_rb1, "field 'radioButton1'", RadioButton.class);
    radioButton1ClickView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_rb2, "field 'radioButton2' and method 'onViewClicked'");
    target.radioButton2 = Utils.castView(view, R.id.social_rb2, "field 'radioButton2'", RadioButton.class);
    radioButton2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_menu, "field 'menu' and method 'onViewClicked'");
    target.menu = Utils.castView(view, R.id.social_menu, "field 'menu'", ImageView.class);
    menuClickView = view;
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
    ChatFragment target = this.target;
    // A null target means unbind already ran; clearing it first makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.pager = null;
    target.socialRg = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.menu = null;

    // Removing the listeners drops the references to the fragment that the anonymous listener
    // classes hold.
    radioButton1ClickView.setOnClickListener(null);
    radioButton1ClickView = null;
    radioButton2ClickView.setOnClickListener(null);
    radioButton2ClickView = null;
    menuClickView.setOnClickListener(null);
    menuClickView = null;
  }
}
