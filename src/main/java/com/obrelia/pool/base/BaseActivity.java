/*
 * Base for the app's signed-in screens in a model-view-presenter setup. onCreate runs in a fixed
 * order: apply the saved language, set the layout, bind views with ButterKnife, prepare
 * ImmersionBar, register the shared IM listener, build and attach the presenter, then call
 * initData. Because of this order, initData can rely on bound views and an attached presenter.
 * onDestroy detaches the presenter, unbinds views and releases bar state. The class also supplies
 * slide transitions for opening and closing screens, hides the keyboard on touch, and offers a
 * static logout that resets the login flags and restarts at the login screen.
 */
package com.obrelia.pool.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.obrelia.pool.R;
import com.obrelia.pool.view.login.LoginActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Locale;

public abstract class BaseActivity<M extends IBaseModel, P extends BasePresenter> extends AppCompatActivity implements IBaseView {
    private Unbinder unbinder;
    /**
     * Set only from presenter.getModel() in onCreate, and stays null when initPresenter returns
     * null.
     */
    public M model;
    public P presenter;
    /**
     * Created in onCreate and configured later by setBar, so setBar must not be called before
     * onCreate.
     */
    public ImmersionBar immersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the layout inflates with resources for the chosen
        // locale.
        selectLanguage(SPUtils.getInstance("language").getString("language"));
        setContentView(bindLayout());
        unbinder = ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        // Registers the one static listener each time a screen is created, so a forced offline
        // reaches the app whichever screen is open.
        TUIKit.addIMEventListener(mIMEventListener);
        presenter = (P) initPresenter();
        // The presenter is attached only when both it and its model exist, otherwise its view
        // stays null.
        if (presenter != null) {
            model = (M) presenter.getModel();
            if (model != null) {
                presenter.attach(this);
            }
        }
        // Called last so subclasses see bound views and, where one exists, an attached presenter.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Clears the presenter's view and model so a late callback no longer reaches this
            // destroyed screen.
            presenter.dettach();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (immersionBar != null) {
            // Releases the bar state that ImmersionBar keeps for this activity.
            ImmersionBar.destroy(this, null);
        }
    }


    protected abstract int bindLayout();

    protected abstract void initData();

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() and plays the reverse of the startActivity animations, so a
        // closing screen slides out to the right.
        overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
    }

    public void startActivity(Class<? extends Activity> cls) {
        Intent newIntent = new Intent();
        newIntent.setClass(this, cls);
        startActivity(newIntent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    }

    /**
     * A null bundle starts the screen with no extras, same as the one-argument form.
     */
    public void startActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent newIntent = new Intent();
        newIntent.setClass(this, cls);
        if (bundle != null) {
            newIntent.putExtras(bundle);
        }
        startActivity(newIntent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    }

    public void setBar() {
        immersionBar
                .navigationBarColor(R.color.mywhite)
                .navigationBarDarkIcon(true)
                .autoDarkModeEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    /**
     * Builds a fresh ImmersionBar instead of reusing the field, and fitsSystemWindows keeps the
     * content below the status bar.
     */
    public void setWhiteBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.mywhite)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.mywhite)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //把操作放在用户点击的时候，且当前页面有焦点时收起键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //收起键盘
        }
        // Always passes the event on, so hiding the keyboard never consumes the touch.
        // BaseFragment also forwards its root-view touches here.
        return super.onTouchEvent(event);
    }


    /**
     * Static, so one listener serves every screen. On forced offline it only shows a message and
     * turns off auto login, and it does not navigate anywhere.
     */
    private static IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
            SPUtils.getInstance("chatInfo").put("auto_login", false);
        }
    };


    /**
     * Stores the auto-login choice, clears the login flag and opens the login screen with a
     * "logout" extra. Because NEW_TASK is set, ctx can be any Context, not only an Activity.
     */
    public static void logout(Context ctx, boolean autoLogin) {
        SPUtils.getInstance("chatInfo").put("auto_login", autoLogin);
        SPUtils.getInstance("loginstate").put("login", false);
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra("logout", true);
        // 关闭所有之前的 activity, 开启一个新的 task 栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Changes the locale in the shared Resources configuration and then saves the choice, so the
     * next screen's onCreate reads it back. For example, "en" selects English and "zh" selects
     * Simplified Chinese. Any other value selects the device default but is still saved exactly as
     * given.
     */
    protected void selectLanguage(String language) {

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // language must not be null, because a switch on a null String throws.
        switch (language) {
            case "en":
                configuration.locale = Locale.ENGLISH;
                break;
            case "zh":
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            default:
                //默认为系统的语言；
                configuration.locale = Locale.getDefault();
                break;
        }
        resources.updateConfiguration(configuration, dm);
        SPUtils.getInstance("language").put("language", language);
    }

}
