/*
 * Robolectric tests for the Me tab (UserFragment) of the home screen, run against the TestSupport
 * backend. openMeTab clears the "user" and "update" stores, signs a new account in, opens
 * MainActivity on the user tab and waits until the profile name has loaded. Small helpers read
 * view text, click a view and return the started intent, or find the version popup among the shown
 * dialogs. The tests cover the stored profile, sign-out on an ended session, hiding the balance,
 * update popups of type 3 and type 1 and of another edition, and the web and native shortcuts.
 * Tests change the backend's version and wallet states, so resetBackend puts them back after each
 * test.
 */
package com.obrelia.pool.view.home.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.WebActivity;
import com.obrelia.pool.view.home.MainActivity;
import com.obrelia.pool.view.home.frag.user.assets.TypeActivity;
import com.obrelia.pool.view.login.LoginActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    private MainActivity activity;
    private View tab;

    @After
    public void resetBackend() {
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.backend().setVersion(1, 2, 0, "");
        TestSupport.backend().setWalletStates(1, 1);
    }

    /** Signs a new account in, opens the home screen on its last tab and waits for the Me tab. */
    private void openMeTab() throws Exception {
        // Clearing both stores keeps values written by an earlier test, such as a stored edition,
        // out of this one.
        SPUtils.getInstance("user").clear();
        SPUtils.getInstance("update").clear();
        TestSupport.signInNew();
        openHome();
        // A name starting with "User" shows that the profile request has come back.
        TestSupport.waitFor(() -> text(R.id.user_name).startsWith("User"));
    }

    /**
     * Builds a new MainActivity and switches it to the Me tab, then keeps the root view of its
     * UserFragment. If no UserFragment is found, tab keeps the view from the previous activity.
     */
    private void openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_user).performClick();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                tab = f.getView();
            }
        }
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper so pending UI work is done before the click, then returns the next
     * started activity, or null when the click started none.
     */
    private Intent click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The version popup on screen, or null. */
    private static Dialog versionPopup() {
        // Only a dialog that is still showing and contains R.id.version_y counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.version_y) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void meTabShowsTheProfileStoresItAndSignsOutOn301() throws Exception {
        ShadowLog.clear();
        openMeTab();
        SPUtils user = SPUtils.getInstance("user");
        assertEquals(user.getString("nickname"), text(R.id.user_name));
        assertEquals("LV1", text(R.id.user_level));
        assertEquals("≈" + user.getString("assetsCNY"), text(R.id.wallet_number));
        assertTrue(user.getBoolean("phone"));
        assertEquals(1, user.getInt("rechargeState"));
        boolean alias = false;
        // The push alias is checked through the log: some entry under the tag JPushInterface must
        // read "alias #1: " followed by the stored udid.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushInterface")) {
            alias |= item.msg.equals("alias #1: " + user.getString("udid"));
        }
        assertTrue(alias);

        // Pull to refresh asks again; with an ended session (301) the app signs out.
        user.put("token", "ended");
        TestSupport.drag(tab.findViewById(R.id.user_smart), 400);
        // The activity finishing marks the sign-out. The login intent must carry
        // FLAG_ACTIVITY_NEW_TASK, and the token ends empty.
        TestSupport.waitFor(() -> activity.isFinishing());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(SPUtils.getInstance("loginstate").getBoolean("login"));
        assertEquals("", user.getString("token"));
    }

    @Test
    public void eyeHidesAndShowsTheBalance() throws Exception {
        openMeTab();
        SPUtils user = SPUtils.getInstance("user");
        String amount = text(R.id.wallet_number);
        // The eye switches the amount to six asterisks and stores the hidden state as "isCheck".
        tab.findViewById(R.id.user_eyes).performClick();
        assertEquals("******", text(R.id.wallet_number));
        assertTrue(user.getBoolean("isCheck"));
        // A reload keeps it hidden.
        user.put("assetsCNY", "");
        TestSupport.drag(tab.findViewById(R.id.user_smart), 400);
        // Emptying assetsCNY first lets the wait tell when the refresh has stored a new value.
        TestSupport.waitFor(() -> !user.getString("assetsCNY").isEmpty());
        assertEquals("******", text(R.id.wallet_number));
        tab.findViewById(R.id.user_eyes).performClick();
        assertEquals(amount, text(R.id.wallet_number));
        assertFalse(user.getBoolean("isCheck"));
    }

    @Test
    public void newerVersionShowsTheUpdatePopupAndDownloads() throws Exception {
        // The backend offers a type 3 update with "Fixes" as its change text. Mounted storage and
        // the write permission let the download start.
        TestSupport.backend().setVersion(2, 3, 0, "Fixes");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMeTab();
        TestSupport.waitFor(() -> versionPopup() != null);
        Dialog dialog = versionPopup();
        // The mark by the version shows along with the popup.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.version_dh).getVisibility());
        assertEquals("Fixes", ((TextView) dialog.findViewById(R.id.version_change)).getText().toString());
        // Type 3 is forced: no way to decline.
        assertEquals(View.GONE, dialog.findViewById(R.id.version_n).getVisibility());
        // A failed download (a file where its folder goes) says so and offers the update again.
        File pool = new File(Environment.getExternalStorageDirectory(), "pool");
        // createNewFile puts a plain file where the "pool" folder must go, so the download fails.
        // The net_error toast shows and the yes button comes back.
        assertTrue(pool.createNewFile());
        dialog.findViewById(R.id.version_y).performClick();
        TestSupport.waitFor(() -> dialog.findViewById(R.id.version_y).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.net_error), TestSupport.toast());
        // With the file gone the second tap downloads: the progress bar shows and climbs to at
        // least 99.
        assertTrue(pool.delete());
        dialog.findViewById(R.id.version_y).performClick();
        ProgressBar bar = dialog.findViewById(R.id.version_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        TestSupport.waitFor(() -> bar.getProgress() >= 99);
        // The pause and a waitFor that passes at once give the work after the last progress step
        // time to finish before the file is checked.
        Thread.sleep(200);
        TestSupport.waitFor(() -> true);
        // The stand-in's file is not signed like the app: it is deleted, nothing is installed.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "pool/99pool.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Type 1 is silent: only the mark by the version shows.
        dialog.dismiss();
        // With a type 1 update only the mark by the version shows; the popup appears after tapping
        // that mark.
        TestSupport.backend().setVersion(2, 1, 0, "");
        openHome();
        TestSupport.waitFor(() -> tab.findViewById(R.id.version_dh).getVisibility() == View.VISIBLE);
        assertNull(versionPopup());
        // Tapping the mark offers it.
        click(R.id.version_dh);
        TestSupport.waitFor(() -> versionPopup() != null);
    }

    @Test
    public void sameVersionWithAnotherEditionClearsTheCacheAndRestarts() throws Exception {
        // Edition 7 of the current version: the popup has a no button and the mark stays hidden.
        // Tapping yes stores edition 7 and starts the launcher activity again.
        TestSupport.backend().setVersion(1, 2, 7, "");
        openMeTab();
        TestSupport.waitFor(() -> versionPopup() != null);
        Dialog dialog = versionPopup();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.version_n).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.version_dh).getVisibility());
        dialog.findViewById(R.id.version_y).performClick();
        assertEquals(7, SPUtils.getInstance("update").getInt("versionEdition"));
        Application app = RuntimeEnvironment.getApplication();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void webShortcutsOpenTheirStoredPages() throws Exception {
        openMeTab();
        // Three parallel arrays: the i-th view must open WebActivity with a URL starting with base
        // plus the i-th path and with the i-th string as title. startsWith lets a code follow the
        // two paths ending in "code=".
        int[] ids = {R.id.user_tab_five, R.id.user_share_rela, R.id.user_super_rela,
                R.id.user_bindex_rela, R.id.user_level_rela, R.id.user_ecode};
        String[] pages = {"page/calculator", "page/invite?code=", "page/finance", "page/bind",
                "page/levels", "page/qrcode?code="};
        int[] titles = {R.string.user_calculation, R.string.user_share, R.string.user_tutorials,
                R.string.infor_bind, R.string.user_policy, R.string.user_ecord};
        String base = TestSupport.backend().baseUrl();
        for (int i = 0; i < ids.length; i++) {
            Intent web = click(ids[i]);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(base + pages[i]));
            assertEquals(activity.getString(titles[i]), web.getStringExtra("title"));
        }
        // The download entry goes to the browser through ACTION_VIEW instead of WebActivity.
        Intent browser = click(R.id.user_ex_rela);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(base + "page/download", browser.getDataString());
        // States 1: the app's own deposit and withdraw screens.
        Intent deposit = click(R.id.user_tab_one);
        assertEquals(TypeActivity.class.getName(), deposit.getComponent().getClassName());
        // The "type" extra is 1 for deposit and 2 for withdraw; the default of 0 makes a missing
        // extra fail.
        assertEquals(1, deposit.getIntExtra("type", 0));
        assertEquals(2, click(R.id.user_tab_two).getIntExtra("type", 0));

        // States 0: their web pages.
        TestSupport.backend().setWalletStates(0, 0);
        TestSupport.drag(tab.findViewById(R.id.user_smart), 400);
        TestSupport.waitFor(() -> SPUtils.getInstance("user").getInt("cashState") == 0);
        Intent recharge = click(R.id.user_tab_one);
        assertEquals(WebActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(base + "page/recharge", recharge.getStringExtra("url"));
        assertEquals(activity.getString(R.string.user_deposit), recharge.getStringExtra("title"));
        Intent cash = click(R.id.user_tab_two);
        assertEquals(base + "page/cash", cash.getStringExtra("url"));
        assertEquals(activity.getString(R.string.user_withdraw), cash.getStringExtra("title"));
    }
}
