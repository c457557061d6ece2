// Stand-in for the IM UI kit (not to be had here): the chat input built in code: a text field, a
// "+" button that opens the panel of more actions, and a send button.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;

public class InputLayout extends LinearLayout {
    private final EditText inputText;
    private final Button sendButton;
    private final LinearLayout actions;
    private MessageHandler messageHandler;

    public interface MessageHandler {
        void sendMessage(String text);
    }

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        inputText = new EditText(context);
        row.addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        row.addView(more);
        sendButton = new Button(context);
        sendButton.setText("发送");
        row.addView(sendButton);
        addView(row);
        actions = new LinearLayout(context);
        actions.setVisibility(GONE);
        addView(actions);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.setVisibility(actions.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputText.getText().toString().trim();
                if (!text.isEmpty() && messageHandler != null) {
                    messageHandler.sendMessage(text);
                    inputText.setText("");
                }
            }
        });
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /** Adds a button to the "more" panel; one with the same title replaces the old one. */
    public void addAction(InputMoreActionUnit unit) {
        View old = actions.findViewWithTag(unit.getTitleId());
        if (old != null) {
            actions.removeView(old);
        }
        Button button = new Button(getContext());
        button.setTag(unit.getTitleId());
        button.setText(unit.getTitleId());
        button.setCompoundDrawablesWithIntrinsicBounds(0, unit.getIconResId(), 0, 0);
        button.setOnClickListener(unit.getOnClickListener());
        actions.addView(button);
    }
}
