/*
 * Second step of the password reset. It shows the account passed in under "user", runs a 60-second
 * resend countdown, and submits the SMS code and the new password. The Handler lowers time once a
 * second and reschedules itself until time reaches zero, when the resend label becomes clickable.
 * Pressing that label runs the captcha; its onValidate asks the presenter for a new message, and a
 * "200" reply in resetMsg restarts the countdown. The finish button checks both fields and calls
 * resetPassword; resetPwd on "200" opens LoginActivity with the account and password and closes
 * this screen. A single loading popup is shown before each request and dismissed in both branches
 * of each reply.
 */
package com.obrelia.pool.view.login;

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
import com.google.gson.Gson;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseLoginActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.MessageCode;
import com.obrelia.pool.entity.ResetMsg;
import com.obrelia.pool.mvp.reset.ResetContract;
import com.obrelia.pool.mvp.reset.ResetModelImpl;
import com.obrelia.pool.mvp.reset.ResetPresenterImpl;
import com.obrelia.pool.utils.CaptchaUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

import java.util.HashMap;

public class Verify2Activity extends BaseLoginActivity<ResetModelImpl, ResetPresenterImpl> implements ResetContract.ResetView {


    @BindView(R.id.verify_back)
    LinearLayout verifyBack;
    @BindView(R.id.verify_phone)
    TextView verifyPhone;
    @BindView(R.id.verify_number)
    EditText verifyNumber;
    @BindView(R.id.verify_new_pwd)
    EditText verifyNewPwd;
    @BindView(R.id.verify_time)
    TextView verifyTime;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.verify_eye)
    ImageView verifyEye;
    /**
     * Account from the intent, sent as "account" in both the resend request and the reset request.
     */
    private String user;
    /**
     * Seconds left in the countdown; the handler sets it back to 60 at zero so the next run starts
     * full.
     */
    private int time = 60;
    private Captcha captcha;
    private HashMap<String, String> hashMap;
    /**
     * True while the password is masked; it starts masked and the eye icon toggles it.
     */
    private boolean isChecked = true;
    /**
     * Built once in initData and reused: setTitle followed by show reopens it for each request.
     */
    private LoadingPopupView popupView;

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume; onValidate sends the resend request with the captcha's validate
        // token.
        captcha = CaptchaUtils.init(this, new CaptchaListener() {
            @Override
            public void onValidate(String result, String validate, String msg) {
                LogUtils.e(result+"==="+validate+"==="+msg);
                hashMap = new HashMap<>();
                hashMap.put("lang", SPUtils.getInstance("language").getString("language"));
                // Unlike ResetActivity, the account comes from the intent rather than from an
                // input field.
                hashMap.put("account",user);
                hashMap.put("validate",validate);
                popupView.setTitle(getResources().getString(R.string.loading)).show();
                presenter.resetMessage(hashMap);
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onError(int errorCode, String message) {
                Log.e("Captcha", "验证出错，错误码:" + errorCode + " 错误信息:" + message);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onReady() {

            }

        });
    }

    /**
     * Created with the no-argument constructor on the activity's thread, so ticks run there and
     * can touch views. Each message is one tick. Starting at 60, the first tick shows "59s", and
     * the sixtieth swaps the label for the resend text.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            verifyTime.setText(time+"s");
            // No further message is posted at zero, so the chain stops there; time is refilled for
            // the next resend.
            if (time<=0){
                verifyTime.setText(R.string.verify_resend);
                verifyTime.setClickable(true);
                verifyTime.setTextColor(ColorUtils.getColor(R.color.selblue));
                time = 60;
            }else {
                // While counting, the label is not clickable, so a resend cannot start
                // mid-countdown.
                verifyTime.setClickable(false);
                verifyTime.setTextColor(ColorUtils.getColor(R.color.hint_color));
                handler.sendEmptyMessageDelayed(0,1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler!=null){
            // Pending ticks are removed so the chain does not keep updating views after destroy.
            handler.removeMessages(0);
        }
        if (popupView!=null){
            popupView.dismiss();
            popupView = null;
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_verify2;
    }

    @Override
    protected void initData() {
        setBar();
        // Reads the account that ResetActivity put under "user".
        user = getIntent().getStringExtra("user");
        verifyPhone.setText(user);
        verifyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Verify2Activity.this.finish();
            }
        });
        // The first tick comes one second after opening. No new request is sent, because the code
        // was already requested on the previous screen.
        handler.sendEmptyMessageDelayed(0,1000);
        // Created without a title; a title is set each time before show.
        popupView = new XPopup.Builder(this).dismissOnTouchOutside(false).asLoading();
        verifyNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    view1.setBackgroundColor(ColorUtils.getColor(R.color.selblue));
                }else {
                    view1.setBackgroundColor(ColorUtils.getColor(R.color.view_color));
                }
            }
        });
        verifyNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    view2.setBackgroundColor(ColorUtils.getColor(R.color.selblue));
                }else {
                    view2.setBackgroundColor(ColorUtils.getColor(R.color.view_color));
                }
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return new ResetPresenterImpl();
    }


    @OnClick({R.id.verify_time, R.id.verify_eye, R.id.verify_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verify_time:
                // Resend goes through the captcha; the request is sent from onValidate.
                captcha.validate();
                break;
            case R.id.verify_eye:
                if (isChecked){
                    isChecked = false;
                    verifyNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // After the transformation changes, the cursor is moved back to the end of the
                    // text.
                    verifyNewPwd.setSelection(verifyNewPwd.getText().length());
                    verifyEye.setImageResource(R.mipmap.pwd_eyes_y);
                }else {
                    isChecked = true;
                    verifyNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    verifyNewPwd.setSelection(verifyNewPwd.getText().length());
                    verifyEye.setImageResource(R.mipmap.pwd_eyes_n);
                }
                break;
            case R.id.verify_finish:
                // Fields are checked in order, the code and then the password, so only the first
                // problem is reported.
                if (verifyNumber.getText().toString().isEmpty()){
                    ToastUtils.showLong(R.string.verify_failed);
                }else {
                    if (verifyNewPwd.getText().toString().isEmpty()){
                        ToastUtils.showLong(R.string.verify_failed2);
                    }else {
                        // The length check counts the trimmed characters, as the value sent is
                        // trimmed.
                        if (verifyNewPwd.getText().toString().trim().length()<6){
                            // For example, "abc12 " trims to 5 characters and stops here with a
                            // fixed toast.
                            ToastUtils.showShort("密码小于6位");
                        }else {
                            // All four parameters are rebuilt on each submit; both field values
                            // are sent trimmed.
                            hashMap = new HashMap<>();
                            hashMap.put("lang",SPUtils.getInstance("language").getString("language"));
                            hashMap.put("account",user);
                            hashMap.put("smsCode",verifyNumber.getText().toString().trim());
                            hashMap.put("password",verifyNewPwd.getText().toString().trim());
                            popupView.setTitle(getResources().getString(R.string.loading)).show();
                            presenter.resetPassword(hashMap);
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void resetMsg(String result) {
        // The same backslash stripping as ResetActivity, applied before parsing.
        String replace = result.replace("\\", "");
        // Parsed straight into ResetMsg, with no separate read of code and msg as in
        // ResetActivity.
        ResetMsg resetMsg = new Gson().fromJson(replace, ResetMsg.class);
        if (resetMsg.getCode().equals("200")){
            popupView.dismiss();
            // A zero delay starts a new countdown straight away once a resend succeeds; a tick
            // still pending from the first countdown is dropped first.
            handler.removeMessages(0);
            // Delay 0 posts the first tick at once, so the label shows "59s" straight away.
            handler.sendEmptyMessageDelayed(0,0);
        }else {
            popupView.dismiss();
            ToastUtils.showShort(resetMsg.getMsg());
        }

    }

    @Override
    public void resetPwd(String result) {
        // Parsed from the raw result, without the backslash stripping used in resetMsg.
        MessageCode messageCode = GsonUtils.fromJson(result, MessageCode.class);
        if (messageCode.getCode().equals("200")){
            popupView.dismiss();
            ToastUtils.showShort(messageCode.getMsg());
            Bundle bundle = new Bundle();
            // The account is read back from the label, which holds the value taken from the
            // intent.
            bundle.putString("user",verifyPhone.getText().toString().trim());
            // The new password goes to LoginActivity under "pwd", next to the account under
            // "user".
            bundle.putString("pwd",verifyNewPwd.getText().toString().trim());
            startActivity(LoginActivity.class,bundle);
            finish();
        }else {
            popupView.dismiss();
            ToastUtils.showShort(messageCode.getMsg());
        }
    }
}
