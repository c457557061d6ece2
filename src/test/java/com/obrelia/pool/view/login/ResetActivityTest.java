/*
 * Resets a password through the login screen's reset flow and checks the result against the API.
 * An empty account and an unknown account are each stopped with a toast. A registered account
 * moves on to the code screen, with the real code taken from a toast. A wrong code is refused;
 * after the countdown a resend is requested, and the first code still sets the new password. Then
 * the new password logs in and the old one is refused.
 */
package com.obrelia.pool.view.login;

import static com.obrelia.pool.view.login.RegistActivityTest.codeInToast;
import static com.obrelia.pool.view.login.RegistActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.HttpUtils;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResetActivityTest {

    /**
     * Returns only the reply's code field: "200" when the login is accepted and "400" when it is
     * refused.
     */
    private static String login(String account, String password) throws Exception {
        return new JSONObject(HttpUtils.getInstance().create(ApiService.class)
                .login(TestSupport.ojb("account", account, "password", password, "validate", "v"))
                .blockingFirst().string()).getString("code");
    }

    @Test
    public void aResetCodeSetsTheNewPasswordWhichLogsInWhileTheOldIsRefused() throws Exception {
        String phone = TestSupport.register();
        LoginActivity entry = Robolectric.buildActivity(LoginActivity.class).setup().get();
        entry.findViewById(R.id.login_reset_pwd).performClick();
        final ResetActivity r = Robolectric.buildActivity(ResetActivity.class, started(entry, ResetActivity.class)).setup().get();
        EditText user = r.findViewById(R.id.reset_user);
        r.findViewById(R.id.reset_bt).performClick();
        // An empty account is stopped by a local toast.
        TestSupport.waitFor(() -> r.getString(R.string.bind_assets_fail).equals(TestSupport.toast()));
        user.setText("10000");
        r.findViewById(R.id.reset_bt).performClick();
        // "10000" is not registered, so the server says the account does not exist and the screen
        // stays open.
        TestSupport.waitFor(() -> "账号不存在".equals(TestSupport.toast()));
        assertFalse(r.isFinishing());

        user.setText(phone);
        r.findViewById(R.id.reset_bt).performClick();
        Intent verify = started(r, Verify2Activity.class);
        // A known account opens the code screen and closes the reset screen.
        assertTrue(r.isFinishing());
        String code = codeInToast();
        final Verify2Activity v = Robolectric.buildActivity(Verify2Activity.class, verify).setup().get();
        assertEquals(phone, ((TextView) v.findViewById(R.id.verify_phone)).getText().toString());
        ((EditText) v.findViewById(R.id.verify_number)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) v.findViewById(R.id.verify_new_pwd)).setText("newpass1");
        v.findViewById(R.id.verify_finish).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(TestSupport.toast()));
        // The loading dialog is gone after the error reply.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A resend after the countdown leaves the code the user holds valid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        final TextView time = v.findViewById(R.id.verify_time);
        time.performClick();
        // The countdown label going back to 59s shows that the resend went through.
        TestSupport.waitFor(() -> "59s".equals(time.getText().toString()));
        ((EditText) v.findViewById(R.id.verify_number)).setText(code);
        v.findViewById(R.id.verify_finish).performClick();
        Intent login = started(v, LoginActivity.class);
        assertTrue(v.isFinishing());
        // The login intent carries both the account and the new password for the login screen.
        assertEquals(phone, login.getStringExtra("user"));
        assertEquals("newpass1", login.getStringExtra("pwd"));
        assertEquals("200", login(phone, "newpass1"));
        // The old password "secret1", set when the account was registered, is now refused.
        assertEquals("400", login(phone, "secret1"));
    }
}
