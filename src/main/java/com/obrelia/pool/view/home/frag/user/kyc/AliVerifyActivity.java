/*
 * Collects a name and ID number, sends them to the server, and starts the cloud real-identity
 * check with the token that comes back. Replies arrive through three callbacks. getState puts the
 * first tip text into authTip. getMsg closes the loading popup and starts CloudRealIdentityTrigger
 * with VerifyToken, and on a pass or fail it reports BizId through presenter.setVerifyResult.
 * getResult opens AliPayActivity and finishes when a reply carries code 200.
 */
package com.obrelia.pool.view.home.frag.user.kyc;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.cloud.CloudRealIdentityTrigger;
import com.alibaba.security.realidentity.ALRealIdentityCallback;
import com.alibaba.security.realidentity.ALRealIdentityResult;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.AuthVerifyBean;
import com.obrelia.pool.mvp.card.CardContract;
import com.obrelia.pool.mvp.card.CardModelImpl;
import com.obrelia.pool.mvp.card.CardPresenterImpl;
import com.obrelia.pool.utils.BackUtil;
import com.obrelia.pool.utils.LogUt;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.json.JSONException;
import org.json.JSONObject;

public class AliVerifyActivity extends BaseActivity<CardModelImpl, CardPresenterImpl> implements CardContract.CardView {
    @BindView(R.id.backutil)
    BackUtil backUtil;
    @BindView(R.id.aliverify_name)
    EditText aliverifyName;
    @BindView(R.id.aliverify_number)
    EditText aliverifyNumber;
    /**
     * Loading popup opened in onViewClicked and closed at the start of getMsg.
     */
    private BasePopupView show;
    @BindView(R.id.auth_tip)
    TextView authTip;

    @Override
    protected int bindLayout() {
        return R.layout.activity_ali_verify;
    }

    @Override
    protected void initData() {
        setWhiteBar();
        backUtil.setActivity(this);
        backUtil.titleText.setText(R.string.user_authentication);
        presenter.getAuthState();

    }

    @Override
    public BasePresenter initPresenter() {
        return new CardPresenterImpl();
    }

    @Override
    public void getResult(String msg) {
        // A non-200 code or a parse failure leaves the user on this screen with no message.
        LogUtils.e(msg);
        try {
            JSONObject jo = new JSONObject(msg);
            String code = jo.getString("code");
            if (code.equals("200")) {
                startActivity(AliPayActivity.class);
                finish();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void getState(String msg) {
        try {
            JSONObject jo = new JSONObject(msg);
            String code = jo.getString("code");
            if (code.equals("200")) {
                AuthVerifyBean bean = GsonUtils.fromJson(msg, AuthVerifyBean.class);
                // This screen shows the first tip text; AliPayActivity shows the second.
                authTip.setText(bean.getData().getTipsOne());

            } else {
                authTip.setText(R.string.net_error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getMsg(String msg) {
        LogUtils.e(msg);
        // The loading popup from onViewClicked is dismissed before the reply is parsed, so a
        // parse failure still hides it.
        show.dismiss();
        try {
            JSONObject jo = new JSONObject(msg);
            String code = jo.getString("code");

            if (code.equals("200")) {
                // data must be an object that holds both VerifyToken and BizId; if either is
                // missing, the JSONException branch shows a network-error toast.
                JSONObject data = jo.getJSONObject("data");
                final String verifyToken = data.getString("VerifyToken");
                final String bizId = data.getString("BizId");


                // bizId is final so the asynchronous audit callback can still send it after the
                // check ends.
                CloudRealIdentityTrigger.start(this, verifyToken, new ALRealIdentityCallback() {
                    @Override
                    public void onAuditResult(ALRealIdentityResult result, String message) {
                        // Pass and fail both send the same bizId to the presenter; AUDIT_NOT sends
                        // nothing and leaves the user on this screen.
                        if (result == ALRealIdentityResult.AUDIT_PASS) {
                            // 认证通过
                            presenter.setVerifyResult(bizId);
                        } else if (result == ALRealIdentityResult.AUDIT_FAIL) {
                            presenter.setVerifyResult(bizId);
                        } else if (result == ALRealIdentityResult.AUDIT_NOT) {
                            // 未认证
                        }
                        LogUt.e("aliRPSDK", message);

                    }


                });
                // Only logs whether the SDK reports a check in progress right after start; the
                // value controls nothing.
                boolean detecting = CloudRealIdentityTrigger.checkDetecting();
                LogUt.e("ALIRPSDK", detecting);
            } else {
                // A non-200 reply shows the server's msg in a dialog whose confirm button only
                // closes it.
                new AlertDialog.Builder(this).setMessage(jo.getString("msg")).setPositiveButton(R.string.confirm, null).setOnDismissListener(null).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort(R.string.net_error);
        }

    }

    @OnClick(R.id.aliverify_bt)
    public void onViewClicked() {
        // The empty check runs on the trimmed text that is sent, so input made only of spaces is
        // refused here.
        if (aliverifyName.getText().toString().trim().isEmpty()) {
            ToastUtils.showShort("姓名不能为空");
            return;
        }
        if (aliverifyNumber.getText().toString().trim().isEmpty()) {
            ToastUtils.showShort("证件号不能为空");
            return;
        }

        // The popup stays up until getMsg runs.
        show = new XPopup.Builder(this).asLoading().show();
        // Both values are trimmed again for sending, e.g. a name typed as "  Ann " is sent as
        // "Ann".
        presenter.setVerify(aliverifyName.getText().toString().trim(), aliverifyNumber.getText().toString().trim());

    }

}
