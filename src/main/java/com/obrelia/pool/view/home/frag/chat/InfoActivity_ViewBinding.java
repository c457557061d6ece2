/*
 * Butter Knife binding for InfoActivity. It finds the header and profile views under a root view
 * and stores them in the activity. Button clicks go through a debouncing listener to the
 * no-argument onViewClicked. unbind nulls every field and detaches that listener.
 */
package com.obrelia.pool.view.home.frag.chat;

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

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  private View chatInfoBtnView;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // The decor view is the root, so this needs the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    target.backutil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backutil'", BackUtil.class);
    target.chatInfoPortrait = Utils.findRequiredViewAsType(source, R.id.chat_info_portrait, "field 'chatInfoPortrait'", ImageView.class);
    target.chatInfoNickname = Utils.findRequiredViewAsType(source, R.id.chat_info_nickname, "field 'chatInfoNickname'", TextView.class);
    target.chatInfoAddress = Utils.findRequiredViewAsType(source, R.id.chat_info_address, "field 'chatInfoAddress'", TextView.class);
    target.chatInfoLevel = Utils.findRequiredViewAsType(source, R.id.chat_info_level, "field 'chatInfoLevel'", TextView.class);
    // The button is looked up once and used both as a field and as the click source. A missing or
    // wrongly typed view throws, with the quoted names in the message.
    view = Utils.findRequiredView(source, R.id.chat_info_btn, "field 'chatInfoBtn' and method 'onViewClicked'");
    target.chatInfoBtn = Utils.castView(view, R.id.chat_info_btn, "field 'chatInfoBtn'", TextView.class);
    chatInfoBtnView = view;
    // Clicks arriving before the main thread re-enables clicking are dropped, so a double tap does
    // not open two popups or two chats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    // Throws on a second call, since the target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backutil = null;
    target.chatInfoPortrait = null;
    target.chatInfoNickname = null;
    target.chatInfoAddress = null;
    target.chatInfoLevel = null;
    target.chatInfoBtn = null;

    chatInfoBtnView.setOnClickListener(null);
    chatInfoBtnView = null;
  }
}
