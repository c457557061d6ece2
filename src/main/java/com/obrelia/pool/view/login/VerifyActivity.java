/*
 * Finishes sign-up with a one-time code. It reads the phone, email, area code, invite code and
 * account type from the launching Intent, shows the phone or the email, and runs a resend
 * countdown through a Handler. Tapping the timer starts a captcha; once it validates, the captcha
 * token and account fields go to the presenter's verifySms. Tapping finish checks the code and
 * password, then sends a registration map to verifyRegister. When verifyRegister's callback gets a
 * "200" reply, it opens LoginActivity with the shown account and the password, while verifyMessage
 * restarts the countdown on "200".
 */
package com.obrelia.pool.view.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.obrelia.pool.mvp.verify.VerifyPhoneContract;
import com.obrelia.pool.mvp.verify.VerifyPhoneModelImpl;
import com.obrelia.pool.mvp.verify.VerifyPhonePresenterImpl;
import com.obrelia.pool.utils.CaptchaUtils;
import com.obrelia.pool.utils.LocationUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;

/**
 * 验证页面
 */
public class VerifyActivity extends BaseLoginActivity<VerifyPhoneModelImpl, VerifyPhonePresenterImpl> implements VerifyPhoneContract.VerifyPhoneView {
    @BindView(R.id.verify_phone)
    TextView verifyPhone;
    @BindView(R.id.verify_number)
    EditText verifyNumber;
    @BindView(R.id.verify_time)
    TextView verifyTime;
    @BindView(R.id.verify_new_pwd)
    EditText verifyNewPwd;
    @BindView(R.id.verify_eye)
    ImageView verifyEye;
    @BindView(R.id.verify_finish)
    TextView verifyFinish;
    @BindView(R.id.verify_back)
    LinearLayout verifyBack;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    /**
     * Seconds left before a new code can be requested; the Handler decrements it and puts it back
     * to 60 once it reaches zero.
     */
    private int time = 60;
    /**
     * Replaced on every onResume; onViewClicked calls validate on whichever instance is current.
     */
    private Captcha captcha;
    private RxPermissions rxPermissions;
    //经度
    private double longitude;
    //纬度
    private double latitude;
    //请求参数
    private HashMap<String, String> hashMap;
    /**
     * True while the password field is masked; each eye tap flips it together with the
     * transformation method and the icon.
     */
    private boolean isChecked = true;
    /**
     * Built in initData and dismissed by both reply callbacks; onDestroy dismisses it and sets it
     * to null.
     */
    private LoadingPopupView popupView;
    //注册所需要的电话号码
    private String registerPhone;
    //注册所需要的分享码
    private String inviteCode;
    //注册类型
    private String accountType;
    //注册国家编号
    private String registerArea;
    //注册需要的邮箱
    private String registerEmail;
    //指定手机还是邮箱
    private int what;

    @Override
    protected int bindLayout() {
        return R.layout.activity_reset_verify;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new captcha and listener are created each time the screen resumes, so the listener
        // always reads the current account fields.
        captcha = CaptchaUtils.init(this, new CaptchaListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onValidate(String result, String validate, String message) {
                LogUtils.e(result + "===" + validate + "===" + message);
                // Builds a new map rather than reusing one from a finish tap, so no smsCode or
                // password goes along with the captcha validate token.
                hashMap = new HashMap<>();
                String language = SPUtils.getInstance("language").getString("language");
                hashMap.put("lang", language);
                hashMap.put("phone", registerPhone);
                hashMap.put("accountType", getCodeType(accountType));
                hashMap.put("inviteCode", inviteCode);
                hashMap.put("areaCode", registerArea);
                hashMap.put("email", registerEmail);
                hashMap.put("validate", validate);
                // The loading popup stays up until verifyMessage or verifyRegister dismisses it,
                // since it cannot be dismissed by touching outside.
                popupView.show();
                presenter.verifySms(hashMap);
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e("Captcha", "验证出错，错误码:" + errorCode + " 错误信息:" + message);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onClose() {

            }
        });
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending what=0 messages stops the countdown from writing to verifyTime after
        // the screen is destroyed.
        if (handler != null) {
            handler.removeMessages(0);
        }
        if (popupView != null) {
            popupView.dismiss();
            popupView = null;
        }
        LocationUtils.unregister();
    }

    @Override
    protected void initData() {
        setBar();
        Intent intent = getIntent();
        rxPermissions = new RxPermissions(this);
        // dismissOnTouchOutside(false) keeps the loading popup up until code dismisses it.
        popupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asLoading(getResources().getString(R.string.loading));
        registerPhone = intent.getStringExtra("registerPhone");
        inviteCode = intent.getStringExtra("inviteCode");
        accountType = intent.getStringExtra("accountType");
        registerArea = intent.getStringExtra("registerArea");
        registerEmail = intent.getStringExtra("registerEmail");
        // Defaults to 1 when the extra is absent; 1 shows registerPhone, 2 shows registerEmail,
        // and any other value leaves verifyPhone's text unchanged.
        what = intent.getIntExtra("what", 1);
        if (what == 1) {
            verifyPhone.setText(registerPhone);
        } else if (what == 2) {
            verifyPhone.setText(registerEmail);
        }
        //倒数
        handler.sendEmptyMessageDelayed(0, 0);
        verifyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each input tints its own underline, view1 for the code and view2 for the password: blue
        // while focused, the plain line colour otherwise.
        verifyNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view1.setBackgroundColor(ColorUtils.getColor(R.color.selblue));
                } else {
                    view1.setBackgroundColor(ColorUtils.getColor(R.color.view_color));
                }
            }
        });
        verifyNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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

    @OnClick({R.id.verify_time, R.id.verify_eye, R.id.verify_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verify_time:
                // While the countdown runs, the Handler makes verifyTime unclickable; the code
                // request itself is sent from onValidate once the captcha passes.
                captcha.validate();
                break;
            case R.id.verify_eye:
                if (isChecked) {
                    isChecked = false;
                    verifyNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // The cursor is put back at the end of the text after the transformation
                    // method changes.
                    verifyNewPwd.setSelection(verifyNewPwd.getText().length());
                    verifyEye.setImageResource(R.mipmap.pwd_eyes_y);
                } else {
                    isChecked = true;
                    verifyNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    verifyNewPwd.setSelection(verifyNewPwd.getText().length());
                    verifyEye.setImageResource(R.mipmap.pwd_eyes_n);
                }
                break;
            case R.id.verify_finish:
                // Checks run in order: empty code, empty password, then a trimmed password shorter
                // than 6. For example, "  abc  " is not empty but trims to 3 characters and is
                // rejected.
                if (verifyNumber.getText().toString().isEmpty()) {
                    ToastUtils.showLong(R.string.verify_failed);
                    return;
                } else if (verifyNewPwd.getText().toString().isEmpty()) {
                    ToastUtils.showLong(R.string.verify_failed2);
                    return;
                } else if (verifyNewPwd.getText().toString().trim().length() < 6) {
                    ToastUtils.showShort("密码小于6位");
                    return;
                } else {
                    // The password is sent trimmed, the smsCode is sent as typed, and channel is
                    // always "Android".
                    hashMap = new HashMap<>();
                    String language = SPUtils.getInstance("language").getString("language");
                    hashMap.put("lang", language);
                    hashMap.put("phone", registerPhone);
                    hashMap.put("accountType", getCodeType(accountType));
                    hashMap.put("smsCode", verifyNumber.getText().toString());
                    hashMap.put("inviteCode", inviteCode);
                    hashMap.put("password", verifyNewPwd.getText().toString().trim());
                    hashMap.put("channel", "Android");
                    hashMap.put("areaCode", registerArea);
                    hashMap.put("email", registerEmail);
                    presenter.verifyRegister(hashMap);
                }
                break;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return new VerifyPhonePresenterImpl();
    }

    /**
     * 返回对应的账号类型
     *
     * @param type
     * @return
     */
    private String getCodeType(String type) {
        // Every input comes back unchanged: "1" maps to "1" and any other value passes through as
        // is. A null type throws at equals.
        String codeType = type;
        if (type.equals("1")) {
            codeType = "1";
        }
        return codeType;
    }

    @Override
    public void verifyRegister(String bean) {
        // The reply is parsed as a MessageCode, and only code "200" counts as success. The popup
        // is dismissed and the server message shown on both branches.
        MessageCode messageCode = GsonUtils.fromJson(bean, MessageCode.class);
        if (messageCode.getCode().equals("200")) {
            popupView.dismiss();
            ToastUtils.showLong(messageCode.getMsg());
            Bundle bundle = new Bundle();
            // Whichever of phone or email was shown becomes the user name passed to LoginActivity,
            // together with the trimmed password.
            bundle.putString("user", verifyPhone.getText().toString().trim());
            bundle.putString("pwd", verifyNewPwd.getText().toString().trim());
            startActivity(LoginActivity.class, bundle);
            finish();
        } else {
            popupView.dismiss();
            ToastUtils.showLong(messageCode.getMsg());
        }
    }

    @Override
    public void verifyMessage(String bean) {
        MessageCode messageCode = GsonUtils.fromJson(bean, MessageCode.class);
        if (messageCode.getCode().equals("200")) {
            popupView.dismiss();
            ToastUtils.showLong(messageCode.getMsg());
            // Restarts the countdown. time was already reset to 60 when the previous run reached
            // zero, so it counts from 59 down to 0 again.
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            popupView.dismiss();
            ToastUtils.showLong(messageCode.getMsg());
        }
    }

    /**
     * Uses the Looper of the thread that constructs the activity. Each message decrements time and
     * shows it, so the first message turns 60 into "59s". At zero it shows the resend text, makes
     * verifyTime clickable and resets time to 60. Otherwise it disables the timer and posts the
     * next message one second later, so a run ends about 59 seconds after the first tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            verifyTime.setText(time + "s");
            if (time <= 0) {
                verifyTime.setText(R.string.verify_resend);
                verifyTime.setClickable(true);
                verifyTime.setTextColor(ColorUtils.getColor(R.color.selblue));
                time = 60;
            } else {
                verifyTime.setClickable(false);
                verifyTime.setTextColor(ColorUtils.getColor(R.color.hint_color));
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
}
