// Stand-in for the IM UI kit (not to be had here): a conversation as the list shows it.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.MemoryStore;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

public class ConversationInfo {
    private final String id;
    private final String title;
    private final boolean group;
    private final boolean top;
    private final TIMMessage lastMessage;

    public ConversationInfo(TIMConversation conversation) {
        id = conversation.getPeer();
        group = conversation.getType() == TIMConversationType.Group;
        title = group ? MemoryStore.groupName(id) : id;
        top = conversation.isTop();
        lastMessage = conversation.getLastMsg();
    }

    /** The other user's id, or the group id. */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isTop() {
        return top;
    }

    /** Null when the conversation has no message yet. */
    public TIMMessage getLastMessage() {
        return lastMessage;
    }
}
