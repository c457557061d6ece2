// Stand-in for the IM UI kit (not to be had here): a user's profile built in code, with buttons
// to start a chat, delete the friend, and move them into or out of the blacklist (in MemoryStore).
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.MemoryStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.component.AvatarView;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class FriendProfileLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final LinearLayout card;
    private final Button chatButton;
    private final Button deleteButton;
    private final Button blackButton;
    private String id;
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onStartConversationClick(ChatInfo info);

        void onDeleteFriendClick(String id);
    }

    public FriendProfileLayout(Context context) {
        this(context, null);
    }

    public FriendProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar);
        card = new LinearLayout(context);
        card.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtil.getPxByDp(16);
        card.setPadding(padding, padding, padding, padding);
        addView(card);
        chatButton = button("发送消息");
        deleteButton = button("删除好友");
        blackButton = button("加入黑名单");
        chatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatInfo info = new ChatInfo();
                info.setType(TIMConversationType.C2C);
                info.setId(id);
                info.setChatName(id);
                if (onButtonClickListener != null) {
                    onButtonClickListener.onStartConversationClick(info);
                }
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MemoryStore.deleteFriend(id);
                refresh();
                if (onButtonClickListener != null) {
                    onButtonClickListener.onDeleteFriendClick(id);
                }
            }
        });
        blackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MemoryStore.setBlack(id, !MemoryStore.isBlack(id));
                refresh();
            }
        });
    }

    private Button button(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        addView(button);
        return button;
    }

    /** Shows the user of a ContactItemBean or a ChatInfo. */
    public void initData(Object data) {
        id = data instanceof ChatInfo ? ((ChatInfo) data).getId() : ((ContactItemBean) data).getId();
        refresh();
    }

    private void refresh() {
        card.removeAllViews();
        card.addView(new AvatarView(getContext(), id, 6));
        TextView name = new TextView(getContext());
        name.setText(id);
        name.setTextSize(18);
        name.setPadding(ScreenUtil.getPxByDp(12), 0, 0, 0);
        card.addView(name);
        boolean black = MemoryStore.isBlack(id);
        chatButton.setVisibility(black ? GONE : VISIBLE);
        deleteButton.setVisibility((MemoryStore.relation(id) & 1) != 0 ? VISIBLE : GONE);
        blackButton.setText(black ? "移出黑名单" : "加入黑名单");
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }
}
