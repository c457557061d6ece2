/*
 * Wires a UserFragment to an inflated layout. The constructor looks up each required view by ID
 * and stores the typed ones in the fragment's fields. It gives every clickable view a debouncing
 * listener that forwards the click to the fragment's onViewClicked. Each clickable view is also
 * kept in a field of this class so unbind can detach its listener. unbind clears everything once,
 * and a second call throws.
 */
package com.obrelia.pool.view.home.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private UserFragment target;

  /**
   * This and the following view fields hold the 19 clickable views only so unbind can remove their
   * listeners. Four of them (versionDh, userPic, walletNumber, userEyes) are also stored in
   * fragment fields.
   */
  private View viewUserInfoRela;

  private View viewVersionDh;

  private View viewUserSettingRela;

  private View viewUserIdcardRela;

  private View viewUserExRela;

  private View viewUserTabOne;

  private View viewUserTabFour;

  private View viewUserBindexRela;

  private View viewUserShareRela;

  private View viewUserDetails;

  private View viewUserTabFive;

  private View viewUserTabThree;

  private View viewUserTabTwo;

  private View viewUserLevelRela;

  private View viewUserPic;

  private View viewWalletNumber;

  private View viewUserEyes;

  private View viewUserEcode;

  private View viewUserSuperRela;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", TextView.class);
    // The refresh layout is only stored in the fragment and gets no click listener.
    target.userSmart = Utils.findRequiredViewAsType(source, R.id.user_smart, "field 'userSmart'", SmartRefreshLayout.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    // `view` is reused for each clickable view in turn. Views bound only for clicks are looked up
    // without a cast.
    view = Utils.findRequiredView(source, R.id.user_info_rela, "method 'onViewClicked'");
    viewUserInfoRela = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances and
    // re-enables it with a post to the main thread. A second tap on any bound view before that
    // post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view, so onViewClicked must tell the nineteen views
        // apart by their IDs.
        target.onViewClicked(p0);
      }
    });
    // For a view that is both a field and a click target, one lookup serves both roles. castView
    // then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.version_dh, "field 'versionDh' and method 'onViewClicked'");
    target.versionDh = Utils.castView(view, R.id.version_dh, "field 'versionDh'", TextView.class);
    viewVersionDh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_setting_rela, "method 'onViewClicked'");
    viewUserSettingRela = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_idcard_rela, "method 'onViewClicked'");
    viewUserIdcardRela = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_ex_rela, "method 'onViewClicked'");
    viewUserExRela = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_tab_one, "method 'onViewClicked'");
    viewUserTabOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_tab_four, "method 'onViewClicked'");
    viewUserTabFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_bindex_rela, "method 'onViewClicked'");
    viewUserBindexRela = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_share_rela, "method 'onViewClicked'");
    viewUserShareRela = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_details, "method 'onViewClicked'");
    viewUserDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_tab_five, "method 'onViewClicked'");
    viewUserTabFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_tab_three, "method 'onViewClicked'");
    viewUserTabThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_tab_two, "method 'onViewClicked'");
    viewUserTabTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_level_rela, "method 'onViewClicked'");
    viewUserLevelRela = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_pic, "field 'userPic' and method 'onViewClicked'");
    // userPic must be an ImageView. It is both clickable and assigned to the fragment.
    target.userPic = Utils.castView(view, R.id.user_pic, "field 'userPic'", ImageView.class);
    viewUserPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_number, "field 'walletNumber' and method 'onViewClicked'");
    // walletNumber is a TextView that also takes clicks.
    target.walletNumber = Utils.castView(view, R.id.wallet_number, "field 'walletNumber'", TextView.class);
    viewWalletNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_eyes, "field 'userEyes' and method 'onViewClicked'");
    target.userEyes = Utils.castView(view, R.id.user_eyes, "field 'userEyes'", ImageView.class);
    viewUserEyes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_ecode, "method 'onViewClicked'");
    viewUserEcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_super_rela, "method 'onViewClicked'");
    viewUserSuperRela = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once per binding, since the first call clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // The target is read before it is cleared, so a repeat call sees null and throws instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer holds views from the old layout.
    target.userName = null;
    target.userLevel = null;
    target.userPic = null;
    target.walletNumber = null;
    target.userSmart = null;
    target.versionName = null;
    target.versionDh = null;
    target.userEyes = null;

    // Each listener captures the fragment. The listeners are removed before the view fields are
    // nulled, so a view that outlives the binding no longer calls into it.
    viewUserInfoRela.setOnClickListener(null);
    viewUserInfoRela = null;
    viewVersionDh.setOnClickListener(null);
    viewVersionDh = null;
    viewUserSettingRela.setOnClickListener(null);
    viewUserSettingRela = null;
    viewUserIdcardRela.setOnClickListener(null);
    viewUserIdcardRela = null;
    viewUserExRela.setOnClickListener(null);
    viewUserExRela = null;
    viewUserTabOne.setOnClickListener(null);
    viewUserTabOne = null;
    viewUserTabFour.setOnClickListener(null);
    viewUserTabFour = null;
    viewUserBindexRela.setOnClickListener(null);
    viewUserBindexRela = null;
    viewUserShareRela.setOnClickListener(null);
    viewUserShareRela = null;
    viewUserDetails.setOnClickListener(null);
    viewUserDetails = null;
    viewUserTabFive.setOnClickListener(null);
    viewUserTabFive = null;
    viewUserTabThree.setOnClickListener(null);
    viewUserTabThree = null;
    viewUserTabTwo.setOnClickListener(null);
    viewUserTabTwo = null;
    viewUserLevelRela.setOnClickListener(null);
    viewUserLevelRela = null;
    viewUserPic.setOnClickListener(null);
    viewUserPic = null;
    viewWalletNumber.setOnClickListener(null);
    viewWalletNumber = null;
    viewUserEyes.setOnClickListener(null);
    viewUserEyes = null;
    viewUserEcode.setOnClickListener(null);
    viewUserEcode = null;
    viewUserSuperRela.setOnClickListener(null);
    viewUserSuperRela = null;
  }
}
