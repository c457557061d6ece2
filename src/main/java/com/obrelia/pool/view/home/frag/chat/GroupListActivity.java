/*
 * Shows the signed-in user's groups, fetched from the IM SDK each time the screen resumes. The
 * groups list is shared with the adapter: onResume replaces its content and notifies the adapter.
 * A tap turns the tapped group into a group-type ChatInfo and passes it to ChatActivity under
 * "chatInfo". The title button opens the group creation screen.
 */
package com.obrelia.pool.view.home.frag.chat;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.adapter.chat.GroupListAdapter;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.utils.BackUtil;
import com.obrelia.pool.view.home.frag.chat.ctc.ChatActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the signed-in user's groups; a tap opens the group's chat, the title button the form for a
 * new group.
 */
public class GroupListActivity extends BaseActivity {

    /**
     * The adapter holds this same list instance. It must be changed in place, never reassigned, or
     * the adapter would keep showing the old contents.
     */
    private final List<TIMGroupDetailInfoResult> groups = new ArrayList<>();
    /**
     * Set in initData and used by the reload that onResume starts.
     */
    private GroupListAdapter adapter;

    @Override
    protected int bindLayout() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void initData() {
        setWhiteBar();
        BackUtil backutil = findViewById(R.id.backutil);
        backutil.setActivity(this);
        backutil.titleText.setText(getString(R.string.group_list_title));
        backutil.titleBt.setText(R.string.group_new);
        backutil.titleBt.setVisibility(View.VISIBLE);
        backutil.titleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CreatGroupActivity.class);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.group_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupListAdapter(this, groups);
        adapter.setGroupListItemClick(new GroupListAdapter.GroupListItemClick() {
            @Override
            public void onGroupClick(TIMGroupDetailInfoResult group) {
                // The group ID becomes the chat's ID, and the Group type makes ChatActivity open
                // it as a group conversation.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.Group);
                chatInfo.setId(group.getGroupId());
                chatInfo.setChatName(group.getGroupName());
                Bundle bundle = new Bundle();
                bundle.putSerializable("chatInfo", chatInfo);
                startActivity(ChatActivity.class, bundle);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a group made meanwhile shows up.
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                // On failure only the SDK's description is shown. The list keeps whatever it
                // showed before.
                ToastUtils.showShort(desc);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> result) {
                // Clearing before adding means each reload replaces the rows rather than appending
                // duplicates. An empty result empties the list.
                groups.clear();
                groups.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
