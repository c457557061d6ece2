/*
 * Tests sign-up by phone and by email, and the calling-code picker, against the test backend.
 * Shared helpers wait for the next started screen, take a six-digit code from the latest toast,
 * finish the code screen and check that an account can log in through the API. The phone test
 * covers the input checks, picking a calling code, the 59-second resend countdown and the
 * filled-in login screen. The email test checks that the email itself is the login name, and the
 * picker test covers search filtering. Sticky EventBus events are cleared after each test.
 */
package com.obrelia.pool.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.HttpUtils;
import com.obrelia.pool.utils.BaseFindTitle;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /**
     * Clears all sticky events on the default bus after each test, so none is seen by the next
     * one.
     */
    @After
    public void dropThePickedCode() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the screen that the activity starts next. */
    static Intent started(Activity a, Class<?> next) throws Exception {
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The code that the backend's reply put in the latest toast. */
    static String codeInToast() throws Exception {
        // matches needs the whole toast to match, so the six digits must come at its very end.
        // find then takes the first six-digit run: for "code 123456" it returns "123456".
        TestSupport.waitFor(() -> TestSupport.toast().matches(".*\\d{6}"));
        Matcher m = Pattern.compile("\\d{6}").matcher(TestSupport.toast());
        assertTrue(m.find());
        return m.group();
    }

    /** Types the code and password on the code screen, registers, and returns the login intent. */
    private static Intent finish(VerifyActivity v, String code) throws Exception {
        set(v, R.id.verify_number, code);
        set(v, R.id.verify_new_pwd, "secret1");
        v.findViewById(R.id.verify_finish).performClick();
        Intent login = started(v, LoginActivity.class);
        assertTrue(v.isFinishing());
        return login;
    }

    /**
     * The raw reply is the assertion's message, so a failed login shows what the server returned.
     */
    private static void logsIn(String account) throws Exception {
        String reply = HttpUtils.getInstance().create(ApiService.class)
                .login(TestSupport.ojb("account", account, "password", "secret1", "validate", "v")).blockingFirst().string();
        assertEquals(reply, "200", new JSONObject(reply).getString("code"));
    }

    @Test
    public void registerByPhoneWithAPickedCodeAndAResentCodeFillsInTheLoginScreen() throws Exception {
        TestSupport.backend();
        String phone = TestSupport.newPhone();
        LoginActivity entry = Robolectric.buildActivity(LoginActivity.class).setup().get();
        entry.findViewById(R.id.login_regist).performClick();
        final RegistActivity r = Robolectric.buildActivity(RegistActivity.class, started(entry, RegistActivity.class)).setup().get();
        r.findViewById(R.id.regist_phone_bt).performClick();
        // An empty phone number is stopped by a toast before any request.
        TestSupport.waitFor(() -> r.getString(R.string.bind_assets_fail).equals(TestSupport.toast()));
        set(r, R.id.regist_phone, phone);
        r.findViewById(R.id.regist_phone_bt).performClick();
        // With a phone number but no invitation code, the click still ends at a toast instead of
        // the code screen.
        TestSupport.waitFor(() -> r.getString(R.string.register_sms).equals(TestSupport.toast()));

        r.findViewById(R.id.regist_phone_add).performClick();
        PhoneActivity p = Robolectric.buildActivity(PhoneActivity.class, started(r, PhoneActivity.class)).setup().get();
        final RecyclerView list = p.findViewById(R.id.recycler);
        // At least two rows must exist before row 1 is tapped; in the served list that row is
        // +852.
        TestSupport.waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(1).findViewById(R.id.area_item).performClick();
        assertTrue(p.isFinishing());
        // Picking closes the picker, and the chosen code appears on the sign-up screen.
        assertEquals("+852", text(r, R.id.regist_area));

        set(r, R.id.regist_phone_invitation, BackendServer.FIRST_INVITE_CODE);
        r.findViewById(R.id.regist_phone_bt).performClick();
        Intent verify = started(r, VerifyActivity.class);
        // The picked calling code is passed to the code screen as an extra.
        assertEquals("+852", verify.getStringExtra("registerArea"));
        final VerifyActivity v = Robolectric.buildActivity(VerifyActivity.class, verify).setup().get();
        assertEquals(phone, text(v, R.id.verify_phone));
        // The resend countdown starts at 59 seconds as soon as the code screen opens.
        assertEquals("59s", text(v, R.id.verify_time));
        v.findViewById(R.id.verify_finish).performClick();
        TestSupport.waitFor(() -> v.getString(R.string.verify_failed).equals(TestSupport.toast()));
        set(v, R.id.verify_number, "123456");
        set(v, R.id.verify_new_pwd, "12345");
        v.findViewById(R.id.verify_finish).performClick();
        TestSupport.waitFor(() -> "密码小于6位".equals(TestSupport.toast()));

        // Sixty seconds of looper time end the 59-second countdown, so the label changes to resend
        // and can be tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(v.getString(R.string.verify_resend), text(v, R.id.verify_time));
        assertTrue(v.findViewById(R.id.verify_time).isClickable());
        v.findViewById(R.id.verify_time).performClick();
        // A resend sends a new code, read from the toast, and starts the countdown again at 59s.
        String code = codeInToast();
        assertEquals("59s", text(v, R.id.verify_time));
        Intent login = finish(v, code);

        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // Passing the login intent to an existing login screen fills in the account and password
        // that were just registered.
        screen.newIntent(login);
        assertEquals(phone, text(screen.get(), R.id.login_email));
        assertEquals("secret1", text(screen.get(), R.id.login_pwd));
        logsIn(phone);
    }

    @Test
    public void registerByEmailShowsTheEmailOnTheCodeScreenAndTheEmailLogsIn() throws Exception {
        TestSupport.backend();
        // The unique number from newPhone makes the email address unique as well.
        String email = "u" + TestSupport.newPhone() + "@example.com";
        RegistActivity byPhone = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // This link switches from phone sign-up to email sign-up.
        byPhone.findViewById(R.id.regist_phone_txt3).performClick();
        Regist2Activity r = Robolectric.buildActivity(Regist2Activity.class, started(byPhone, Regist2Activity.class)).setup().get();
        set(r, R.id.regist_email, email);
        set(r, R.id.regist_email_invitation, BackendServer.FIRST_INVITE_CODE);
        r.findViewById(R.id.regist_email_bt).performClick();
        Intent verify = started(r, VerifyActivity.class);
        // The code is read from the toast the request left, before the code screen is built.
        String code = codeInToast();
        VerifyActivity v = Robolectric.buildActivity(VerifyActivity.class, verify).setup().get();
        assertEquals(email, text(v, R.id.verify_phone));
        // The login intent carries the email as its user extra, so the email is the login name.
        assertEquals(email, finish(v, code).getStringExtra("user"));
        logsIn(email);
    }

    @Test
    public void theCallingCodesNarrowBySearchAndAnEmptyResultToasts() throws Exception {
        TestSupport.backend();
        final PhoneActivity p = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        final RecyclerView list = p.findViewById(R.id.recycler);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // The full served list has 45 entries before any search.
        assertEquals(45, list.getAdapter().getItemCount());
        BaseFindTitle search = p.findViewById(R.id.find_title);
        search.searchEdit.setText("Hong");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A search with no match shows a toast and keeps the last result, so the count stays at 1.
        search.searchEdit.setText("nowhere");
        TestSupport.waitFor(() -> p.getString(R.string.data_toast).equals(TestSupport.toast()));
        assertEquals(1, list.getAdapter().getItemCount());
        // The search label's click closes the picker.
        search.searchTxt.performClick();
        assertTrue(p.isFinishing());
    }
}
