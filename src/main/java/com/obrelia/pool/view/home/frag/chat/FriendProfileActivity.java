package com.obrelia.pool.view.home.frag.chat;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.view.home.frag.chat.ctc.ChatActivity;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;

/**
 * Shows the user of the "content" extra (a ContactItemBean from the contacts or the blacklist, a
 * ChatInfo from a chat). The layout itself deletes the friend and moves them into or out of the
 * blacklist; this screen opens the chat and closes after a delete.
 */
public class FriendProfileActivity extends BaseActivity {

    @BindView(R.id.friend_profile)
    FriendProfileLayout layout;

    @Override
    protected int bindLayout() {
        return R.layout.activity_friend_profile;
    }

    @Override
    protected void initData() {
        setWhiteBar();
        layout.getTitleBar().setTitle(getString(R.string.friend_info), ITitleBarLayout.POSITION.MIDDLE);
        layout.getTitleBar().getRightGroup().setVisibility(View.GONE);
        layout.getTitleBar().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.initData(getIntent().getSerializableExtra("content"));
        layout.setOnButtonClickListener(new FriendProfileLayout.OnButtonClickListener() {
            @Override
            public void onStartConversationClick(ChatInfo info) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("chatInfo", info);
                startActivity(ChatActivity.class, bundle);
                finish();
            }

            @Override
            public void onDeleteFriendClick(String id) {
                finish();
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
