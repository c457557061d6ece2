/*
 * Butter Knife binding that fills FriendProfileActivity.layout with the FriendProfileLayout found
 * by id, using the window's decor view as the root when no source is given. It attaches no
 * listeners, and unbind clears the field.
 */
package com.obrelia.pool.view.home.frag.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;

public class FriendProfileActivity_ViewBinding implements Unbinder {
  private FriendProfileActivity target;

  @UiThread
  public FriendProfileActivity_ViewBinding(FriendProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendProfileActivity_ViewBinding(FriendProfileActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.friend_profile, "field 'layout'", FriendProfileLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendProfileActivity target = this.target;
    // A second unbind throws because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
  }
}
