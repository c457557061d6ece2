/*
 * Wires up a one-conversation chat screen built on the IM UI kit's ChatLayout. onCreateView only
 * inflates the layout. Each onResume reads the serialized ChatInfo from the fragment arguments
 * and, if it is present and init has not yet run, calls init to set up the layout, title bar and
 * message callbacks. Every listener reads the conversation kept in mChatInfo: its type decides
 * whether the one-to-one extras (a voucher web-page action and a profile button) are added, and
 * its id is passed on.
 * onPause stops audio playback, and onDestroy leaves the chat only if init has created the layout.
 */
package com.obrelia.pool.view.home.frag.chat.ctc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obrelia.pool.BaseApplication;
import com.obrelia.pool.R;
import com.obrelia.pool.view.WebActivity;
import com.obrelia.pool.view.home.frag.chat.FriendProfileActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 聊天主界面
 */
public class ChatFragment extends BaseFragment {
    /**
     * Root view from onCreateView; init searches inside it for the chat layout, so init can only
     * run after onCreateView.
     */
    private View mBaseView;
    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    /**
     * Re-read from the "chatInfo" argument on every onResume; when it is null, init is skipped and
     * no listener or chat info is set. Once init has set up the layout, it does not run again.
     */
    private ChatInfo mChatInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        return mBaseView;
    }

    /**
     * initDefault runs before setChatInfo, so the default panels exist before the conversation is
     * attached; the title bar is fetched afterwards from the same layout.
     */
    private void init() {
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        // 默认初始化
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);
        //会话界面标题栏信息获取
        mTitleBar = mChatLayout.getTitleBar();

        mChatLayout.getActivity(getActivity());

        mChatLayout.getMessageLayout().setAvatarRadius(50);

        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        // 单聊时，添加抵扣券入口
        if (mChatInfo.getType() == TIMConversationType.C2C) {
            // Only one-to-one chats get the extra "more" panel action and the right title-bar
            // button; group chats skip both.
            InputLayout inputLayout = mChatLayout.getInputLayout();
            InputMoreActionUnit inputMoreActionUnit = new InputMoreActionUnit();
            inputMoreActionUnit.setIconResId(R.drawable.inputdc);
            inputMoreActionUnit.setTitleId(R.string.assets_c);
            inputMoreActionUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    Bundle bundle = new Bundle();
                    // The conversation id is appended after "#/", so the web page receives the
                    // peer's id as its route; the title extra is fixed.
                    bundle.putString("url", "https://voucher.example/deduction_voucher/#/"+mChatInfo.getId());
                    bundle.putString("title", "抵扣券");
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            });
            inputLayout.addAction(inputMoreActionUnit);
            //聊天界面右上角按钮，可以跳转到好友详情页
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile page is started from the application context, which is why
                    // FLAG_ACTIVITY_NEW_TASK is added; the slide animation is then applied through
                    // the host activity.
                    Intent intent = new Intent(BaseApplication.instance(), FriendProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", mChatInfo);
                    BaseApplication.instance().startActivity(intent);
                    getActivity().overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
                }
            });
        }

        // 头像点击展示个人信息
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // A long press opens the message's pop-up menu at the pressed view, with the index
                // one below the adapter position.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo message) {
                // Null messages and taps on the logged-in user's own avatar return early, so only
                // other senders' profiles open.
                if (null == message || message.getFromUser().equals(TIMManager.getInstance().getLoginUser())) {
                    return;
                }
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(message.getFromUser());

                // In a group chat the new ChatInfo also carries the group type and the group id.
                // In a one-to-one chat only the sender id is set.
                if (mChatInfo.getType() == TIMConversationType.Group) {
                    chatInfo.setType(mChatInfo.getType());
                    chatInfo.setGroupId(mChatInfo.getId());
                }
                Intent intent = new Intent(BaseApplication.instance(), FriendProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", chatInfo);
                BaseApplication.instance().startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes arguments were supplied; getArguments() returning null would throw here.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (null == mChatInfo || mChatLayout != null) {
            return;
        }

        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出聊天界面
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }
}
