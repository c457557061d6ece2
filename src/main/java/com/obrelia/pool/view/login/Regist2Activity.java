/*
 * Registers an account by email: after both fields are checked, a captcha runs, and its success
 * callback sends the email, invitation code and captcha token to the registration presenter. The
 * button click checks the fields and calls captcha.validate(). The listener built in initData then
 * fills the request map and the Bundle, shows a loading popup and calls presenter.regSms. The
 * reply comes back through getMessage, which closes the popup, shows the server message and opens
 * VerifyActivity with that Bundle only when the code is "200". A text link switches to the phone
 * form.
 */
package com.obrelia.pool.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseLoginActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.MessageCode;
import com.obrelia.pool.mvp.reg.RegContract;
import com.obrelia.pool.mvp.reg.RegModelImpl;
import com.obrelia.pool.mvp.reg.RegPresenterImpl;
import com.obrelia.pool.utils.CaptchaUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

import java.util.HashMap;

/**
 * Acts as the RegContract view, so the presenter made in initPresenter delivers its raw JSON reply
 * to getMessage.
 */
public class Regist2Activity extends BaseLoginActivity<RegModelImpl, RegPresenterImpl> implements RegContract.RegView {


    @BindView(R.id.regist_back)
    LinearLayout registBack;
    @BindView(R.id.regist_email)
    EditText registEmail;
    @BindView(R.id.regist_email_invitation)
    EditText registEmailInvitation;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    /**
     * Loading popup that stays up while a code request runs. It is created in onValidate and
     * closed in getMessage or onDestroy.
     */
    private BasePopupView show;
    /**
     * Rebuilt on every onResume from captchaListener, so it always uses the listener that initData
     * set.
     */
    private Captcha captcha;
    /**
     * Request parameters, replaced by a new map on each successful captcha.
     */
    private HashMap<String, String> hashMap;
    private CaptchaListener captchaListener;
    private CaptchaConfiguration configuration;
    /**
     * Extras for VerifyActivity. A new Bundle is made on each successful captcha and read later in
     * getMessage.
     */
    private Bundle bundle;

    @Override
    protected void onResume() {
        super.onResume();
        // Builds a new captcha each time the screen resumes, passing the current listener field.
        captcha = CaptchaUtils.init(this, captchaListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading popup that is still showing, so it does not outlive the activity.
        if (show != null) {
            show.dismiss();
            show = null;
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_email;
    }

    @Override
    protected void initData() {
        setBar();
        //设置验证码监听事件
        captchaListener = new CaptchaListener() {
            @Override
            public void onValidate(String result, String validate, String message) {
                LogUtils.e(result + "===" + validate + "===" + message);
                bundle = new Bundle();
                hashMap = new HashMap<>();
                // Reads the language from the "language" SharedPreferences file.
                hashMap.put("lang", SPUtils.getInstance("language").getString("language"));
                hashMap.put("inviteCode", registEmailInvitation.getText().toString().trim());
                // accountType "2" marks the email form, so the phone-only keys areaCode and phone
                // are sent empty.
                hashMap.put("areaCode", "");
                hashMap.put("email", registEmail.getText().toString().trim());
                hashMap.put("phone", "");
                hashMap.put("accountType", "2");
                hashMap.put("validate",validate);
                // Touching outside cannot close the popup. Only getMessage or onDestroy dismiss
                // it.
                show = new XPopup.Builder(Regist2Activity.this)
                        .dismissOnTouchOutside(false)
                        .asLoading(getResources().getString(R.string.loading))
                        .show();
                presenter.regSms(hashMap);

                // Mirrors the request values for the verification screen. "what" is 2 here and 1
                // in the phone form.
                bundle.putInt("what", 2);
                bundle.putString("registerPhone", "");
                bundle.putString("inviteCode", registEmailInvitation.getText().toString().trim());
                bundle.putString("registerArea", "");
                bundle.putString("registerEmail", registEmail.getText().toString().trim());
                bundle.putString("accountType", "2");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int errorCode, String message) {
                //当发生error错误时返回errorCode和对应的描述信息
                Log.e("Captcha", "验证出错，错误码:" + errorCode + " 错误信息:" + message);

            }

            @Override
            public void onClose() {
            }

            @Override
            public void onReady() {

            }

        };

        // The back row just closes this screen.
        registBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Colours the underline view1 with the selected colour while the email field has focus,
        // and restores it when focus leaves.
        registEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view1.setBackgroundColor(ColorUtils.getColor(R.color.selblue));
                } else {
                    view1.setBackgroundColor(ColorUtils.getColor(R.color.view_color));
                }
            }
        });
        registEmailInvitation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view2.setBackgroundColor(ColorUtils.getColor(R.color.selblue));
                } else {
                    view2.setBackgroundColor(ColorUtils.getColor(R.color.view_color));
                }
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return new RegPresenterImpl();
    }

    /**
     * Both fields must hold more than whitespace, as they are sent trimmed, before the captcha is
     * shown.
     * Only a passed captcha leads to the request.
     */
    @OnClick({R.id.regist_email_bt, R.id.regist_email_txt3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.regist_email_bt:
                if (registEmail.getText().toString().trim().isEmpty()) {
                    ToastUtils.showLong(R.string.bind_assets_fail);
                    return;
                }
                if (registEmailInvitation.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort(R.string.register_sms);
                    return;
                }
                captcha.validate();
                break;
            case R.id.regist_email_txt3:
                // Opens the phone form without finishing this one, so Back returns here.
                startActivity(new Intent(this, RegistActivity.class));
                overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
                break;
        }
    }

    @Override
    public void getMessage(String json) {
        // Parses the reply into MessageCode and compares its code as the string "200". Both
        // branches close the popup and show the message, but only success opens VerifyActivity
        // with the Bundle built in onValidate.
        MessageCode messageCode = GsonUtils.fromJson(json, MessageCode.class);
        if (messageCode.getCode().equals("200")) {
            show.dismiss();
            ToastUtils.showLong(messageCode.getMsg());
            startActivity(VerifyActivity.class, bundle);
        } else {
            show.dismiss();
            ToastUtils.showLong(messageCode.getMsg());
        }
    }

}
