/*
 * Shows the chat conversation list with pull-to-refresh, opens a chat on tap, and offers a
 * pin/unpin and delete menu on long press. initData sets up the refresh header, the list styling
 * and the handlers, fills the two menu actions, and registers an IM event listener that switches
 * between the list and an empty-state view by conversation count; onDestroyView removes that
 * listener. Pulling down fetches the conversation list from TIMManager and hands it to the
 * configured refresh listener. The menu actions list is shared state: entries are renamed in place
 * as needed on each long press and looked up by row index when one is picked.
 */
package com.obrelia.pool.view.home.frag.chat;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.obrelia.pool.BaseApplication;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseFragment;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.view.home.frag.chat.ctc.ChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends BaseFragment  {

    private ConversationLayout mConversationLayout;
    private PopupWindow mConversationPopWindow;
    private ListView mConversationPopList;
    private PopDialogAdapter mConversationPopAdapter;
    /**
     * Row order in the popup equals the order here: index 0 is the pin action and index 1 is
     * delete, as filled by initPopMenuAction.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    private LinearLayout noMessageView;
    /**
     * Held so onDestroyView can remove the same listener instance that initData registered.
     */
    private IMEventListener mIMEventListener;

    @Override
    protected void initData() {

        mConversationLayout = (ConversationLayout) findView(R.id.conversation_layout);
        noMessageView = (LinearLayout) findView(R.id.no_message);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findView(R.id.conversation_refresh);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext())
                .setAccentColor(ColorUtils.getColor(R.color.colorPrimary)));
        refreshLayout.setPrimaryColors(ColorUtils.getColor(R.color.mywhite));
        // Load-more is off, so only the pull-down gesture triggers the handler below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                List<TIMConversation> conversationList = TIMManager.getInstance().getConversationList();
                //刷新会话回调
                TIMManager.getInstance().getUserConfig().getRefreshListener().onRefreshConversation(conversationList);
                refreshLayout.finishRefresh();
            }
        });
        mConversationLayout.getTitleBar().setVisibility(View.GONE);
        mConversationLayout.initDefault();
        ConversationListLayout layout = mConversationLayout.getConversationList();
        layout.setItemTopTextSize(16);
        layout.setItemBottomTextSize(12);
        layout.setItemDateTextSize(12);
        layout.setItemAvatarRadius(15);
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                LogUtils.e(conversationInfo.getId());
                startChatActivity(conversationInfo);
            }
        });
        mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                startPopShow(view, position, conversationInfo);
            }
        });

        initPopMenuAction();
        // Each call to initData registers a listener with TUIKit; onDestroyView removes it.
        TUIKit.addIMEventListener(mIMEventListener = new IMEventListener() {
            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                super.onRefreshConversation(conversations);
                //在消息页面为空时更新一个提示
                if (conversations.size() > 0) {
                    noMessageView.setVisibility(View.GONE);
                    mConversationLayout.setVisibility(View.VISIBLE);
                } else {
                    noMessageView.setVisibility(View.VISIBLE);
                    mConversationLayout.setVisibility(View.GONE);
                }
            }
        });
    }
    private void initPopMenuAction() {
        List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.chat_top));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // The data object is the ConversationInfo that showItemPopMenu passes back, so the
                // cast holds for actions fired from that menu.
                mConversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });
        actions.add(action);

        PopMenuAction deleteAction = new PopMenuAction();
        deleteAction.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mConversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        deleteAction.setActionName(getResources().getString(R.string.chat_delete));
        actions.add(deleteAction);
        // Clearing before adding keeps exactly the two actions even if this method runs again.
        mConversationPopActions.clear();
        mConversationPopActions.addAll(actions);
    }
    private void showItemPopMenu(final int position, ConversationInfo conversationInfo, float x, float y) {

        // With no actions there is nothing to show, so no popup is built.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }

        //加载布局
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.pop_menu_layout, null);

        mConversationPopList = layout.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                PopMenuAction action = mConversationPopActions.get(pos);
                if (action.getActionClickListener() != null) {
                    // The row index pos picks the action, but the action receives the long-pressed
                    // item's position and info captured from the enclosing call.
                    action.getActionClickListener().onActionClick(position, conversationInfo);
                }
                //隐藏窗口
                mConversationPopWindow.dismiss();
            }
        });
        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);
            // The first action's name is switched between the pin and unpin strings to match the
            // pressed item. For example, a pinned item turns the chat_top name into quit_chat_top,
            // and a later long press on an unpinned item turns it back. The check compares the
            // stored name against the string resources.
            if (conversationInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }
        // A new adapter is built on each show and fed the shared actions list, so the popup lists
        // the names just set.
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);

        // Each long press creates a new popup and stores it in the field that both the row handler
        // and the timed close act on.
        mConversationPopWindow = PopWindowUtil.popupWindow(layout, layout, (int) x, (int) y);

        // 10秒后自动关闭弹窗
        layout.postDelayed(new Runnable() {

            @Override
            public void run() {

                mConversationPopWindow.dismiss();
            }
        }, 10 * 1000);
    }
    private void startPopShow(View view, int position, ConversationInfo conversationInfo) {
        // The popup is anchored at the row's left edge and vertical middle. Example: a row at y =
        // 300 with height 120 gives y = 300 + 60 = 360. The height is halved in integer arithmetic
        // before being added.
        showItemPopMenu(position, conversationInfo, view.getX(), view.getY() + view.getHeight() / 2);
    }
    private void startChatActivity(ConversationInfo conversationInfo) {

        ChatInfo chatInfo = new ChatInfo();
        // Group conversations open as Group chats and all others as one-to-one C2C chats, with the
        // conversation's id and title carried in a ChatInfo under the "chatInfo" extra.
        chatInfo.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(BaseApplication.instance(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // The activity is started from the application context, which Android requires to carry
        // FLAG_ACTIVITY_NEW_TASK; the slide animation is then set on the hosting activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.instance().startActivity(intent);
        getActivity().overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TUIKit.removeIMEventListener(mIMEventListener);
    }

    @Override
    protected int bindlayout() {
        return R.layout.conversation_fragment;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

}
