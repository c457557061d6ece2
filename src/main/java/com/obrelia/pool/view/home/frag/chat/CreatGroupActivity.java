/*
 * Collects a group name on a form screen and hands it on to StartGroupChatActivity. Butter Knife
 * fills the fields and routes both clicks to onViewClicked. That method either forwards the
 * trimmed name with a fixed type value in a Bundle or shows a short toast. The type row only shows
 * a toast, and no presenter is used.
 */
package com.obrelia.pool.view.home.frag.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.utils.BackUtil;

public class CreatGroupActivity extends BaseActivity {

    @BindView(R.id.backutil)
    BackUtil backutil;
    @BindView(R.id.chat_creat_group_edit)
    EditText chatCreatGroupEdit;
    @BindView(R.id.chat_creat_group_type_text)
    TextView chatCreatGroupTypeText;
    @BindView(R.id.chat_creat_group_type)
    RelativeLayout chatCreatGroupType;

    @Override
    protected int bindLayout() {
        return R.layout.activity_creat_group;
    }

    @Override
    protected void initData() {
        setWhiteBar();
        backutil.setActivity(this);
        backutil.titleText.setText("创建群组");
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @OnClick({R.id.chat_creat_group_bt, R.id.chat_creat_group_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chat_creat_group_bt:
                // An empty or blank field shows a toast asking for a group name, and nothing is
                // forwarded.
                if (chatCreatGroupEdit.getText().toString().trim().length()>0){
                    Bundle bundle = new Bundle();
                    bundle.putString("groupInfo", chatCreatGroupEdit.getText().toString().trim());
                    bundle.putInt("type", 1);
                    // The Bundle carries the trimmed name under groupInfo and the fixed value 1
                    // under type.
                    startActivity(StartGroupChatActivity.class, bundle);
                }else {
                    ToastUtils.showShort("请输入群名称");
                }

                break;
            case R.id.chat_creat_group_type:
                ToastUtils.showShort("进行中");
                break;
        }
    }

}
