/*
 * Robolectric tests for the contacts list on the social tab and the screens it opens: friend
 * requests, a friend's profile and the blacklist. contacts builds a new MainActivity, opens the
 * second social sub-tab and waits until the list has the wanted number of rows. In these tests row
 * 0 opens the new-friend screen, row 2 opens the blacklist and friends follow from row 3.
 * Friendships live in MemoryStore, so a test acts as several users by signing in as each in turn.
 */
package com.obrelia.pool.view.home.frag.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.home.MainActivity;
import com.obrelia.pool.view.home.frag.chat.ctc.ChatActivity;
import com.tencent.imsdk.MemoryStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

    /**
     * The home screen built by the last contacts call; tests read the activities it starts.
     */
    private MainActivity main;

    /** The contacts page of a new home screen, once it lists rows rows. */
    private ContactListView contacts(int rows) throws Exception {
        // rows is a count, not an index: the wait ends only when exactly that many rows are
        // present, so 3 means no friend is listed yet.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_social).performClick();
        // Idling lets the social fragment finish attaching before its sub-tab button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.social_rb2).performClick();
        ContactListView list = ((ContactLayout) main.findViewById(R.id.contact_layout)).getContactListView();
        TestSupport.waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static String text(ContactListView list, int row) {
        return ((TextView) list.getChildAt(row)).getText().toString();
    }

    /**
     * Depth-first search for the first Button whose text equals text exactly. It returns null when
     * there is none, so a changed label fails at the following click.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newFriendRowListsRequestAndAcceptingMakesBothFriends() throws Exception {
        // Resetting MemoryStore keeps friends from other tests out of the row counts. While signed
        // in as the peer, addFriend sends me a request with that message; signing back in as me
        // lets the home screen list it.
        MemoryStore.reset();
        String myPhone = TestSupport.register();
        String me = TestSupport.signIn(myPhone, "secret1");
        String peerPhone = TestSupport.register();
        String peer = TestSupport.signIn(peerPhone, "secret1");
        MemoryStore.addFriend(me, "hello there");
        TestSupport.signIn(myPhone, "secret1");
        ContactListView list = contacts(3);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewFriendActivity.class.getName(), intent.getComponent().getClassName());
        NewFriendActivity requests = Robolectric.buildActivity(NewFriendActivity.class, intent).setup().get();
        LinearLayout rows = requests.findViewById(R.id.new_friend_list);
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        // The request row shows the requester and the message on two lines; its second child is
        // the accept control.
        assertEquals(peer + "\nhello there", ((TextView) row.getChildAt(0)).getText().toString());
        row.getChildAt(1).performClick();
        // Accepting empties the request list and shows the empty view, and the contacts list gains
        // the peer at row 3.
        TestSupport.waitFor(() -> rows.getChildCount() == 0
                && requests.findViewById(R.id.new_friend_empty).getVisibility() == View.VISIBLE);
        TestSupport.waitFor(() -> list.getChildCount() == 4 && text(list, 3).equals(peer));

        // Signed in as the peer, the list shows me at row 3, so both sides are now friends.
        TestSupport.signIn(peerPhone, "secret1");
        assertEquals(me, text(contacts(4), 3));
    }

    @Test
    public void friendRowOpensProfileThatStartsChatAndDeletes() throws Exception {
        // TestSupport.friends()[3] is the friend expected at row 3 of a list of four rows.
        String peer = TestSupport.friends()[3];
        ContactListView list = contacts(4);
        list.getChildAt(3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), intent.getComponent().getClassName());

        FriendProfileActivity profile = Robolectric.buildActivity(FriendProfileActivity.class, intent).setup().get();
        // This button starts ChatActivity with a C2C ChatInfo for the peer and finishes the
        // profile.
        button(profile.getWindow().getDecorView(), "发送消息").performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(peer, info.getId());
        assertEquals(TIMConversationType.C2C, info.getType());
        assertTrue(profile.isFinishing());

        // A second profile is built from the same intent. The delete button finishes it, and the
        // list drops back to three rows.
        profile = Robolectric.buildActivity(FriendProfileActivity.class, intent).setup().get();
        button(profile.getWindow().getDecorView(), "删除好友").performClick();
        assertTrue(profile.isFinishing());
        TestSupport.waitFor(() -> list.getChildCount() == 3);
    }

    @Test
    public void profileMovesFriendToBlacklistWhichListsAndTakesThemOut() throws Exception {
        String peer = TestSupport.friends()[3];
        ContactListView list = contacts(4);
        list.getChildAt(3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        FriendProfileActivity profile = Robolectric.buildActivity(FriendProfileActivity.class, intent).setup().get();
        View root = profile.getWindow().getDecorView();
        // Blacklisting hides the send button and removes the friend from the contacts list.
        button(root, "加入黑名单").performClick();
        assertEquals(View.GONE, button(root, "发送消息").getVisibility());
        TestSupport.waitFor(() -> list.getChildCount() == 3);

        // Row 2 opens BlackListActivity, which lists only the peer. Tapping that entry opens the
        // profile with "black" set to true.
        list.getChildAt(2).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BlackListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BlackListActivity> blackList = Robolectric.buildActivity(BlackListActivity.class, intent).setup();
        ContactListView black = blackList.get().findViewById(R.id.black_list);
        assertEquals(1, black.getChildCount());
        assertEquals(peer, text(black, 0));
        black.getChildAt(0).performClick();
        intent = shadowOf(blackList.get()).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("black", false));

        profile = Robolectric.buildActivity(FriendProfileActivity.class, intent).setup().get();
        root = profile.getWindow().getDecorView();
        // Taking the peer off the blacklist shows the send button again. The blacklist controller
        // is kept so its screen can be paused and resumed, after which its list is empty.
        button(root, "移出黑名单").performClick();
        assertEquals(View.VISIBLE, button(root, "发送消息").getVisibility());
        blackList.pause().resume();
        TestSupport.waitFor(() -> black.getChildCount() == 0);
    }
}
