package com.obrelia.pool.view.home.frag.chat;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.utils.BackUtil;
import com.obrelia.pool.view.home.frag.chat.ctc.ChatActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Makes the group named in the "groupInfo" extra with the signed-in user in it, then opens its
 * chat in place of this screen. The "type" extra is not read: every group is of one kind here.
 */
public class StartGroupChatActivity extends BaseActivity {

    @Override
    protected int bindLayout() {
        return R.layout.activity_start_group_chat;
    }

    @Override
    protected void initData() {
        setBar2();
        BackUtil backutil = findViewById(R.id.backutil);
        backutil.setActivity(this);
        backutil.titleText.setText(getString(R.string.group_creating));
        final String name = getIntent().getStringExtra("groupInfo");
        TIMGroupManager.getInstance().createGroup(name, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort(R.string.group_create_fail);
                finish();
            }

            @Override
            public void onSuccess(String groupId) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.Group);
                chatInfo.setId(groupId);
                chatInfo.setChatName(name);
                Bundle bundle = new Bundle();
                bundle.putSerializable("chatInfo", chatInfo);
                sA(ChatActivity.class, bundle);
                finish();
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
