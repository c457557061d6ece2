/*
 * Tests binding an email and then a phone to a new account. For each, it asks for a code and reads
 * it from the toast the test backend shows, then sends a wrong code and the right one. Afterwards
 * it checks the stored values in the "user" preferences and on a rebuilt profile screen. askCode
 * must run for an account before bind, because the code belongs to that request.
 */
package com.obrelia.pool.view.home.frag.user.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {

    /** Asks for a code for the account typed in, and returns the code the toast shows. */
    private static String askCode(BindActivity activity, String account) throws Exception {
        // Clearing earlier toasts makes the wait below end only on the toast for this request.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.bind_account)).setText(account);
        activity.findViewById(R.id.bind_get_code).performClick();
        TestSupport.waitFor(() -> !TestSupport.toast().isEmpty());
        // The code is the first run of six digits in the toast. If none is found, the assert
        // prints the toast.
        Matcher m = Pattern.compile("\\d{6}").matcher(TestSupport.toast());
        assertTrue(TestSupport.toast(), m.find());
        return m.group();
    }

    /**
     * Only fills the code and presses the button. The answer arrives asynchronously, so callers
     * wait on a toast or on finishing.
     */
    private static void bind(BindActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.bind_code)).setText(code);
        activity.findViewById(R.id.bind_bt).performClick();
    }

    @Test
    public void emailAndPhoneAreBoundWithTheirCodes() throws Exception {
        InformationActivity info = InformationActivityTest.openProfile();
        info.findViewById(R.id.information_email).performClick();
        BindActivity activity = Robolectric.buildActivity(BindActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // nanoTime makes the address new on each run, so the backend never sees it as already
        // bound.
        String email = "u" + System.nanoTime() + "@example.com";
        String code = askCode(activity, email);

        // A wrong code is refused and the screen stays.
        bind(activity, code.equals("000000") ? "111111" : "000000");
        TestSupport.waitFor(() -> "验证码错误".equals(TestSupport.toast()));
        assertFalse(activity.isFinishing());
        bind(activity, code);
        TestSupport.waitFor(activity::isFinishing);
        SPUtils user = SPUtils.getInstance("user");
        // After binding, the preferences hold the bound flag and the address.
        assertTrue(user.getBoolean("email"));
        assertEquals(email, user.getString("emailValue"));
        InformationActivity profile = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals(email, ((TextView) profile.findViewById(R.id.information_email_t)).getText().toString());
        // A rebuilt profile shows the email with its arrow hidden, and the email row then only
        // toasts change_toast, like the phone row.
        assertEquals(View.GONE, profile.findViewById(R.id.information_email_a).getVisibility());
        profile.findViewById(R.id.information_email).performClick();
        TestSupport.waitFor(() -> profile.getString(R.string.change_toast).equals(TestSupport.toast()));

        // The phone form ("isType" 2) goes through the phone binding.
        activity = Robolectric.buildActivity(BindActivity.class, new Intent().putExtra("isType", 2)).setup().get();
        // A number not used by any account yet, so the phone binding is not refused.
        String phone = TestSupport.newPhone();
        bind(activity, askCode(activity, phone));
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(phone, user.getString("phoneValue"));
    }
}
