// Stand-in for the IM UI kit (not to be had here): a chat screen built in code: a title bar, the
// messages of the conversation set by setChatInfo (kept up to date from MemoryStore) and a text
// input that sends through the store.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.imsdk.MemoryStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final ScrollView scrollView;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;
    private Activity activity;
    private final Runnable observer = new Runnable() {
        @Override
        public void run() {
            loadMessages();
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar);
        scrollView = new ScrollView(context);
        messageLayout = new MessageLayout(context);
        scrollView.addView(messageLayout);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout);
    }

    /** The default behaviour: a profile button on the right, and the input sends text. */
    public void initDefault() {
        titleBar.setTitle("···", ITitleBarLayout.POSITION.RIGHT);
        inputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(String text) {
                send(text);
            }
        });
    }

    /** Shows this conversation and follows its new messages until exitChat. */
    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        boolean group = info.getType() == TIMConversationType.Group;
        String name = info.getChatName();
        if (name == null || name.isEmpty()) {
            name = group ? MemoryStore.groupName(info.getId()) : info.getId();
        }
        titleBar.setTitle(name, ITitleBarLayout.POSITION.MIDDLE);
        // Only a one-to-one chat has a profile to open.
        titleBar.getRightGroup().setVisibility(group ? GONE : VISIBLE);
        MemoryStore.addObserver(observer);
        loadMessages();
    }

    private void loadMessages() {
        if (chatInfo == null) {
            return;
        }
        List<MessageInfo> infos = new ArrayList<>();
        for (TIMMessage message : MemoryStore.messages(chatInfo.getType(), chatInfo.getId())) {
            infos.add(new MessageInfo(message));
        }
        messageLayout.setDataSource(infos);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void send(String text) {
        if (chatInfo == null || MemoryStore.send(chatInfo.getType(), chatInfo.getId(), text) == null) {
            return;
        }
        loadMessages();
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    /** Sets the activity whose keyboard is hidden after a send. */
    public void getActivity(Activity activity) {
        this.activity = activity;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** Stops following the conversation. */
    public void exitChat() {
        MemoryStore.removeObserver(observer);
        chatInfo = null;
        activity = null;
    }
}
