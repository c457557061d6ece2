/*
 * Fetches the pending friend requests each time the screen resumes and rebuilds a plain
 * LinearLayout with one code-built row per request. Each row's accept button answers its own
 * request through doResponse, then reloads the whole list from the server. The empty view is
 * toggled from the size of each fetched list.
 */
package com.obrelia.pool.view.home.frag.chat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.utils.BackUtil;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendPendencyItem;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.List;

/**
 * Lists the friend requests the signed-in user has received, each with its greeting and an accept
 * button; accepting makes both friends and drops the row.
 */
public class NewFriendActivity extends BaseActivity {

    /**
     * The rows container and the empty label are found in initData and filled later by the SDK
     * callbacks.
     */
    private LinearLayout list;
    private TextView empty;

    @Override
    protected int bindLayout() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected void initData() {
        setWhiteBar();
        BackUtil backutil = findViewById(R.id.backutil);
        backutil.setActivity(this);
        backutil.titleText.setText(getString(R.string.new_friend_title));
        list = findViewById(R.id.new_friend_list);
        empty = findViewById(R.id.new_friend_empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the rows in step with requests handled elsewhere.
        loadRequests();
    }

    private void loadRequests() {
        TIMFriendshipManager.getInstance().getFriendPendencyList(new TIMValueCallBack<List<TIMFriendPendencyItem>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort(desc);
            }

            @Override
            public void onSuccess(List<TIMFriendPendencyItem> items) {
                // Rows are removed first because every accept triggers a full reload. Without
                // this, rows would pile up.
                list.removeAllViews();
                for (TIMFriendPendencyItem item : items) {
                    list.addView(row(item));
                }
                // For example, after accepting the last request the reload returns 0 items: the
                // container is emptied and the empty label appears.
                empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private View row(final TIMFriendPendencyItem item) {
        LinearLayout row = new LinearLayout(this);
        TextView text = new TextView(this);
        // The first line shows the requester's identifier and the second line shows the greeting
        // they sent.
        text.setText(item.getIdentifier() + "\n" + item.getAddWording());
        // A width of 0 with weight 1 gives the text all the space the button does not take.
        row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button accept = new Button(this);
        accept.setText(R.string.new_friend_accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is captured as final, so each button answers the request of its own
                // row.
                TIMFriendshipManager.getInstance().doResponse(item.getIdentifier(), new TIMValueCallBack<TIMFriendResult>() {
                    @Override
                    public void onError(int code, String desc) {
                        // On failure the row stays, so the user can tap accept again.
                        ToastUtils.showShort(desc);
                    }

                    @Override
                    public void onSuccess(TIMFriendResult result) {
                        // A full reload, rather than removing this one row, lets the list match
                        // the server's remaining requests.
                        loadRequests();
                    }
                });
            }
        });
        row.addView(accept);
        return row;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
