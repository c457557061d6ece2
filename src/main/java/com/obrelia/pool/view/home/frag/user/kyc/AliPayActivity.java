/*
 * Shows the user's name, ID number and amount from the auth state, and runs a payment through
 * PayTask when the button is pressed. initData asks the presenter for the auth state, which
 * arrives in getState and fills the views. A click first checks that some installed app handles
 * the alipays scheme, then asks the presenter for an order string, which arrives in getMsg. getMsg
 * runs PayTask.payV2 on a new thread and posts the result map to mHandler. mHandler opens
 * AliResultActivity and finishes on status "9000", and otherwise shows the memo in a dialog.
 */
package com.obrelia.pool.view.home.frag.user.kyc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.AuthVerifyBean;
import com.obrelia.pool.mvp.card.CardContract;
import com.obrelia.pool.mvp.card.CardModelImpl;
import com.obrelia.pool.mvp.card.CardPresenterImpl;
import com.obrelia.pool.utils.BackUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayActivity extends BaseActivity<CardModelImpl, CardPresenterImpl> implements CardContract.CardView {
    @BindView(R.id.backutil)
    BackUtil backutil;
    @BindView(R.id.alipay_bt)
    TextView alipayBt;
    @BindView(R.id.alipay_name)
    TextView alipayName;
    @BindView(R.id.alipay_number)
    TextView alipayNumber;
    @BindView(R.id.auth_tip)
    TextView authTip;
    /**
     * Message.what tag that marks a pay result posted from the pay thread to mHandler; the
     * handler's switch matches on it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    protected int bindLayout() {
        return R.layout.activity_ali_pay;
    }

    @Override
    protected void initData() {
        setWhiteBar();
        backutil.titleText.setText(R.string.user_authentication);
        backutil.setActivity(this);
        // The reply comes back through getState, which fills the tip, name, number and button
        // views.
        presenter.getAuthState();
    }

    @Override
    public BasePresenter initPresenter() {
        return new CardPresenterImpl();
    }


    @OnClick(R.id.alipay_bt)
    public void onViewClicked() {
        // Only asks the server for an order when an installed activity resolves the alipays URI,
        // so no order is requested that could not be paid.
        if (checkAliPayInstalled(getApplicationContext())) {
            presenter.getAliPay();
        } else {
            showAlert(AliPayActivity.this, getString(R.string.not_install_alipay));
        }

    }

    /**
     * Required by CardView; this screen takes nothing from this callback.
     */
    @Override
    public void getResult(String msg) {
    }

    @Override
    public void getMsg(String msg) {
        JSONObject jo;
        String s;
        try {
            jo = new JSONObject(msg);
            s = jo.getString("code");
            // Any code other than "200" shows the server's message; a missing "code" or "data" key
            // throws JSONException and shows the network error.
            if (s.equals("200")) {
                String data = jo.getString("data");
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // payV2 blocks until the payment UI returns, which is why it runs on the
                        // worker thread started below.
                        PayTask alipay = new PayTask(AliPayActivity.this);
                        Map<String, String> result = alipay.payV2(data, true);

                        // The result goes through a Message because the handler's dialog and
                        // startActivity must run on the main thread, not this worker thread.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                showAlert(AliPayActivity.this, jo.getString("msg"));
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showAlert(AliPayActivity.this, getString(R.string.net_error));
        }

    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main thread's looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    // msg.obj is the raw map returned by payV2; only its status and memo decide
                    // what happens next.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    String resultMemo = payResult.getMemo();

                    // Any other status shows the memo in a dialog and keeps this screen open, so
                    // the user can press the button again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(AliResultActivity.class);
                        finish();

                    } else {
                        showAlert(AliPayActivity.this, resultMemo);

                    }
                    break;
                }

                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void getState(String msg) {
        try {
            JSONObject jo = new JSONObject(msg);
            String code = jo.getString("code");
            if (code.equals("200")) {
                // The same reply is parsed a second time into AuthVerifyBean once the code check
                // passes; getData() must be present or the view updates throw.
                AuthVerifyBean bean = GsonUtils.fromJson(msg,AuthVerifyBean.class);
                authTip.setText(bean.getData().getTipsTwo());
                alipayName.setText(bean.getData().getName());
                alipayNumber.setText(bean.getData().getIdcardNumber());
                // Appends the amount in parentheses to the button's current label, e.g. label
                // "Pay" with money 1.00 becomes "Pay(1.00)".
                alipayBt.setText(alipayBt.getText().toString()+"("+bean.getData().getMoney()+")");
            } else {
                authTip.setText(R.string.net_error);
            }
        } catch (JSONException e) {
            // A malformed reply or a missing code is only logged, and the views keep their layout
            // text.
            e.printStackTrace();
        }

    }

    // 支付宝
    private static void showAlert(Context ctx, String info) {
        // A one-button dialog with no dismiss callback.
        showAlert(ctx, info, null);
    }

    /**
     * The confirm button has no listener, so it only closes the dialog; onDismiss may be null.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx).setMessage(info).setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismiss).show();
    }

    public static boolean checkAliPayInstalled(Context context) {

        // Resolves a VIEW intent for the alipays scheme; a null ComponentName means no installed
        // activity handles it, which gives false.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean componentExist = true;
        if (componentName == null) {
            componentExist = false;
        }
        return componentExist;
    }
}
