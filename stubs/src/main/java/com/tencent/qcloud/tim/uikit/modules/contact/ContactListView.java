// Stand-in for the IM UI kit (not to be had here): contacts as rows built in code. Data source 1:
// the rows "new friends", "groups", "blacklist", then the friends; 2: the blacklist. It reloads
// whenever MemoryStore changes while it is on screen.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.MemoryStore;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class ContactListView extends LinearLayout {
    public static final int FRIEND_LIST = 1;
    public static final int BLACK_LIST = 2;
    private int dataSource;
    private OnItemClickListener onItemClickListener;
    private final Runnable observer = new Runnable() {
        @Override
        public void run() {
            if (dataSource != 0) {
                loadDataSource(dataSource);
            }
        }
    };

    public interface OnItemClickListener {
        /** contact is null for the three fixed rows. */
        void onItemClick(int position, ContactItemBean contact);
    }

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MemoryStore.addObserver(observer);
        observer.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        MemoryStore.removeObserver(observer);
        super.onDetachedFromWindow();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void loadDataSource(int source) {
        dataSource = source;
        removeAllViews();
        if (source == FRIEND_LIST) {
            for (String fixed : new String[]{"新的联系人", "群聊", "黑名单"}) {
                addRow(fixed, null);
            }
        }
        for (String id : source == BLACK_LIST ? MemoryStore.blackList() : MemoryStore.friends()) {
            addRow(id, new ContactItemBean(id));
        }
    }

    private void addRow(String title, final ContactItemBean contact) {
        final int position = getChildCount();
        TextView row = new TextView(getContext());
        int padding = ScreenUtil.getPxByDp(14);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(16);
        row.setTextColor(Color.BLACK);
        row.setText(title);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, contact);
                }
            }
        });
        addView(row);
    }
}
