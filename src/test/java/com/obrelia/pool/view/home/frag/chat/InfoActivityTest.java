/*
 * Tests the profile card's add button: a friend request sent through a popup waits for the other
 * side to approve it, and after approval the same button opens a chat with that person. Blacklists
 * in either direction refuse the request with their own toasts and keep the card open, the card
 * for one's own account hides the button, and an IM failure is shown as a toast. MemoryStore is
 * reset at the start of each test, and every TestSupport.signIn changes who the current user is,
 * so the order of sign-ins decides who "me" is at each step.
 */
package com.obrelia.pool.view.home.frag.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.home.frag.chat.ctc.ChatActivity;
import com.tencent.imsdk.MemoryStore;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * Builds the card with the given accid and fixed nickname, country and level extras. Idling
     * the main looper runs work posted during setup before the caller reads any views.
     */
    private static InfoActivity card(String accid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
                .putExtra("accid", accid).putExtra("nickname", "Bee").putExtra("country", "China").putExtra("level", "1");
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps add, types a greeting in the popup and sends it. */
    private static void add(InfoActivity activity, String greeting) throws Exception {
        activity.findViewById(R.id.chat_info_btn).performClick();
        // A one-element array lets the lambda hand the found field back to the method, because a
        // lambda can only capture effectively final locals.
        EditText[] edit = {null};
        TestSupport.waitFor(() -> {
            // Dialogs from earlier calls stay in the shown list, so only a dialog that is still
            // showing and holds the popup's edit field counts.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.add_pop_edit) != null) {
                    edit[0] = d.findViewById(R.id.add_pop_edit);
                }
            }
            return edit[0] != null;
        });
        edit[0].setText(greeting);
        ((View) edit[0].getParent()).getRootView().findViewById(R.id.add_pop_send).performClick();
    }

    @Test
    public void addSendsRequestThatWaitsThenFriendsButtonOpensChat() throws Exception {
        MemoryStore.reset();
        // The peer registers first and "me" second, so after these lines "me" is the signed-in
        // user.
        String peerPhone = TestSupport.register();
        String peer = TestSupport.signIn(peerPhone, "secret1");
        String myPhone = TestSupport.register();
        String me = TestSupport.signIn(myPhone, "secret1");
        InfoActivity activity = card(peer);
        TextView button = activity.findViewById(R.id.chat_info_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Before the two are friends, the button must not carry the friend_send text.
        assertNotEquals(activity.getString(R.string.friend_send), button.getText().toString());
        // The greeting has leading and trailing spaces; the stored request is checked below
        // without them.
        add(activity, "  hello, it's me ");
        TestSupport.waitFor(() -> "发送成功，等待对方审核".equals(TestSupport.toast()));
        // A sent request closes the card.
        assertTrue(activity.isFinishing());

        // Requests are read as the peer, keyed by the id of the person who asked.
        TestSupport.signIn(peerPhone, "secret1");
        assertEquals("hello, it's me", MemoryStore.requests().get(me));
        MemoryStore.accept(me);
        TestSupport.signIn(myPhone, "secret1");
        activity = card(peer);
        button = activity.findViewById(R.id.chat_info_btn);
        // Once accepted, the rebuilt card shows friend_send, and tapping it starts ChatActivity
        // with the peer's id in its ChatInfo.
        assertEquals(activity.getString(R.string.friend_send), button.getText().toString());
        button.performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void blacklistsStopTheRequestAndOwnCardHasNoButton() throws Exception {
        MemoryStore.reset();
        String myPhone = TestSupport.register();
        String me = TestSupport.signIn(myPhone, "secret1");
        String peerPhone = TestSupport.register();
        String peer = TestSupport.signIn(peerPhone, "secret1");
        // The peer is signed in here, so this sets a blacklist entry for "me" while the peer is
        // the current user; signing back in as "me" then meets the blacklisted-by-them case.
        MemoryStore.setBlack(me, true);
        TestSupport.signIn(myPhone, "secret1");
        InfoActivity activity = card(peer);
        add(activity, "hi");
        TestSupport.waitFor(() -> "您已被对方设置了黑名单".equals(TestSupport.toast()));
        // A refused request leaves the card open, unlike a sent one.
        assertFalse(activity.isFinishing());

        // "Me" is signed in now, so this covers the case where the current user has blacklisted
        // the peer; the idle lets the change reach the card.
        MemoryStore.setBlack(peer, true);
        shadowOf(Looper.getMainLooper()).idle();
        add(activity, "hi");
        TestSupport.waitFor(() -> "您将对方添加了黑名单，请解除后操作".equals(TestSupport.toast()));
        assertFalse(activity.isFinishing());

        // A card built for the signed-in account's own id hides the button.
        assertEquals(View.GONE, card(me).findViewById(R.id.chat_info_btn).getVisibility());

        // A request that fails (the IM session has ended) is told.
        TIMManager.getInstance().logout();
        add(activity, "hi");
        // The failure's own message text is what reaches the toast.
        TestSupport.waitFor(() -> "not logged in".equals(TestSupport.toast()));
    }
}
