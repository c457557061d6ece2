/*
 * Runs the whole group-making flow end to end under Robolectric: the group list opens the name
 * form, the form opens the friend picker, the picker opens the group chat, and then a friend's
 * account checks that the group and its message reached them. Each screen is built from the intent
 * the previous screen started, so the test follows the app's own navigation instead of launching
 * screens directly. A missing name and a confirm with no friend checked are each refused with a
 * toast, and in both cases no screen is started.
 */
package com.obrelia.pool.view.home.frag.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.utils.BackUtil;
import com.obrelia.pool.view.home.frag.chat.ctc.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreatGroupActivityTest {

    @Test
    public void groupListMakesAGroupWithTheCheckedFriendWhoSeesItAndItsMessage() throws Exception {
        // The test uses entry 3 as the label of the only pickable friend and entry 2 as the login
        // that later opens the group.
        String[] friends = TestSupport.friends();
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        ((BackUtil) groups.findViewById(R.id.backutil)).titleBt.performClick();
        CreatGroupActivity form = Robolectric.buildActivity(CreatGroupActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        // The first tap has an empty name field, so only the toast may follow.
        form.findViewById(R.id.chat_creat_group_bt).performClick();
        TestSupport.waitFor(() -> "请输入群名称".equals(TestSupport.toast()));
        assertNull(shadowOf(form).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.chat_creat_group_edit)).setText(" Team ");
        form.findViewById(R.id.chat_creat_group_bt).performClick();

        StartGroupChatActivity start = Robolectric.buildActivity(StartGroupChatActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ViewGroup checks = start.findViewById(R.id.start_group_friends);
        // The friend checkboxes are filled in after a load, so the test polls until exactly one is
        // present.
        TestSupport.waitFor(() -> checks.getChildCount() == 1);
        // Confirming before any box is checked must show the pick-friends toast and start nothing.
        start.findViewById(R.id.start_group_confirm).performClick();
        TestSupport.waitFor(() -> start.getString(R.string.group_pick_friends).equals(TestSupport.toast()));
        assertNull(shadowOf(start).getNextStartedActivity());
        CheckBox friend = (CheckBox) checks.getChildAt(0);
        assertEquals(friends[3], friend.getText().toString());
        friend.performClick();
        start.findViewById(R.id.start_group_confirm).performClick();
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        TestSupport.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        ChatLayout chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(start).getNextStartedActivity())
                .setup().get().findViewById(R.id.chat_layout);
        // A group chat has no profile button.
        assertEquals(View.GONE, chat.getTitleBar().getRightGroup().getVisibility());
        TestSupport.send(chat, "hello team");

        // Switching the signed-in account makes the next group list show that friend's groups.
        TestSupport.signIn(friends[2], "secret1");
        GroupListActivity theirs = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        RecyclerView list = theirs.findViewById(R.id.group_list);
        // Robolectric does not lay out a RecyclerView by itself, so each poll measures and lays it
        // out before counting rows; without this the count stays 0.
        TestSupport.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() == 1;
        });
        list.getChildAt(0).findViewById(R.id.group_item_layout).performClick();
        Intent open = shadowOf(theirs).getNextStartedActivity();
        assertEquals("Team", ((ChatInfo) open.getSerializableExtra("chatInfo")).getChatName());
        ChatLayout their = Robolectric.buildActivity(ChatActivity.class, open).setup().get()
                .findViewById(R.id.chat_layout);
        // The assertion depends on the message layout holding the message at index 1 and its text
        // view at index 1 inside it.
        ViewGroup message = (ViewGroup) their.getMessageLayout().getChildAt(1);
        assertEquals("hello team", ((TextView) message.getChildAt(1)).getText().toString());
    }
}
