/*
 * Registers an account by phone number. The flow matches the email form: field checks, then a
 * captcha whose success callback sends the area code, phone, invitation code and token to
 * presenter.regSms. getMessage opens VerifyActivity when the code is "200". The area code arrives
 * as a sticky EventBus String through getCode, which shows it with a leading "+". Registration
 * happens in initData and unregistration in onDestroy. One Bundle made in initData is refilled on
 * each successful captcha and is also passed when the area picker is opened.
 */
package com.obrelia.pool.view.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseLoginActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.mvp.reg.RegContract;
import com.obrelia.pool.mvp.reg.RegModelImpl;
import com.obrelia.pool.mvp.reg.RegPresenterImpl;
import com.obrelia.pool.utils.CaptchaUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseLoginActivity<RegModelImpl, RegPresenterImpl> implements RegContract.RegView {


    @BindView(R.id.regist_back)
    LinearLayout registBack;
    @BindView(R.id.regist_area)
    TextView registArea;
    @BindView(R.id.regist_phone)
    EditText registPhone;
    @BindView(R.id.regist_phone_invitation)
    EditText registPhoneInvitation;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    private BasePopupView show;
    private Captcha captcha;
    private HashMap<String, String> hashMap;
    private CaptchaListener captchaListener;
    /**
     * Made once in initData and reused. Each successful captcha overwrites its keys, the area-code
     * button passes it to PhoneActivity, and onDestroy sets the field to null.
     */
    private Bundle bundle;

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the captcha on each resume with the listener from initData.
        captcha = CaptchaUtils.init(this, captchaListener);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initData() {
        setBar();
        //设置验证码监听事件
        captchaListener = new CaptchaListener() {
            @Override
            public void onValidate(String result, String validate, String message) {
                LogUtils.e(result + "===" + validate + "===" + message);
                hashMap = new HashMap<>();
                hashMap.put("lang", SPUtils.getInstance("language").getString("language"));
                hashMap.put("inviteCode", registPhoneInvitation.getText().toString().trim());
                // The area code is the label's text as shown, prefix included. For example,
                // getCode("44") sets "+44", and "+44" is sent.
                hashMap.put("areaCode", registArea.getText().toString());
                hashMap.put("email", "");
                // The phone is sent untrimmed, while the invitation code in the map is trimmed.
                hashMap.put("phone", registPhone.getText().toString());
                // accountType "1" marks the phone form, so the email key is sent empty.
                hashMap.put("accountType", "1");
                hashMap.put("validate",validate);
                show = new XPopup.Builder(RegistActivity.this)
                        .dismissOnTouchOutside(false)
                        .asLoading(getResources().getString(R.string.loading))
                        .show();
                presenter.regSms(hashMap);

                // put replaces the values left by any earlier attempt on the shared Bundle. Here
                // the invite code is stored untrimmed.
                bundle.putInt("what", 1);
                bundle.putString("registerPhone", registPhone.getText().toString());
                bundle.putString("inviteCode", registPhoneInvitation.getText().toString());
                bundle.putString("registerArea", registArea.getText().toString());
                bundle.putString("registerEmail", "");
                bundle.putString("accountType", "1");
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
        // A sticky subscription delivers the last posted String at registration time, so an area
        // code chosen earlier still fills the label.
        EventBus.getDefault().register(this);
        // Created here so the area-code button and getMessage have a Bundle even before any
        // captcha passes.
        bundle = new Bundle();
        registBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view1.setBackgroundColor(ColorUtils.getColor(R.color.selblue));
                } else {
                    view1.setBackgroundColor(ColorUtils.getColor(R.color.view_color));
                }
            }
        });
        registPhoneInvitation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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

    //接收选择的区号
    @Subscribe(sticky = true)
    public void getCode(String code) {
        // The received code is shown with a "+" prefix, and that text is what onValidate later
        // sends.
        registArea.setText("+" + code);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @OnClick({R.id.regist_phone_bt, R.id.regist_phone_txt3, R.id.regist_phone_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.regist_phone_bt:
                // The phone field is checked for emptiness without trimming, while the invitation
                // field is trimmed first.
                if (registPhone.getText().toString().isEmpty()) {
                    ToastUtils.showLong(R.string.bind_assets_fail);
                    return;
                }
                if (registPhoneInvitation.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort(R.string.register_sms);
                    return;
                }
                captcha.validate();
                break;
            case R.id.regist_phone_txt3:
                startActivity(new Intent(this, Regist2Activity.class));
                overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
                break;
            case R.id.regist_phone_add:
                // Opens the area picker with the shared Bundle, which holds no values until a
                // captcha has passed.
                startActivity(PhoneActivity.class, bundle);
                break;
        }

    }

    @Override
    public void getMessage(String json) {
        // The code and msg keys must both be present. A missing key or bad JSON closes the loading
        // popup with a network error.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");

            // getString also turns a numeric code into text, so both 200 and "200" match here.
            if (code.equals("200")) {
                show.dismiss();
                ToastUtils.showShort(msg);
                startActivity(VerifyActivity.class, bundle);
            } else {
                show.dismiss();
                ToastUtils.showShort(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            show.dismiss();
            ToastUtils.showShort(R.string.net_error);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the shared Bundle reference along with the popup.
        if (bundle != null) {
            bundle = null;
        }
        if (show != null) {
            show.dismiss();
            show = null;
        }
        // Ends the subscription so getCode is no longer called for this destroyed activity.
        EventBus.getDefault().unregister(this);

    }
}
