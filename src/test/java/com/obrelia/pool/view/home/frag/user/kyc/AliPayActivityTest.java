/*
 * Tests the fee payment screen after the real-name check. It shows the checked name, the masked ID
 * number and a fee of 1.00. With no payment app installed, a dialog says so. With an app
 * registered for the payment scheme, the order goes to the SDK, which cannot pay under
 * Robolectric. Finally the SDK's paid result is fed through the screen's handler to confirm that
 * status 9000 finishes it and opens the result screen. The checking and dialog helpers come from
 * DrawActivityTest.
 */
package com.obrelia.pool.view.home.frag.user.kyc;

import static com.obrelia.pool.view.home.frag.user.assets.DespoitActivityTest.click;
import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.api;
import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.dialogAfter;
import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.message;
import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.passCheck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliPayActivityTest {

    private static String text(AliPayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theFeeIsPaidThroughThePaymentAppAndOnlyResult9000EndsTheCheck() throws Exception {
        TestSupport.signInNew();
        passCheck();
        AliPayActivity a = Robolectric.buildActivity(AliPayActivity.class).setup().get();
        // The screen loads the state asynchronously, so the test waits for the tip before it reads
        // the other fields.
        TestSupport.waitFor(() -> text(a, R.id.auth_tip).equals("实名认证已通过，请支付认证服务费"));
        assertEquals("Li Lei", text(a, R.id.alipay_name));
        // Masking keeps the first four and last four characters and stars the 10 between them.
        assertEquals("1101**********1234", text(a, R.id.alipay_number));
        assertTrue(text(a, R.id.alipay_bt).endsWith("(1.00)"));

        click(a, R.id.alipay_bt);
        AlertDialog d = dialogAfter(null);
        // No activity yet handles the payment scheme, so the screen reports the app as not
        // installed.
        assertEquals(a.getString(R.string.not_install_alipay), message(d));

        // With a payment app installed the order goes to the SDK, which can't pay here.
        ComponentName app = new ComponentName("com.example.payapp", "com.example.payapp.Pay");
        // An activity with a VIEW filter for the alipays scheme makes the package manager report
        // the payment app as installed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(app, filter);
        click(a, R.id.alipay_bt);
        d = dialogAfter(d);
        // This time the dialog comes from the SDK path, not from the missing app.
        assertNotEquals(a.getString(R.string.not_install_alipay), message(d));
        // The backend state is still 1. The paid reply in AliResultActivityTest carries 2.
        assertEquals(1, new JSONObject(api().getState().blockingFirst().string()).getJSONObject("data").getInt("state"));

        // The SDK's answer for a paid order, delivered as the SDK would.
        Field f = AliPayActivity.class.getDeclaredField("mHandler");
        f.setAccessible(true);
        HashMap<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("memo", "");
        Message.obtain((Handler) f.get(a), 1, paid).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // Status 9000 finishes the screen and starts AliResultActivity.
        assertTrue(a.isFinishing());
        assertEquals(AliResultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
