/*
 * Robolectric test for the chat search screen. Typing shows a prompt that names the text. Tapping
 * the prompt searches and either opens InfoActivity for the account found or shows the not-found
 * image. Another account is registered and signed in first to learn its accid, then a new account
 * signs in to search for it.
 */
package com.obrelia.pool.view.home.frag.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatSearchActivityTest {

    @Test
    public void typedAccountIsSearchedAndOpensCardUnknownShowsNotFound() throws Exception {
        // register returns the login name used with signIn, and signIn returns the accid that the
        // card's intent must carry.
        String other = TestSupport.register();
        String otherAccid = TestSupport.signIn(other, "secret1");
        TestSupport.signInNew();
        ChatSearchActivity activity = Robolectric.buildActivity(ChatSearchActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.chat_search_edit);
        View prompt = activity.findViewById(R.id.chat_search_find_layout);
        View notFound = activity.findViewById(R.id.chat_search_not_find_img);

        edit.setText(other);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // The prompt reads the search_tip string, a full-width colon, then the typed text.
        assertEquals(activity.getString(R.string.search_tip) + "：" + other,
                ((TextView) activity.findViewById(R.id.chat_search_find_text)).getText().toString());
        prompt.performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(otherAccid, card.getStringExtra("accid"));
        // The loading spinner is hidden again once the result is back.
        assertEquals(View.GONE, activity.findViewById(R.id.spinkit).getVisibility());

        // Idling before the next search lets earlier posted work finish, so it cannot change the
        // views the following asserts read.
        shadowOf(Looper.getMainLooper()).idle();
        edit.setText("nobody-here");
        prompt.performClick();
        TestSupport.waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Typing again hides the not-found view; the clear button empties the field and the prompt.
        edit.setText("x");
        // Any edit hides the not-found image again.
        assertEquals(View.GONE, notFound.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.chat_search_del).performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, prompt.getVisibility());
    }
}
