/*
 * Checks the identity-verification screen from a fresh sign-in through to the next step. One test
 * waits for the screen's tip and then submits three times with something missing or malformed,
 * checking each rejection. It then enters a well-formed 18-character ID and expects the activity
 * to finish and open the payment screen. Finally it reads the saved state back from the backend
 * through the API.
 */
package com.obrelia.pool.view.home.frag.user.kyc;

import static com.obrelia.pool.TestSupport.toast;
import static com.obrelia.pool.view.home.frag.user.assets.DespoitActivityTest.click;
import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.api;
import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.dialogAfter;
import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliVerifyActivityTest {

    @Test
    public void aNameAndIdPassTheCheckAndLeadToTheFeeWhileMistakesAreShown() throws Exception {
        TestSupport.signInNew();
        AliVerifyActivity a = Robolectric.buildActivity(AliVerifyActivity.class).setup().get();
        TextView tip = a.findViewById(R.id.auth_tip);
        // Clicks are held back until the tip shows this prompt, so every check below runs on a
        // fully set-up screen.
        TestSupport.waitFor(() -> tip.getText().toString().equals("请填写本人真实姓名和身份证号，完成实名认证"));

        // Nothing is filled in yet, so the name check fires first and nothing is sent.
        click(a, R.id.aliverify_bt);
        assertEquals("姓名不能为空", toast());
        ((EditText) a.findViewById(R.id.aliverify_name)).setText("Li Lei");
        click(a, R.id.aliverify_bt);
        assertEquals("证件号不能为空", toast());
        EditText id = a.findViewById(R.id.aliverify_number);
        id.setText("12345");
        click(a, R.id.aliverify_bt);
        // A wrong ID format is reported in a dialog, unlike the empty-field checks, which use
        // toasts.
        assertEquals("证件号格式不正确", message(dialogAfter(null)));

        // This value is 18 characters, against 5 for the rejected one, and it passes the format
        // check.
        id.setText("110101199001011234");
        click(a, R.id.aliverify_bt);
        TestSupport.waitFor(a::isFinishing);
        assertEquals(AliPayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The backend's own record confirms the submission: state becomes 1 and the typed name is
        // stored.
        JSONObject state = new JSONObject(api().getState().blockingFirst().string()).getJSONObject("data");
        assertEquals(1, state.getInt("state"));
        assertEquals("Li Lei", state.getString("name"));
    }
}
