// Stand-in for the IM UI kit (not to be had here): the messages of a chat as rows built in code.
// Row 0 is a header; message i is row i + 1, with the sender's avatar and the text.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.component.AvatarView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call to setDataSource or setAvatarRadius throws away every row and builds the header and
 * all message rows again, unlike the kit's MessageLayout, a RecyclerView that keeps its rows and
 * reuses them.
 */
public class MessageLayout extends LinearLayout {
    private List<MessageInfo> messages = new ArrayList<>();
    private int avatarRadius;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refresh();
    }

    /** Corner radius of the avatars, in dp. */
    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setDataSource(List<MessageInfo> messages) {
        this.messages = messages;
        refresh();
    }

    private void refresh() {
        removeAllViews();
        TextView header = new TextView(getContext());
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setText(messages.isEmpty() ? "暂无消息" : "没有更多消息了");
        addView(header);
        for (int i = 0; i < messages.size(); i++) {
            addView(row(i + 1, messages.get(i)));
        }
    }

    private View row(final int position, final MessageInfo message) {
        LinearLayout row = new LinearLayout(getContext());
        int padding = ScreenUtil.getPxByDp(8);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(message.isSelf() ? Gravity.END : Gravity.START);
        final AvatarView avatar = new AvatarView(getContext(), message.getFromUser(), avatarRadius);
        final TextView text = new TextView(getContext());
        text.setText(message.getText());
        text.setTextSize(15);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(message.isSelf() ? 0xFFB3D7FF : Color.WHITE);
        row.addView(message.isSelf() ? text : avatar);
        row.addView(message.isSelf() ? avatar : text);
        avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(avatar, position, message);
                }
            }
        });
        text.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(text, position, message);
                }
                return true;
            }
        });
        return row;
    }

    /** The menu of a message (index = its row - 1) at view: copy its text. */
    public void showItemPopMenu(int index, final MessageInfo messageInfo, View view) {
        if (index < 0 || index >= messages.size()) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add("复制");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", messageInfo.getText()));
                return true;
            }
        });
        menu.show();
    }
}
