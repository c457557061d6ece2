/*
 * One screen serves both kinds of account, chosen by the "isType" extra and held in the phone
 * flag. That flag picks the title, the input type, the key under which the account is sent for a
 * code, and which bind call the presenter makes. The code request sends the language and the
 * account; the bind sends the language, the account and the typed code. Replies arrive in codeMsg
 * and bindMsg, and only a bind reply with code "200" changes stored state.
 */
package com.obrelia.pool.view.home.frag.user.information;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.MessageCode;
import com.obrelia.pool.mvp.bind.BindContract;
import com.obrelia.pool.mvp.bind.BindModelImpl;
import com.obrelia.pool.mvp.bind.BindPresenterImpl;
import com.obrelia.pool.utils.BackUtil;

import java.util.HashMap;

/**
 * Binds a phone ("isType" 2) or an email ("isType" 1): asks for a code for it, then binds it with
 * that code and stores it in the "user" store that the profile screen reads.
 */
public class BindActivity extends BaseActivity<BindModelImpl, BindPresenterImpl> implements BindContract.BindView {

    private EditText bindAccount;
    private EditText bindCode;
    /**
     * True when "isType" is 2 or absent. Any other value, for example 1 or 3, selects email.
     */
    private boolean phone;

    @Override
    protected int bindLayout() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initData() {
        setWhiteBar();
        phone = getIntent().getIntExtra("isType", 2) == 2;
        BackUtil backUtil = findViewById(R.id.backutil);
        backUtil.setActivity(this);
        backUtil.titleText.setText(phone ? R.string.infor_bind_phone : R.string.infor_bind_email);
        bindAccount = findViewById(R.id.bind_account);
        bindCode = findViewById(R.id.bind_code);
        bindAccount.setInputType(phone ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        findViewById(R.id.bind_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("lang", lang());
                // The map key follows the mode: "phone" for a phone number, "email" otherwise.
                map.put(phone ? "phone" : "email", account());
                presenter.codeSms(map);
            }
        });
        findViewById(R.id.bind_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is trimmed so stray spaces from pasting are not sent.
                String code = bindCode.getText().toString().trim();
                if (phone) {
                    presenter.setBindPhone(lang(), account(), code);
                } else {
                    presenter.setBindEmail(lang(), account(), code);
                }
            }
        });
    }

    /**
     * Reads the field at call time, so bindMsg stores whatever the field holds when the reply
     * arrives.
     */
    private String account() {
        return bindAccount.getText().toString().trim();
    }

    /**
     * The language saved in the "language" store, sent with every request.
     */
    private static String lang() {
        return SPUtils.getInstance("language").getString("language");
    }

    @Override
    public BasePresenter initPresenter() {
        return new BindPresenterImpl();
    }

    @Override
    public void bindMsg(String msg) {
        MessageCode messageCode = GsonUtils.fromJson(msg, MessageCode.class);
        ToastUtils.showShort(messageCode.getMsg());
        // The code is compared as the string "200". Any other code only shows the message and
        // leaves the screen open for another try.
        if (messageCode.getCode().equals("200")) {
            SPUtils user = SPUtils.getInstance("user");
            // Stores a flag under "phone" or "email" and the account under the same key plus
            // "Value", for example "phoneValue".
            user.put(phone ? "phone" : "email", true);
            user.put(phone ? "phoneValue" : "emailValue", account());
            finish();
        }
    }

    @Override
    public void codeMsg(String msg) {
        // The code request's reply is only shown, whatever its result. Nothing is stored.
        ToastUtils.showLong(GsonUtils.fromJson(msg, MessageCode.class).getMsg());
    }
}
