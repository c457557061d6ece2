/*
 * Language picker screen. On start it makes the marker image of the current locale's language
 * visible; a tap on a row passes that language code to selectLanguage and then restarts
 * MainActivity in a fresh task so the app is rebuilt with it. View lookups and click wiring come
 * from the matching ButterKnife binding class.
 */
package com.obrelia.pool.view.home.frag.user.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.utils.BackUtil;
import com.obrelia.pool.view.home.MainActivity;

import java.util.Locale;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.backutil)
    BackUtil backutil;
    @BindView(R.id.language_zh)
    ImageView languageZh;
    @BindView(R.id.language_zhhk)
    ImageView languageZhhk;
    @BindView(R.id.language_en)
    ImageView languageEn;

    @Override
    protected void initData() {
        backutil.titleText.setText(R.string.setting_language);
        backutil.setActivity(this);
        setWhiteBar();

        // The locale's language code, e.g. "en" for any English locale or "zh" for Chinese; a code
        // matching no case leaves every marker as the layout defines it.
        String language = getResources().getConfiguration().locale.getLanguage();
        switch (language){
            case "en":
                languageEn.setVisibility(View.VISIBLE);
                break;
            case "ch":
                languageZh.setVisibility(View.VISIBLE);
                break;
            case "zh":
                languageZh.setVisibility(View.VISIBLE);
                break;
        }
    }



    @OnClick({R.id.language_one,R.id.language_two,R.id.language_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.language_one:
                // Locale.CHINESE gives "zh" and Locale.ENGLISH gives "en", the same codes the
                // switch in initData tests.
                selectLanguage(Locale.CHINESE.getLanguage());
                checkLanguage();
                break;


            case R.id.language_three:
                selectLanguage(Locale.ENGLISH.getLanguage());
                checkLanguage();
                break;


        }
    }

    /**
     * then clear all activity
     */
    private void checkLanguage() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task removes every screen still built with the old language, and finish
        // closes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    @Override
    protected int bindLayout() {
        return R.layout.activity_language;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

}
