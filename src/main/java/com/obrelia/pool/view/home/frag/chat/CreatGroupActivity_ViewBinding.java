/*
 * Butter Knife binding for CreatGroupActivity. The constructor looks up each view by id under a
 * root view, stores it in the activity's fields and attaches click listeners that call
 * onViewClicked; unbind undoes all of it. The binding keeps its own references to the clicked
 * views so that unbind can detach their listeners. This includes the create button, which has no
 * field on the activity.
 */
package com.obrelia.pool.view.home.frag.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;

public class CreatGroupActivity_ViewBinding implements Unbinder {
  private CreatGroupActivity target;

  private View chatCreatGroupTypeView;

  private View chatCreatGroupBtView;

  @UiThread
  public CreatGroupActivity_ViewBinding(CreatGroupActivity target) {
    // Uses the window's decor view as the root, so this only works once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatGroupActivity_ViewBinding(final CreatGroupActivity target, View source) {
    this.target = target;

    View view;
    target.backutil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backutil'", BackUtil.class);
    target.chatCreatGroupEdit = Utils.findRequiredViewAsType(source, R.id.chat_creat_group_edit, "field 'chatCreatGroupEdit'", EditText.class);
    target.chatCreatGroupTypeText = Utils.findRequiredViewAsType(source, R.id.chat_creat_group_type_text, "field 'chatCreatGroupTypeText'", TextView.class);
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field or method in that message.
    view = Utils.findRequiredView(source, R.id.chat_creat_group_type, "field 'chatCreatGroupType' and method 'onViewClicked'");
    target.chatCreatGroupType = Utils.castView(view, R.id.chat_creat_group_type, "field 'chatCreatGroupType'", RelativeLayout.class);
    chatCreatGroupTypeView = view;
    // Clicks that arrive before the main thread re-enables clicking after a previous click are
    // dropped, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_creat_group_bt, "method 'onViewClicked'");
    chatCreatGroupBtView = view;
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
    CreatGroupActivity target = this.target;
    // The target is cleared first, so a second unbind call fails instead of nulling the activity's
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backutil = null;
    target.chatCreatGroupEdit = null;
    target.chatCreatGroupTypeText = null;
    target.chatCreatGroupType = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener objects.
    chatCreatGroupTypeView.setOnClickListener(null);
    chatCreatGroupTypeView = null;
    chatCreatGroupBtView.setOnClickListener(null);
    chatCreatGroupBtView = null;
  }
}
