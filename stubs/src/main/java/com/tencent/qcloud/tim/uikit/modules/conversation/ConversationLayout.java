// Stand-in for the IM UI kit (not to be had here): a title bar over the scrolling list of the
// signed-in user's conversations, with pinning and deleting in MemoryStore.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.imsdk.MemoryStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final ConversationListLayout conversationList;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar);
        ScrollView scrollView = new ScrollView(context);
        conversationList = new ConversationListLayout(context);
        scrollView.addView(conversationList);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /** Loads the list, and has the store tell the refresh listeners, as after a sign-in. */
    public void initDefault() {
        conversationList.loadConversation();
        MemoryStore.changed();
    }

    /** Pins the conversation, or unpins it when it is pinned. */
    public void setConversationTop(int position, ConversationInfo info) {
        MemoryStore.setTop(type(info), info.getId(), !info.isTop());
        conversationList.loadConversation();
    }

    public void deleteConversation(int position, ConversationInfo info) {
        MemoryStore.deleteConversation(type(info), info.getId());
        conversationList.loadConversation();
    }

    private static TIMConversationType type(ConversationInfo info) {
        return info.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C;
    }
}
