/*
 * On open, checks the radio button of the stored gender. A click routed to onViewClicked maps the
 * button to a gender number and sends it with the stored nickname and an empty third argument to
 * the server. The number waits in a field until reviseMsg confirms the save, so the store changes
 * only on a "200" reply.
 */
package com.obrelia.pool.view.home.frag.user.information;

import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.MessageCode;
import com.obrelia.pool.mvp.information.InformationContract;
import com.obrelia.pool.mvp.information.InformationModelImpl;
import com.obrelia.pool.mvp.information.InformationPresenterImpl;
import com.obrelia.pool.utils.BackUtil;

/**
 * Picks the gender, 0 secret, 1 male, 2 female, saves it on the server and, once saved, in the
 * "user" store that the profile screen reads.
 */
public class GenderActivity extends BaseActivity<InformationModelImpl, InformationPresenterImpl> implements InformationContract.InformationView {

    @BindView(R.id.backutil)
    BackUtil backutil;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    /**
     * The "user" store, read on open and written after a successful save.
     */
    private SPUtils user;
    /**
     * The last picked value. It starts at 0 and is kept until reviseMsg stores it.
     */
    private int gender;

    @Override
    protected int bindLayout() {
        return R.layout.activity_gender;
    }

    @Override
    protected void initData() {
        backutil.setActivity(this);
        backutil.titleText.setText(R.string.infor_gender);
        setWhiteBar();
        user = SPUtils.getInstance("user");
        RadioButton[] buttons = {rb1, rb2, rb3};
        // The stored gender is the array index, so it must be 0, 1 or 2: 0 checks rb1, 1 checks
        // rb2 and 2 checks rb3.
        buttons[user.getInt("gender")].setChecked(true);
    }

    public void onViewClicked(View view) {
        // An ID not listed here leaves gender at its previous value and still sends it.
        switch (view.getId()) {
            case R.id.rb1:
                gender = 0;
                break;
            case R.id.rb2:
                gender = 1;
                break;
            case R.id.rb3:
                gender = 2;
                break;
        }
        // The nickname is resent unchanged from the store, so the save only alters the gender.
        presenter.setRevise(SPUtils.getInstance("language").getString("language"), user.getString("nickname"), "", gender);
    }

    @Override
    public BasePresenter initPresenter() {
        return new InformationPresenterImpl();
    }

    @Override
    public void reviseMsg(String result) {
        MessageCode messageCode = GsonUtils.fromJson(result, MessageCode.class);
        ToastUtils.showShort(messageCode.getMsg());
        if (messageCode.getCode().equals("200")) {
            // Storing only on success means a failed save leaves the old gender in place and keeps
            // the screen open.
            user.put("gender", gender);
            finish();
        }
    }
}
