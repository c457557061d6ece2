/*
 * Checks the change-password screen, reached from settings. The submit helper fills the old, new
 * and confirm fields, clears earlier toasts, taps submit and waits for the next toast. A wrong old
 * password is refused and the screen stays open. The right one, sent with spaces around it,
 * succeeds and closes the screen, and the new password then signs in.
 */
package com.obrelia.pool.view.home.frag.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PwdActivityTest {
    /**
     * Waits for the reply toast, so when it returns the request has already finished.
     */
    private static void submit(PwdActivity activity, String old, String pwd, String confirm) throws Exception {
        ((EditText) activity.findViewById(R.id.pwd_old)).setText(old);
        ((EditText) activity.findViewById(R.id.pwd_new)).setText(pwd);
        ((EditText) activity.findViewById(R.id.pwd_confirm)).setText(confirm);
        // Without this reset, the toast from the previous submit would end the wait at once.
        ShadowToast.reset();
        activity.findViewById(R.id.pwd_bt).performClick();
        TestSupport.waitFor(() -> !TestSupport.toast().isEmpty());
    }

    @Test
    public void passwordChangesAndTheNewOneLogsIn() throws Exception {
        // signInNew returns the phone number it registered, which is needed again to sign in at
        // the end.
        String phone = TestSupport.signInNew();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_pwd).performClick();
        // The password screen is built from the intent that settings started, as a real tap would
        // open it.
        PwdActivity activity = Robolectric.buildActivity(PwdActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        submit(activity, "wrong1", "secret2", "secret2");
        assertEquals("原密码错误", TestSupport.toast());
        assertFalse(activity.isFinishing());
        // The spaces around the correct old password do not cause a refusal.
        submit(activity, " secret1 ", "secret2", "secret2");
        assertEquals("密码修改成功", TestSupport.toast());
        TestSupport.waitFor(activity::isFinishing);
        // Signing in with "secret2" proves the server stored the new password.
        TestSupport.signIn(phone, "secret2");
    }
}
