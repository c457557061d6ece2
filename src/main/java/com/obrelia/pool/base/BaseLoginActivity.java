/*
 * Base for screens shown before sign-in, with the same lifecycle order as BaseActivity: apply the
 * saved language, set the layout, bind views, prepare ImmersionBar, attach the presenter, then
 * call initData. Unlike BaseActivity it registers no IM event listener, so forced-offline notices
 * are not handled while one of these screens is open, and it has no logout helper. It shares the
 * slide transitions, the status and navigation bar styles, the keyboard hiding on touch and the
 * language switch.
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

import java.util.Locale;

public abstract class BaseLoginActivity<M extends IBaseModel, P extends BasePresenter> extends AppCompatActivity  implements IBaseView {
    private Unbinder unbinder;
    public M model;
    /**
     * Stays null when initPresenter returns null, and the lifecycle methods check for that before
     * using it.
     */
    public P presenter;
    public ImmersionBar immersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the layout is set so inflated text uses the saved locale.
        selectLanguage(SPUtils.getInstance("language").getString("language"));
        setContentView(bindLayout());
        unbinder = ButterKnife.bind(this);
        immersionBar=ImmersionBar.with(this);
        presenter = (P) initPresenter();
        if (presenter != null) {
            model = (M) presenter.getModel();
            if (model != null) {
                // Attach needs both a presenter and a model, otherwise the presenter's view stays
                // unset.
                presenter.attach(this);
            }
        }
        // Last step, so subclasses see bound views and an attached presenter.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Drops the presenter's view and model so pending callbacks cannot reach this
            // destroyed screen.
            presenter.dettach();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (immersionBar != null) {
            ImmersionBar.destroy(this, null);
        }
    }


    protected abstract int bindLayout();

    protected abstract void initData();

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the startActivity animation, so the closing screen slides out to
        // the right.
        overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
    }

    public void startActivity(Class<? extends Activity> cls) {
        Intent newIntent=new Intent();
        newIntent.setClass(this,cls);
        startActivity(newIntent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    }
    /**
     * A null bundle starts the target with no extras.
     */
    public void startActivity(Class<? extends Activity> cls, Bundle bundle){
        Intent newIntent=new Intent();
        newIntent.setClass(this,cls);
        if(bundle != null){
            newIntent.putExtras(bundle);
        }
        startActivity(newIntent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    }





    /**
     * Styles the instance made in onCreate, so it must be called from onCreate or later.
     */
    public void setBar(){
        immersionBar
                .navigationBarColor(R.color.mywhite)
                .navigationBarDarkIcon(true)
                .autoDarkModeEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    public void setWhiteBar(){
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
        // Always forwards the event, so the keyboard hides without consuming the touch.
        return super.onTouchEvent(event);
    }

    /**
     * Updates the shared Resources locale and saves the choice. "en" maps to English, "zh" to
     * Simplified Chinese, and anything else to the device default. language must not be null,
     * because a switch on a null String throws.
     */
    protected void selectLanguage(String language){

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        switch (language){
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
        resources.updateConfiguration(configuration,dm);
        SPUtils.getInstance("language").put("language",language);
    }
}
