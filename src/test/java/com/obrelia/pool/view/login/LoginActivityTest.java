/*
 * Covers the login screen end to end against the test backend. The field helper reads private
 * LoginActivity fields by reflection, and typed builds a new login screen with the two fields
 * filled. The tests cover a good login and every value it stores, the forced logout when the same
 * account signs in on another device, empty and wrong input together with the double back press,
 * and the update prompts that depend on the backend's version settings, down to an APK download
 * into app-private storage. Version settings are restored in a finally block so a failure cannot
 * leak them into other tests.
 */
package com.obrelia.pool.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import backend.BackendServer;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.BaseApplication;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.HttpUtils;
import com.obrelia.pool.view.home.MainActivity;
import com.tencent.imsdk.TIMManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The lookup uses LoginActivity.class, so it works only for fields declared on that class
     * itself.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = LoginActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Each call builds a new activity, so a test can create several screens without sharing state.
     */
    private static LoginActivity typed(String account, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.login_email)).setText(account);
        ((EditText) a.findViewById(R.id.login_pwd)).setText(password);
        return a;
    }

    @Test
    public void logInStoresTheTokenSignsIntoImAndOpensTheHome() throws Exception {
        String phone = TestSupport.register();
        // The stored user and login data are cleared so every value checked below comes from this
        // login.
        SPUtils.getInstance("user").clear();
        SPUtils.getInstance("loginstate").clear();
        final LoginActivity a = typed(phone, "secret1");
        a.findViewById(R.id.login_bt).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        SPUtils user = SPUtils.getInstance("user");
        // The token the server issues is 32 characters long.
        assertEquals(32, user.getString("token").length());
        // Each pair is a stored preference key and the path that its URL must end with, for
        // example homeUrl ends in "/page/home".
        String[][] pages = {{"homeUrl", "home"}, {"taskUrl", "task"}, {"wealthUrl", "wealth"}, {"homeDevUrl", "home-dev"}};
        for (String[] page : pages) {
            assertTrue(user.getString(page[0]), user.getString(page[0]).endsWith("/page/" + page[1]));
        }
        assertTrue(TIMManager.getInstance().getLoginUser().startsWith("im"));
        // The IM account is stored for automatic login and must match the user the SDK is logged
        // in as.
        assertEquals(TIMManager.getInstance().getLoginUser(), SPUtils.getInstance("chatInfo").getString("account"));
        assertTrue(SPUtils.getInstance("chatInfo").getBoolean("auto_login"));
        assertTrue(SPUtils.getInstance("loginstate").getBoolean("login"));
    }

    @Test
    public void aSignInOnAnotherDeviceForcesTheSessionOfflineTheSameDeviceDoesNot() throws Exception {
        String phone = TestSupport.register();
        final LoginActivity a = typed(phone, "secret1");
        a.findViewById(R.id.login_bt).performClick();
        TestSupport.waitFor(a::isFinishing);
        // The home screen is built from the intent the login started, so the session reacts to the
        // next logins as a running app would.
        Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        ApiService api = HttpUtils.getInstance().create(ApiService.class);
        // A second login with this device's own android_id must leave the IM session alone.
        api.login(TestSupport.ojb("account", phone, "password", "secret1", "validate", "v",
                "deviceId", BaseApplication.android_id)).blockingFirst();
        assertNotNull(TIMManager.getInstance().getLoginUser());
        api.login(TestSupport.ojb("account", phone, "password", "secret1", "validate", "v",
                "deviceId", "second-phone")).blockingFirst();
        TestSupport.waitFor(() -> "您的帐号已在其它终端登录".equals(TestSupport.toast()));
        // The default of true means the test passes only if false was actually written.
        assertFalse(SPUtils.getInstance("chatInfo").getBoolean("auto_login", true));
        assertNull(TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void emptyFieldsStopAtAToastAWrongPasswordShowsTheReplyAndBackTwiceLeaves() throws Exception {
        String phone = TestSupport.register();
        final LoginActivity a = typed("", "");
        a.findViewById(R.id.login_bt).performClick();
        // Empty account and password stop at local toasts, one at a time, before any request is
        // made.
        TestSupport.waitFor(() -> a.getString(R.string.login_phone).equals(TestSupport.toast()));
        ((EditText) a.findViewById(R.id.login_email)).setText(phone);
        a.findViewById(R.id.login_bt).performClick();
        TestSupport.waitFor(() -> a.getString(R.string.login_pwd).equals(TestSupport.toast()));
        // No loading dialog has appeared yet, which shows the checks ran before any network call.
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) a.findViewById(R.id.login_pwd)).setText("secret2");
        a.findViewById(R.id.login_bt).performClick();
        TestSupport.waitFor(() -> "账号或密码错误".equals(TestSupport.toast()));
        // The loading dialog is gone once the error reply has been shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());

        // The first back press only shows a hint, and only a second press closes the screen.
        a.onBackPressed();
        TestSupport.waitFor(() -> a.getString(R.string.back_again).equals(TestSupport.toast()));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNewerVersionShowsItsChangesUnlessTypeOneAndYesDownloadsTheApk() throws Exception {
        BackendServer backend = TestSupport.backend();
        try {
            // Here the second argument is 1, so a popup is built but shown in no dialog, which the
            // check on basePopupWindow detects.
            backend.setVersion(2, 1, 0, "Silent");
            final LoginActivity silent = typed("", "");
            TestSupport.waitFor(() -> field(silent, "basePopupWindow") != null);
            assertNull(ShadowDialog.getLatestDialog());

            // Here it is 3: the dialog shows the change note and hides version_n, so the offer
            // cannot be declined.
            backend.setVersion(2, 3, 0, "Must have");
            final LoginActivity forced = typed("", "");
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Must have", ((TextView) dialog.findViewById(R.id.version_change)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.version_n).getVisibility());

            backend.setVersion(2, 2, 0, "New look");
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            shadowOf(RuntimeEnvironment.getApplication())
                    .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            final LoginActivity a = typed("", "");
            // This waits for a dialog other than the forced one, which is still the latest dialog
            // from the previous screen.
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
            final Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("New look", ((TextView) offer.findViewById(R.id.version_change)).getText().toString());
            assertEquals(View.VISIBLE, offer.findViewById(R.id.version_n).getVisibility());
            offer.findViewById(R.id.version_y).performClick();
            final ProgressBar bar = offer.findViewById(R.id.version_bar);
            // After yes, the progress bar shows and the yes button hides while the download runs.
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals(View.GONE, offer.findViewById(R.id.version_y).getVisibility());
            // The install message also calls AppUtils.exitApp, whose System.exit would end the
            // test JVM: wait without running the main looper until it is queued, then drop it.
            Handler handler = (Handler) field(a, "mUpdateProgressHandler");
            // Polls every 20 ms, for 10 seconds at most, without idling the main looper, so
            // message 2 stays queued and is never handled.
            long end = System.currentTimeMillis() + 10000;
            while (!handler.hasMessages(2) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(handler.hasMessages(2));
            handler.removeMessages(2);
            // The update is kept in the app's own folder, where no other app can replace it.
            File apk = new File(a.getFilesDir(), "pool/99pool.apk");
            // Waits until the file has data and the bar has reached at least 99.
            TestSupport.waitFor(() -> apk.length() > 0 && bar.getProgress() >= 99);
            // ISO-8859-1 turns each byte into one character, so the check sees the raw first two
            // bytes; "PK" is how a ZIP archive, and so an APK, begins.
            assertTrue(new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1").startsWith("PK"));
            // Nothing is written to shared external storage, even though the test mounted it and
            // granted the write permission.
            assertFalse(new File(Environment.getExternalStorageDirectory(), "pool/99pool.apk").exists());
        } finally {
            // The backend goes back to the version setting the other tests assume.
            backend.setVersion(1, 2, 0, "");
        }
    }
}
