/*
 * Drives the settings screen against the test backend: clearing the cache, checking for updates, a
 * download that fails and can be retried, and signing out. Click idles the main looper before each
 * tap, and confirm presses a dialog's OK button by its text. The backend version is set per test
 * and put back after each one. The sign-out test first forces a failure with a fake token, then
 * restores the real token and checks everything a successful sign-out clears and the login screen
 * it opens.
 */
package com.obrelia.pool.view.home.frag.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.home.MainActivity;
import com.obrelia.pool.view.login.LoginActivity;
import com.tencent.imsdk.TIMManager;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Runs queued main-thread work first, then puts the backend back on the version the other
     * tests expect.
     */
    @After
    public void reset() {
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.backend().setVersion(1, 2, 0, "");
    }
    /**
     * Idling first lets earlier posted work, such as a dialog dismissal, finish before the tap.
     */
    private static void click(SettingActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * Finds the button by the platform's OK string, so this works with any dialog that uses that
     * label; it throws if no view has the text.
     */
    private static void confirm(Dialog dialog) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, dialog.getContext().getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void cacheClearShowsItsToast() throws Exception {
        TestSupport.signInNew();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.setting_cache);
        TestSupport.waitFor(() -> activity.getString(R.string.setting_clear).equals(TestSupport.toast()));
    }

    @Test
    public void updateCheckSaysUpToDateOrOffersTheNewVersion() throws Exception {
        TestSupport.signInNew();
        // Stored update data is cleared so the first check starts from nothing and reports up to
        // date.
        SPUtils.getInstance("update").clear();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.setting_update);
        TestSupport.waitFor(() -> activity.getString(R.string.version_upgrade).equals(TestSupport.toast()));
        // An up-to-date result gives only a toast and no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // With a newer version and "New things" as its note, the same tap now opens the update
        // dialog.
        TestSupport.backend().setVersion(2, 2, 0, "New things");
        click(activity, R.id.setting_update);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("New things", ((TextView) popup.findViewById(R.id.version_change)).getText().toString());
        // The version_n button is visible in this case, so the offer can be turned down.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.version_n).getVisibility());
    }

    @Test
    public void askedForUpdateOfType1IsOfferedAndAFailedDownloadCanBeRetried() throws Exception {
        TestSupport.signInNew();
        // Mounted storage and the write permission let the tap reach the download itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.backend().setVersion(2, 1, 0, "Quiet");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.setting_update);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Quiet", ((TextView) popup.findViewById(R.id.version_change)).getText().toString());

        // A file where the download's folder goes makes the download fail.
        File pool = new File(Environment.getExternalStorageDirectory(), "pool");
        // createNewFile returns true only if nothing was at that path, so the test knows its file
        // is what blocks the folder.
        assertTrue(pool.createNewFile());
        popup.findViewById(R.id.version_y).performClick();
        // The yes button hides while the download runs and must come back once it fails, so the
        // user can try again.
        assertEquals(View.GONE, popup.findViewById(R.id.version_y).getVisibility());
        TestSupport.waitFor(() -> popup.findViewById(R.id.version_y).getVisibility() == View.VISIBLE);
        // The failure is reported with the general network-error toast.
        assertEquals(activity.getString(R.string.net_error), TestSupport.toast());
    }

    @Test
    public void logoutAsksThenSignsOutAndReportsAFailure() throws Exception {
        TestSupport.signInNew();
        // The home screen is built so the test can check that sign-out closes it as well.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SPUtils user = SPUtils.getInstance("user");
        String token = user.getString("token");

        // A failed sign-out (an ended session) only shows a toast.
        user.put("token", "ended");
        click(activity, R.id.setting_login);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm(confirm);
        TestSupport.waitFor(() -> activity.getString(R.string.logout_fail).equals(TestSupport.toast()));
        // After a failure the screen stays open and the user stays signed in.
        assertFalse(activity.isFinishing());

        // The real token is put back so the second attempt succeeds.
        user.put("token", token);
        click(activity, R.id.setting_login);
        confirm(ShadowDialog.getLatestDialog());
        TestSupport.waitFor(activity::isFinishing);
        // A successful sign-out stores an empty token, clears the login flag and logs the IM SDK
        // out.
        assertEquals("", user.getString("token"));
        assertFalse(SPUtils.getInstance("loginstate").getBoolean("login"));
        assertTrue(main.isFinishing());
        assertNull(TIMManager.getInstance().getLoginUser());
        // The login start is read from the application's shadow rather than the activity's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
