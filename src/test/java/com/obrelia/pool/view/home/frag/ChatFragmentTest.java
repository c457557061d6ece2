/*
 * Tests the home screen's social tab: switching between its two pages, the menu that opens in a
 * dialog, and the scan flow. socialTab() does not sign in, so each test signs in before calling
 * it. Menu items are found by searching every shown dialog, and scanner results are fed back
 * through the activity shadow's receiveResult.
 */
package com.obrelia.pool.view.home.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.home.MainActivity;
import com.obrelia.pool.view.home.frag.chat.ChatSearchActivity;
import com.obrelia.pool.view.home.frag.chat.InfoActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /**
     * The tab's view is created asynchronously, so the helper waits until social_menu exists
     * before returning.
     */
    private MainActivity socialTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_social).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.social_menu) != null);
        return activity;
    }

    /** Opens the social menu and returns its item. */
    private View menuItem(MainActivity activity, int id) throws Exception {
        // ButterKnife takes one click per main-looper turn.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu appears as a dialog; every showing dialog is searched, and the last one that
        // holds the id is used.
        activity.findViewById(R.id.social_menu).performClick();
        View[] item = {null};
        TestSupport.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    item[0] = d.findViewById(id);
                }
            }
            return item[0] != null;
        });
        return item[0];
    }

    @Test
    public void radioButtonsAndSwipeSwitchPagesAndMenuOpensSearch() throws Exception {
        TestSupport.signInNew();
        MainActivity activity = socialTab();
        // The tab's view is made again: both pages come back in the new pager.
        FragmentManager fm = activity.getSupportFragmentManager();
        // The pager adapter tags each page fragment "android:switcher:<pager id>:<position>";
        // position 2 is the social tab.
        Fragment tab = fm.findFragmentByTag("android:switcher:" + R.id.main_pager + ":2");
        // Detaching and then re-attaching destroys and recreates the tab's view; commitNow applies
        // each step synchronously before the checks.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        ViewPager pager = activity.findViewById(R.id.im_pager);
        assertNotNull(pager.findViewById(R.id.conversation_layout));
        assertNotNull(pager.findViewById(R.id.contact_layout));
        RadioButton rb1 = activity.findViewById(R.id.social_rb1);
        RadioButton rb2 = activity.findViewById(R.id.social_rb2);
        rb2.performClick();
        assertEquals(1, pager.getCurrentItem());
        // The looper turn is needed before the second click, because ButterKnife ignores a click
        // until its re-enable has run.
        shadowOf(Looper.getMainLooper()).idle();
        rb1.performClick();
        assertEquals(0, pager.getCurrentItem());
        // The selected button's text turns bold; the same holds when the pager is moved by code.
        assertEquals(Typeface.DEFAULT_BOLD, rb1.getTypeface());
        pager.setCurrentItem(1);
        assertTrue(rb2.isChecked());
        assertEquals(Typeface.DEFAULT_BOLD, rb2.getTypeface());
        pager.setCurrentItem(0);
        assertTrue(rb1.isChecked());

        menuItem(activity, R.id.menu_item_add).performClick();
        assertEquals(ChatSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menuItem(activity, R.id.menu_item_group).performClick();
        // The group item answers with a toast rather than a started screen, and the toast is
        // awaited.
        TestSupport.waitFor(() -> "\u6682\u672a\u5f00\u653e".equals(TestSupport.toast()));
    }

    @Test
    public void scannedCodeIsSearchedAndUnknownShowsTheReply() throws Exception {
        // The other account is registered and signed in first only to learn its IM id; the
        // scanning user is the new account signed in after it.
        String other = TestSupport.register();
        String otherAccid = TestSupport.signIn(other, "secret1");
        TestSupport.signInNew();
        MainActivity activity = socialTab();
        menuItem(activity, R.id.menu_item_scan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The scanner's result carries the other account's phone as codedContent; the lookup runs
        // over the network, so the test waits for a started screen.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", other));
        // peek leaves the intent in the queue, so the next getNextStartedActivity still returns
        // it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(otherAccid, info.getStringExtra("accid"));

        menuItem(activity, R.id.menu_item_scan).performClick();
        scan = shadowOf(activity).getNextStartedActivity();
        // Content that matches no user opens nothing; the reply's message is shown as a toast.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "nobody"));
        TestSupport.waitFor(() -> "用户不存在".equals(TestSupport.toast()));
    }
}
