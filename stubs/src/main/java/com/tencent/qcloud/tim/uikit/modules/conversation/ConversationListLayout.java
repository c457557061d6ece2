// Stand-in for the IM UI kit (not to be had here): the signed-in user's conversations as rows
// built in code, pinned first, reloaded whenever MemoryStore changes while it is on screen.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.MemoryStore;
import com.tencent.imsdk.TIMConversation;
import com.tencent.qcloud.tim.uikit.component.AvatarView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/**
 * Rebuilds the rows on each loadConversation, clearing the old ones and adding one per
 * conversation that MemoryStore returns, in the store's order. Attaching to a window registers the
 * observer with MemoryStore and loads, and detaching unregisters it, so the observer is registered
 * only while the view is attached. Each style setter stores its value and rebuilds at once. Each
 * row passes its index and ConversationInfo to the click and long-click listeners, and a long
 * click always counts as handled.
 */
public class ConversationListLayout extends LinearLayout {
    private int topTextSize = 16;
    private int bottomTextSize = 12;
    private int dateTextSize = 12;
    private int avatarRadius;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private final Runnable observer = new Runnable() {
        @Override
        public void run() {
            loadConversation();
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MemoryStore.addObserver(observer);
        loadConversation();
    }

    @Override
    protected void onDetachedFromWindow() {
        MemoryStore.removeObserver(observer);
        super.onDetachedFromWindow();
    }

    /** Sizes in sp. */
    public void setItemTopTextSize(int size) {
        topTextSize = size;
        loadConversation();
    }

    public void setItemBottomTextSize(int size) {
        bottomTextSize = size;
        loadConversation();
    }

    public void setItemDateTextSize(int size) {
        dateTextSize = size;
        loadConversation();
    }

    /** In dp. */
    public void setItemAvatarRadius(int radius) {
        avatarRadius = radius;
        loadConversation();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void loadConversation() {
        removeAllViews();
        int position = 0;
        for (TIMConversation conversation : MemoryStore.conversations()) {
            addView(row(position++, new ConversationInfo(conversation)));
        }
    }

    private View row(final int position, final ConversationInfo info) {
        LinearLayout row = new LinearLayout(getContext());
        int padding = ScreenUtil.getPxByDp(12);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(info.isTop() ? 0xFFF2F2F2 : Color.WHITE);
        row.addView(new AvatarView(getContext(), info.getTitle(), avatarRadius));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        texts.addView(text(info.getTitle(), topTextSize, Color.BLACK));
        String last = info.getLastMessage() == null ? "" : info.getLastMessage().getText();
        texts.addView(text(last, bottomTextSize, Color.GRAY));
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(text(info.getLastMessage() == null ? ""
                : DateFormat.format("MM-dd HH:mm", info.getLastMessage().timestamp() * 1000).toString(),
                dateTextSize, Color.GRAY));
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, info);
                }
            }
        });
        row.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.OnItemLongClick(v, position, info);
                }
                return true;
            }
        });
        return row;
    }

    private TextView text(String value, int size, int color) {
        TextView text = new TextView(getContext());
        text.setText(value);
        text.setTextSize(size);
        text.setTextColor(color);
        text.setSingleLine(true);
        return text;
    }
}
