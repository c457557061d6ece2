/*
 * Withdrawal form for one coin. initData and onNewIntent store the coin and id from the extras.
 * onResume requests the withdraw details for that id each time the screen comes back, so the form
 * refreshes after a new intent or after returning from a web page. showMsg fills in the balance,
 * fee, minimum hint and account, or, for codes 302 and 303, shows a dialog that leads to a web
 * page. Submitting sends the amount, id and address through setCash, and sumMsg either opens the
 * success page and closes the form or shows the server's message.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.DrawBean;
import com.obrelia.pool.mvp.account.AccountContract;
import com.obrelia.pool.mvp.account.AccountModelImpl;
import com.obrelia.pool.mvp.account.AccountPresenterImpl;
import com.obrelia.pool.utils.BackUtil;
import com.obrelia.pool.view.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawActivity extends BaseActivity<AccountModelImpl, AccountPresenterImpl> implements AccountContract.AccountView {

    private static final int REQUEST_CODE_SCAN = 1;

    @BindView(R.id.backutil)
    BackUtil backutil;
    @BindView(R.id.despoit_type)
    TextView despoitType;
    @BindView(R.id.draw_add_edit)
    EditText drawAddEdit;
    @BindView(R.id.draw_num_edit)
    EditText drawNumEdit;
    @BindView(R.id.draw_num_sum)
    TextView drawNumSum;
    @BindView(R.id.draw_num_type)
    TextView drawNumType;
    @BindView(R.id.draw_procedures_num)
    TextView drawProceduresNum;
    @BindView(R.id.draw_finish_bt)
    TextView drawFinishBt;
    @BindView(R.id.draw_ex_number)
    TextView drawExNumber;
    /**
     * One Bundle shared by every click, so keys put by one click stay for the next: after the
     * policy link, a later type click also carries "url" and "title".
     */
    private Bundle bundle;
    /**
     * Balance exactly as the server sent it, as text; it stays null until the first reply with
     * code 200.
     */
    private String balance;
    private String minimum;
    private String coin;
    private int id;

    @Override
    protected int bindLayout() {
        return R.layout.activity_draw;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.drawMsg(id + "");
    }

    @Override
    protected void initData() {
        bundle = new Bundle();
        backutil.titleText.setText(R.string.user_withdraw);
        backutil.setActivity(this);
        setWhiteBar();
        coin = getIntent().getStringExtra("coin");
        // The id defaults to 0 when the extra is missing; onResume sends it as text.
        id = getIntent().getIntExtra("id", 0);
        despoitType.setText(coin);
        drawNumType.setText(coin);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        coin = intent.getStringExtra("coin");
        // No request is made here; the onResume that Android calls next makes it with the new id.
        id = intent.getIntExtra("id", 0);
        despoitType.setText(coin);
        drawNumType.setText(coin);
    }

    @Override
    public BasePresenter initPresenter() {
        return new AccountPresenterImpl();
    }


    @OnClick({R.id.draw_type_rela, R.id.draw_add_ecode, R.id.draw_num_all, R.id.draw_finish_bt, R.id.draw_procedures_sa})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.draw_type_rela:
                bundle.putInt("type", 2);
                startActivity(TypeActivity.class, bundle);
                break;
            case R.id.draw_add_ecode:
                break;
            case R.id.draw_num_all:
                // Copies the server's balance text unchanged, for example "12.5"; before the first
                // reply it is null, which shows an empty field.
                drawNumEdit.setText(balance);
                break;
            case R.id.draw_finish_bt:
                // Amount and address are sent trimmed, exactly as typed; the server's verdict
                // comes back in sumMsg.
                presenter.setCash(drawNumEdit.getText().toString().trim(), id, drawAddEdit.getText().toString().trim());
                break;

            case R.id.draw_procedures_sa:
                // The policy page URL comes from the "lvUrl" entry in the "user" preferences.
                bundle.putString("url", SPUtils.getInstance("user").getString("lvUrl"));
                bundle.putString("title", getResources().getString(R.string.user_policy));
                startActivity(WebActivity.class, bundle);
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // The reply code picks the branch; codes other than "200", "302" and "303" leave the
            // form unchanged.
            switch (jsonObject.getString("code")) {
                case "200":
                    DrawBean drawBean = GsonUtils.fromJson(msg, DrawBean.class);
                    balance = drawBean.getData().getBalance();
                    minimum = drawBean.getData().getMinimum();
                    drawNumSum.setText(balance);
                    drawProceduresNum.setText(drawBean.getData().getFee());
                    // The hint joins the resource text, the minimum and the coin with nothing
                    // between them, e.g. minimum "0.01" and coin "ETH" give text + "0.01ETH".
                    drawNumEdit.setHint(getString(R.string.draw_edit2) + minimum + coin);
                    // A saved account is shown and the field is locked against typing and focus,
                    // so submit always sends that account.
                    if (!drawBean.getData().getAccountNumber().isEmpty()) {
                        drawAddEdit.setText(drawBean.getData().getAccountNumber());
                        drawAddEdit.setFocusableInTouchMode(false);
                        drawAddEdit.setKeyListener(null);
                        drawAddEdit.setClickable(false);
                        drawAddEdit.setFocusable(false);
                    }
                    // When the bound account is empty, the label keeps its earlier text.
                    if (!drawBean.getData().getBindAccount().isEmpty()) {
                        drawExNumber.setText(drawBean.getData().getBindAccount());
                    }
                    break;
                // Code 302: the message is shown in the fields (as the account's hint, so it is
                // never sent as the account) and in a dialog that cannot be dismissed; Cancel
                // closes the screen and the other button opens authUrl.
                case "302": //没有绑定
                    String authUrl = jsonObject.getJSONObject("data").getString("authUrl");
                    drawAddEdit.setHint(jsonObject.getString("msg"));
                    drawProceduresNum.setText(jsonObject.getString("msg"));
                    new AlertDialog.Builder(this)
                            .setMessage(jsonObject.getString("msg"))
                            .setCancelable(false)
                            .setPositiveButton(R.string.draw_bind, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", authUrl);
                                    bundle.putString("title", getString(R.string.draw_bind2));
                                    startActivity(WebActivity.class, bundle);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setOnDismissListener(null)
                            .show()
                            .setCanceledOnTouchOutside(false);
                    break;
                // Handled the same way as 302, except the button and page title use the
                // authorization string.
                case "303"://没有授权
                    String authUrl2 = jsonObject.getJSONObject("data").getString("authUrl");
                    drawAddEdit.setHint(jsonObject.getString("msg"));
                    drawProceduresNum.setText(jsonObject.getString("msg"));
                    new AlertDialog.Builder(this)
                            .setMessage(jsonObject.getString("msg"))
                            .setCancelable(false)
                            .setPositiveButton(R.string.draw_authorization, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", authUrl2);
                                    bundle.putString("title", getString(R.string.draw_authorization));
                                    startActivity(WebActivity.class, bundle);
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setOnDismissListener(null)
                            .show()
                            .setCanceledOnTouchOutside(false);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sumMsg(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.getString("code").equals("200")) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.draw_success));
                // The success page URL is read from the "sccessUrl" key under "data".
                bundle.putString("url", jsonObject.getJSONObject("data").getString("sccessUrl"));
                startActivity(WebActivity.class, bundle);
                // Finishing after the launch means Back from the success page skips this form.
                finish();
            } else {
                // On any other code, the server's message is shown with only a cancel button, and
                // the form stays open for another try.
                new AlertDialog.Builder(this)
                        .setMessage(jsonObject.getString("msg"))
                        .setNegativeButton(R.string.cancel, null)
                        .setOnDismissListener(null)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
