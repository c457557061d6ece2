/*
 * Password change screen. A tap on the submit button sends the stored language setting and the
 * trimmed old, new and confirm fields to the presenter's setPwd, and the reply reaches getMsg as a
 * JSON string. Code "200" shows the server's message and closes the screen, another code shows the
 * message and stays, and unreadable JSON shows a network-error toast.
 */
package com.obrelia.pool.view.home.frag.user.setting;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.mvp.setting.SettingContract;
import com.obrelia.pool.mvp.setting.SettingModelImpl;
import com.obrelia.pool.mvp.setting.SettingPresenterImpl;
import com.obrelia.pool.utils.BackUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PwdActivity extends BaseActivity<SettingModelImpl, SettingPresenterImpl> implements SettingContract.SettingView {

    @BindView(R.id.backutil)
    BackUtil backutil;
    @BindView(R.id.pwd_old)
    EditText pwdOld;
    @BindView(R.id.pwd_new)
    EditText pwdNew;
    @BindView(R.id.pwd_confirm)
    EditText pwdConfirm;
    @BindView(R.id.pwd_bt)
    TextView pwdBt;

    @Override
    public BasePresenter initPresenter() {
        return new SettingPresenterImpl();
    }

    @Override
    protected void initData() {
        setWhiteBar();
        backutil.setActivity(this);
        backutil.titleText.setText(R.string.setting_pwd);
    }


    @OnClick(R.id.pwd_bt)
    public void onViewClicked() {
        String language = SPUtils.getInstance("language").getString("language");
        // Trimming means spaces at either end of a field are never part of what is sent.
        presenter.setPwd(language, pwdOld.getText().toString().trim(), pwdNew.getText().toString().trim(), pwdConfirm.getText().toString().trim());
    }

    @Override
    public void getVersion(String result) {

    }

    @Override
    public void getMsg(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // getString throws when "code" or "msg" is missing, which falls to the catch; it turns
            // a numeric 200 into "200", so either form passes the check below.
            String code = json.getString("code");
            String msg = json.getString("msg");
            if (code.equals("200")) {
                ToastUtils.showShort(msg);
                finish();
            } else {
                ToastUtils.showShort(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort(R.string.net_error);
        }
    }



    @Override
    protected int bindLayout() {
        return R.layout.activity_pwd;
    }
}
