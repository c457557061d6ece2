/*
 * Loads the friend list once and adds one CheckBox per friend, using the friend's identifier as
 * the box text. On confirm, identifiers are read back from the checked boxes' text, so that text
 * is the only link between a box and its friend. With at least one box checked, createGroup sends
 * the "groupInfo" name and those identifiers to the SDK. On success it opens the new group's chat;
 * on either outcome this screen closes.
 */
package com.obrelia.pool.view.home.frag.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.utils.BackUtil;
import com.obrelia.pool.view.home.frag.chat.ctc.ChatActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the signed-in user's friends, each with a check. Confirm makes the group named in the
 * "groupInfo" extra with the signed-in user and the checked friends in it, then opens its chat in
 * place of this screen. The "type" extra is not read: every group is of one kind here.
 */
public class StartGroupChatActivity extends BaseActivity {

    /**
     * Holds only CheckBoxes, because the confirm loop casts every child to one.
     */
    private LinearLayout friends;

    @Override
    protected int bindLayout() {
        return R.layout.activity_start_group_chat;
    }

    @Override
    protected void initData() {
        setWhiteBar();
        BackUtil backutil = findViewById(R.id.backutil);
        backutil.setActivity(this);
        backutil.titleText.setText(getString(R.string.group_creating));
        friends = findViewById(R.id.start_group_friends);
        // Fetched only once in initData, not on resume, so friends added while this screen is open
        // do not appear.
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort(desc);
            }

            @Override
            public void onSuccess(List<TIMFriend> result) {
                // An empty result adds no boxes. Confirm then always shows the pick-friends
                // message.
                for (TIMFriend friend : result) {
                    CheckBox box = new CheckBox(StartGroupChatActivity.this);
                    box.setText(friend.getIdentifier());
                    friends.addView(box);
                }
            }
        });
        findViewById(R.id.start_group_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> members = new ArrayList<>();
                // For example, with three boxes where the first and third are checked, members
                // becomes the identifiers of those two friends in that order.
                for (int i = 0; i < friends.getChildCount(); i++) {
                    CheckBox box = (CheckBox) friends.getChildAt(i);
                    if (box.isChecked()) {
                        members.add(box.getText().toString());
                    }
                }
                // A group needs at least one chosen friend before the SDK is called.
                if (members.isEmpty()) {
                    ToastUtils.showShort(R.string.group_pick_friends);
                } else {
                    createGroup(members);
                }
            }
        });
    }

    private void createGroup(List<String> members) {
        // Read when the group is created. getStringExtra gives null if the extra is absent, and
        // that value goes to the SDK as is.
        final String name = getIntent().getStringExtra("groupInfo");
        TIMGroupManager.getInstance().createGroup(name, members, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort(R.string.group_create_fail);
                // A failure also closes the screen, so the choices are lost and the user must
                // start over.
                finish();
            }

            @Override
            public void onSuccess(String groupId) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.Group);
                // The ID comes from the SDK's reply, while the chat name is the requested name
                // from the extra.
                chatInfo.setId(groupId);
                chatInfo.setChatName(name);
                Bundle bundle = new Bundle();
                bundle.putSerializable("chatInfo", chatInfo);
                startActivity(ChatActivity.class, bundle);
                // Finishing here means going back from the chat does not return to this picker.
                finish();
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
