/*
 * Lets the user change their nickname. initData shows the title bar with its action button and
 * opens the "user" store. onResume fills the edit box with the stored nickname and sets the button
 * to send the trimmed text, the stored language and the stored gender to the presenter behind a
 * loading popup. reviseMsg parses the reply: on code "200" it saves the new nickname to the store
 * and closes the screen; on any other code it shows the server's message.
 */
package com.obrelia.pool.view.home.frag.user.information;

import android.view.View;
import android.widget.EditText;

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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.HashMap;
import java.util.Map;

public class NameActivity extends BaseActivity<InformationModelImpl, InformationPresenterImpl> implements InformationContract.InformationView {


    @BindView(R.id.backutil)
    BackUtil backUtil;
    @BindView(R.id.base_edit)
    EditText baseEdit;
    private SPUtils user;
    private BasePopupView show;

    @Override
    protected int bindLayout() {
        return R.layout.activity_name;
    }

    @Override
    protected void initData() {
        backUtil.setActivity(this);
        backUtil.titleText.setText(R.string.infor_nickname);
        setWhiteBar();
        backUtil.titleBt.setVisibility(View.VISIBLE);
        user = SPUtils.getInstance("user");
    }

    @Override
    protected void onResume() {
        super.onResume();
        baseEdit.setText(user.getString("nickname"));
        // Set again on every resume, which replaces the previous listener, so only one is active
        // at a time.
        backUtil.titleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String trim = baseEdit.getText().toString().trim();
                // A name that matches the stored one after trimming is rejected before any
                // request; for example, " Bob " against a stored "Bob" shows the error toast.
                if(trim.equals(SPUtils.getInstance("user").getString("nickname"))){
                    ToastUtils.showShort(R.string.name_error);
                    return;
                }
                show = new XPopup.Builder(NameActivity.this).dismissOnTouchOutside(false).asLoading("加载中").show();
                // Passes the stored gender and an empty third argument alongside the trimmed name.
                presenter.setRevise(SPUtils.getInstance("language").getString("language"),trim,"",user.getInt("gender"));
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return new InformationPresenterImpl();
    }

    /**
     * Handles the rename reply after the button's request; the popup set in the click handler is
     * dismissed on both paths.
     */
    @Override
    public void reviseMsg(String s) {
        MessageCode messageCode = GsonUtils.fromJson(s,MessageCode.class);
        if (messageCode.getCode().equals("200")){
            show.dismiss();
            // Reads the edit box again instead of reusing the value that was sent, then stores it
            // under "nickname".
            user.put("nickname",baseEdit.getText().toString().trim());
            Map<String,Object> map=new HashMap<String,Object>();
            map.put("Tag_Profile_IM_Nick",baseEdit.getText().toString().trim());
            ToastUtils.showShort(messageCode.getMsg());
            // Closing here returns to the earlier screen; a screen that reads the store on resume,
            // such as InformationActivity, then shows the new name.
            finish();
        }else {
            show.dismiss();
            ToastUtils.showShort(messageCode.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (user!=null){
            user = null;
        }
    }
}
