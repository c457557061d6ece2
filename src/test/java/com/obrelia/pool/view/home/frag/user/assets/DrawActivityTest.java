/*
 * Drives the withdrawal screen under Robolectric against the test backend. It signs in a new
 * account and passes the real-name check through the API, then walks from the assets screen
 * through the currency pick to the withdrawal form. The static helpers (api, passCheck,
 * dialogAfter, press, message) are also used by the KYC tests, so a change to them reaches those
 * tests too. One test checks the loaded balance, fee and minimum, then the server's answer to a
 * too-large and a fitting amount. The other checks the dialogs shown when the check or the
 * withdrawal account is missing.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import static com.obrelia.pool.TestSupport.ojb;
import static com.obrelia.pool.view.home.frag.user.assets.DespoitActivityTest.click;
import static com.obrelia.pool.view.home.frag.user.assets.DespoitActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.HttpUtils;
import com.obrelia.pool.view.WebActivity;

import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    /**
     * Builds a new ApiService proxy on each call from the HttpUtils singleton, so the test's
     * requests go through the same client the app uses, with the session it stores.
     */
    public static ApiService api() {
        return HttpUtils.getInstance().create(ApiService.class);
    }

    /** Passes the real-name check through the API, which binds the phone as withdrawal account. */
    public static void passCheck() throws Exception {
        // Two steps: the verify-token call returns a BizId under "data", and sending it to
        // getVerifyResult completes the check. blockingFirst makes both calls synchronous, so the
        // check is done before the method returns.
        JSONObject data = new JSONObject(api().getVerifyToken(ojb("name", "Li Lei", "idCard", "110101199001011234"))
                .blockingFirst().string()).getJSONObject("data");
        api().getVerifyResult(ojb("bizId", data.getString("BizId"))).blockingFirst().string();
    }

    /** Waits for a new dialog and returns it. */
    public static AlertDialog dialogAfter(AlertDialog previous) throws Exception {
        // Compares by identity with the dialog passed in. Null waits for any dialog, and the last
        // dialog waits for a different instance, so re-showing the same dialog object would not
        // end the wait.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a dialog button; the dialog answers through the looper. */
    public static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Idling the main looper runs the click's handler and anything it posts before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String message(AlertDialog d) {
        // Reads the message text the dialog was built with, through its shadow.
        return shadowOf(d).getMessage().toString();
    }

    @Test
    public void aPickedCurrencyShowsBalanceFeeAndMinimumAndTheServerChecksTheAmount() throws Exception {
        String phone = TestSupport.signInNew();
        passCheck();
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class).setup().get();
        assets.findViewById(R.id.assets_draw).performClick();
        Intent typeIntent = shadowOf(assets).getNextStartedActivity();
        // The withdrawal button opens the currency picker with type 2. pick then chooses the first
        // currency (index 0) and returns the intent that choice starts.
        assertEquals(2, typeIntent.getIntExtra("type", 0));
        Intent intent = pick(typeIntent, 0);
        assertEquals(DrawActivity.class.getName(), intent.getComponent().getClassName());

        DrawActivity a = Robolectric.buildActivity(DrawActivity.class, intent).setup().get();
        TextView sum = a.findViewById(R.id.draw_num_sum);
        // The balance arrives asynchronously from the backend, so the test waits for 543.5 before
        // it checks the fee of 5 and the bound phone.
        TestSupport.waitFor(() -> "543.5".equals(sum.getText().toString()));
        assertEquals("5", ((TextView) a.findViewById(R.id.draw_procedures_num)).getText().toString());
        assertEquals(phone, ((TextView) a.findViewById(R.id.draw_ex_number)).getText().toString());
        EditText amount = a.findViewById(R.id.draw_num_edit);
        // The hint is the draw_edit2 string followed by the minimum, 100, and the unit NT.
        assertEquals(a.getString(R.string.draw_edit2) + "100NT", amount.getHint().toString());
        // The "all" button copies the whole balance into the amount field.
        click(a, R.id.draw_num_all);
        assertEquals("543.5", amount.getText().toString());
        ((EditText) a.findViewById(R.id.draw_add_edit)).setText("0xfeed");

        // The whole balance of 543.5 plus the fee of 5 makes 548.5, which is more than the 543.5
        // available, so the server refuses with a message naming the fee.
        click(a, R.id.draw_finish_bt);
        AlertDialog d = dialogAfter(null);
        assertEquals("余额不足（手续费 5 NT）", message(d));
        d.dismiss();

        // 100 plus the fee of 5 makes 105, which fits the balance. The screen then finishes and
        // opens the success page in WebActivity.
        amount.setText("100");
        click(a, R.id.draw_finish_bt);
        TestSupport.waitFor(a::isFinishing);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(a.getString(R.string.draw_success), web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").contains("page/cash-success"));
    }

    @Test
    public void withoutTheRealNameCheckOrAWithdrawalAccountADialogLeadsToItsPage() throws Exception {
        TestSupport.signInNew();
        // id 1 and coin NT stand in for what the currency pick would pass. A fresh account has not
        // passed the check, so the dialog appears during setup.
        Intent intent = new Intent().putExtra("id", 1).putExtra("coin", "NT");
        ActivityController<DrawActivity> c = Robolectric.buildActivity(DrawActivity.class, intent).setup();
        DrawActivity a = c.get();
        AlertDialog d = dialogAfter(null);
        assertEquals("请先完成实名认证", message(d));
        assertEquals(a.getString(R.string.draw_authorization), d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button opens the authentication page in WebActivity.
        press(d, AlertDialog.BUTTON_POSITIVE);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").endsWith("page/auth"));

        // Checked, but with the withdrawal account cleared on the bind page: back here, 302.
        passCheck();
        // Calls the bind page's save endpoint directly with an empty account and the stored
        // session token. openStream sends the GET, and close discards the reply.
        new URL(TestSupport.backend().baseUrl() + "page/bind/save?account=&token="
                + SPUtils.getInstance("user").getString("token")).openStream().close();
        // Pausing and resuming makes the screen ask for the state again. dialogAfter(d) then waits
        // for a dialog other than the first one.
        c.pause().resume();
        d = dialogAfter(d);
        assertEquals("请先绑定提币账户", message(d));
        assertEquals(a.getString(R.string.draw_bind), d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button closes the dialog and finishes the screen instead of opening the
        // bind page.
        press(d, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }
}
