package com.obrelia.pool.view.home.frag.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.home.frag.chat.ctc.ChatActivity;
import com.tencent.imsdk.MemoryStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreatGroupActivityTest {

    @Test
    public void nameIsRequiredThenGroupIsMadeOpenedAndListed() throws Exception {
        MemoryStore.reset();
        TestSupport.signInNew();
        CreatGroupActivity form = Robolectric.buildActivity(CreatGroupActivity.class).setup().get();
        form.findViewById(R.id.chat_creat_group_bt).performClick();
        TestSupport.waitFor(() -> "请输入群名称".equals(TestSupport.toast()));
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.chat_creat_group_edit)).setText(" Team ");
        form.findViewById(R.id.chat_creat_group_bt).performClick();
        Intent start = shadowOf(form).getNextStartedActivity();
        assertEquals(StartGroupChatActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("Team", start.getStringExtra("groupInfo"));
        assertEquals(1, start.getIntExtra("type", 0));

        StartGroupChatActivity creating = Robolectric.buildActivity(StartGroupChatActivity.class, start).setup().get();
        TestSupport.waitFor(() -> shadowOf(creating).peekNextStartedActivity() != null);
        Intent chat = shadowOf(creating).getNextStartedActivity();
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(TIMConversationType.Group, info.getType());
        ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ChatLayout layout = chatScreen.findViewById(R.id.chat_layout);
        // A group chat has no profile button.
        assertEquals(View.GONE, layout.getTitleBar().getRightGroup().getVisibility());

        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        RecyclerView list = groups.findViewById(R.id.group_list);
        TestSupport.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() == 1;
        });
        list.getChildAt(0).findViewById(R.id.group_item_layout).performClick();
        Intent again = shadowOf(groups).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(info.getId(), ((ChatInfo) again.getSerializableExtra("chatInfo")).getId());
        assertEquals("Team", ((ChatInfo) again.getSerializableExtra("chatInfo")).getChatName());
    }
}
