/*
 * Starts a password reset: the user enters an account, a captcha from CaptchaUtils is run, and its
 * validate token is sent to the presenter's resetMessage along with the account and the stored
 * language. The presenter answers through resetMsg. That method strips backslashes from the reply
 * and reads code and msg. On "200" it opens Verify2Activity with the trimmed account under "user"
 * and closes this screen. A loading popup held in show spans the request, and resetMsg dismisses
 * it whether the reply succeeds, fails or is not valid JSON. The captcha is built in onResume, so
 * the button handler needs onResume to have run first.
 */
package com.obrelia.pool.view.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseLoginActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.ResetMsg;
import com.obrelia.pool.mvp.reset.ResetContract;
import com.obrelia.pool.mvp.reset.ResetModelImpl;
import com.obrelia.pool.mvp.reset.ResetPresenterImpl;
import com.obrelia.pool.utils.CaptchaUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResetView so the presenter can call back resetMsg and resetPwd; only resetMsg does
 * any work here.
 */
public class ResetActivity extends BaseLoginActivity<ResetModelImpl, ResetPresenterImpl> implements ResetContract.ResetView {


    @BindView(R.id.reset_user)
    EditText resetUser;
    @BindView(R.id.reset_bt)
    TextView resetBt;
    @BindView(R.id.reset_back)
    LinearLayout resetBack;
    @BindView(R.id.view1)
    View view1;
    /**
     * Carries the account to Verify2Activity; onDestroy drops the reference.
     */
    private Bundle bundle;
    private Captcha captcha;
    /**
     * Request parameters, rebuilt on each passed captcha so values from an earlier attempt do not
     * carry over.
     */
    private HashMap<String, String> hashMap;


    /**
     * Loading popup, set only in onValidate, so resetMsg and onDestroy act on the most recent one.
     */
    private BasePopupView show;
    @Override
    protected void onResume() {
        super.onResume();
        // A new captcha is built on every resume; onValidate runs once the user passes the check
        // and sends the request with its validate token.
        captcha = CaptchaUtils.init(this, new CaptchaListener() {
            @Override
            public void onValidate(String result, String validate, String msg) {
                LogUtils.e(result+"==="+validate+"==="+msg);
                hashMap = new HashMap<>();
                // Language is read from the "language" preferences file under the key "language".
                hashMap.put("lang", SPUtils.getInstance("language").getString("language"));
                // The account is read when the captcha passes, not when the button was pressed, so
                // edits made in between are what gets sent.
                hashMap.put("account",resetUser.getText().toString().trim());
                hashMap.put("validate",validate);
                // Tapping outside cannot close the popup, so it stays up until resetMsg or
                // onDestroy dismisses it.
                show = new XPopup.Builder(ResetActivity.this).dismissOnTouchOutside(false).asLoading(getResources().getString(R.string.loading)).show();
                presenter.resetMessage(hashMap);

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onError(int errorCode, String message) {
                // A captcha error is only logged: no popup was opened and no request is sent.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bundle!=null){
            bundle = null;
        }
        // Dismissing here keeps the popup from outliving the activity window.
        if (show!=null){
            show.dismiss();
            show = null;
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_reset;
    }

    @Override
    protected void initData() {
        setBar();
        resetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetActivity.this.finish();
            }
        });
        // Highlights view1 while the account field has focus and restores its colour when focus
        // leaves.
        resetUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    view1.setBackgroundColor(ColorUtils.getColor(R.color.selblue));
                }else {
                    view1.setBackgroundColor(ColorUtils.getColor(R.color.view_color));
                }
            }
        });

    }

    @Override
    public BasePresenter initPresenter() {
        return new ResetPresenterImpl();
    }

    @OnClick({R.id.reset_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset_bt:
                // An empty or whitespace-only field never reaches the captcha, as the request sends
                // the trimmed value.
                if (resetUser.getText().toString().trim().isEmpty()){
                    ToastUtils.showLong(R.string.bind_assets_fail);
                }else {
                    // Only opens the captcha; the request itself is sent from onValidate.
                    captcha.validate();
                }
                break;
        }
    }

    @Override
    public void resetMsg(String result) {
        // Backslashes are removed before parsing, so an escaped body such as {\"code\":\"200\"}
        // parses as {"code":"200"}.
        String replace = result.replace("\\", "");
        try {
            JSONObject jsonObject = new JSONObject(replace);
            // code and msg must both be present, or getString throws and the catch below closes
            // the loading popup with a network error.
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if (code.equals("200")){
                // On success the cleaned body is parsed again into ResetMsg to take the message
                // shown in the toast.
                ResetMsg resetMsg = new Gson().fromJson(replace, ResetMsg.class);
                show.dismiss();
                ToastUtils.showLong(resetMsg.getMsg());
                // The trimmed account goes to the next screen under "user", which Verify2Activity
                // reads back from its intent.
                bundle = new Bundle();
                bundle.putString("user",resetUser.getText().toString().trim());
                startActivity(Verify2Activity.class,bundle);
                // Closing here means Back from the verify screen does not return to this one.
                finish();
            }else {
                show.dismiss();
                ToastUtils.showLong(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            show.dismiss();
            ToastUtils.showShort(R.string.net_error);
        }
    }

    /**
     * Left empty because this screen never calls resetPassword, so no reply arrives here.
     */
    @Override
    public void resetPwd(String result) {

    }
}
