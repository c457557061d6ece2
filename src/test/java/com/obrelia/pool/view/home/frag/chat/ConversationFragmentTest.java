/*
 * Robolectric tests for the conversation list on the social tab and the one-to-one chat it opens,
 * with messages supplied by MemoryStore. socialTab opens the tab and waits for its layout. list
 * and title read rows, menu drives the long-press popup by item name, and withText finds a view by
 * its exact text. One test covers ordering, pinning, unpinning, deleting and the empty view. The
 * other covers sending, the voucher action and the profile links, and checks that pausing and
 * resuming the chat keeps the same views.
 */
package com.obrelia.pool.view.home.frag.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.WebActivity;
import com.obrelia.pool.view.home.MainActivity;
import com.obrelia.pool.view.home.frag.chat.ctc.ChatActivity;
import com.tencent.imsdk.MemoryStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {

    private MainActivity socialTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_social).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.conversation_layout) != null);
        return activity;
    }

    private static ConversationListLayout list(MainActivity activity) {
        return ((ConversationLayout) activity.findViewById(R.id.conversation_layout)).getConversationList();
    }

    /**
     * The title is the first child of the row's second child, so this follows the row layout.
     */
    private static String title(ConversationListLayout list, int row) {
        return ((TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(1)).getChildAt(0)).getText().toString();
    }

    /** Long-presses a row and taps the menu item named name. */
    private static void menu(ConversationListLayout list, int row, String name) throws Exception {
        // Long-pressing shows a PopupWindow; the latest one is taken from the application's
        // shadow. Its items are matched by action name, and the click waits until the popup
        // closes. An unknown name fails with an AssertionError.
        list.getChildAt(row).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.pop_menu_list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((PopMenuAction) items.getAdapter().getItem(i)).getActionName().equals(name)) {
                // The item is clicked with a null view, and i serves as both position and id.
                items.performItemClick(null, i, i);
                TestSupport.waitFor(() -> !popup.isShowing());
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    @Test
    public void listShowsPinnedFirstAndLongPressPinsUnpinsAndDeletes() throws Exception {
        MemoryStore.reset();
        TestSupport.signInNew();
        MainActivity activity = socialTab();
        View empty = activity.findViewById(R.id.no_message);
        ConversationListLayout list = list(activity);
        // A reset store and a new account have no conversations, so the empty view shows.
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        MemoryStore.send(TIMConversationType.C2C, "peer1", "one");
        MemoryStore.send(TIMConversationType.C2C, "peer2", "two");
        ConversationListLayout rows = list;
        TestSupport.waitFor(() -> rows.getChildCount() == 2 && empty.getVisibility() == View.GONE);
        // The newest conversation is listed first, so peer2 stays on top until peer1 is pinned.
        assertEquals("peer2", title(list, 0));

        menu(list, 1, activity.getString(R.string.chat_top));
        TestSupport.waitFor(() -> title(rows, 0).equals("peer1"));
        menu(list, 0, activity.getString(R.string.quit_chat_top));
        TestSupport.waitFor(() -> title(rows, 0).equals("peer2"));

        // Two deletes at row 0 remove both conversations.
        menu(list, 0, activity.getString(R.string.chat_delete));
        menu(list, 0, activity.getString(R.string.chat_delete));
        TestSupport.waitFor(() -> rows.getChildCount() == 0 && empty.getVisibility() == View.VISIBLE);
        // A pull re-sends the list to the listeners, which put the empty view back.
        empty.setVisibility(View.GONE);
        TestSupport.drag(activity.findViewById(R.id.conversation_refresh), 400);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tapOpensChatWhereSentTextShowsAndOneToOneExtrasOpenVoucherAndProfile() throws Exception {
        MemoryStore.reset();
        String myPhone = TestSupport.register();
        String me = TestSupport.signIn(myPhone, "secret1");
        String friend = TestSupport.signIn(TestSupport.register(), "secret1");
        MemoryStore.send(TIMConversationType.C2C, me, "hello from friend");
        TestSupport.signIn(myPhone, "secret1");
        MainActivity activity = socialTab();
        ConversationListLayout list = list(activity);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The chat is started through the application, so the intent is read from the
        // application's shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(friend, ((ChatInfo) open.getSerializableExtra("chatInfo")).getId());

        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, open).setup();
        ChatActivity chat = screen.get();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // The sent text must appear in the third child of the message layout and also in the
        // conversation row.
        TestSupport.send(layout, "hi there");
        ViewGroup messages = layout.getMessageLayout();
        TestSupport.waitFor(() -> messages.getChildCount() == 3 && withText(messages.getChildAt(2), "hi there") != null);
        TestSupport.waitFor(() -> withText(list.getChildAt(0), "hi there") != null);

        // The voucher action is found by its assets_c label in the input area. It opens
        // WebActivity with a URL ending in "#/" followed by the friend's id.
        View voucher = withText(layout.getInputLayout(), chat.getString(R.string.assets_c));
        voucher.performClick();
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("#/" + friend));
        // Back from the page: the chat and its one voucher action are not set up again.
        shadowOf(Looper.getMainLooper()).idle();
        View row = messages.getChildAt(2);
        // assertSame fails if resuming rebuilt the voucher action or the message rows.
        screen.pause().resume();
        assertSame(voucher, withText(layout.getInputLayout(), chat.getString(R.string.assets_c)));
        assertSame(row, messages.getChildAt(2));

        // The title bar's right group opens FriendProfileActivity with the chat info in the extra
        // "content".
        layout.getTitleBar().getRightGroup().performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friend, ((ChatInfo) profile.getSerializableExtra("content")).getId());

        // My own avatar opens nothing, the friend's opens their profile.
        ((ViewGroup) messages.getChildAt(2)).getChildAt(1).performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((ViewGroup) messages.getChildAt(1)).getChildAt(0).performClick();
        // Row 1 holds the friend's message with the avatar as child 0; in my own row at index 2
        // the avatar is child 1.
        profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(friend, ((ChatInfo) profile.getSerializableExtra("content")).getId());
    }
}
