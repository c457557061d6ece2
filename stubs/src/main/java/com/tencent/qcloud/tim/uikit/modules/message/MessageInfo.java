// Stand-in for the IM UI kit (not to be had here): a text message as the chat shows it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    private final String fromUser;
    private final String text;
    private final boolean self;

    public MessageInfo(TIMMessage message) {
        fromUser = message.getSender();
        text = message.getText();
        self = fromUser.equals(TIMManager.getInstance().getLoginUser());
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getText() {
        return text;
    }

    /** Sent by the signed-in user. */
    public boolean isSelf() {
        return self;
    }
}
