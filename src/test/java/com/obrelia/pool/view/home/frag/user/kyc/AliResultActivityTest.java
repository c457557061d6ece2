/*
 * Checks that the Me tab and the task page's JavaScript bridge both open the screen for the
 * current verification state. That is the verify screen before the check, the payment screen after
 * it, and the result screen once paid. The bridge is found by walking the task fragment's views
 * for a WebView and looking up its "android" interface, and its method is called by reflection.
 * The paid state cannot be reached here, so both fragments' getStateMsg are fed the PAID reply.
 */
package com.obrelia.pool.view.home.frag.user.kyc;

import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.passCheck;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.home.MainActivity;
import com.obrelia.pool.view.home.frag.TaskFragment;
import com.obrelia.pool.view.home.frag.UserFragment;
import com.obrelia.pool.view.home.frag.user.assets.AssetsActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliResultActivityTest {

    /**
     * A backend reply carrying state 2, which both fragments answer by opening the result screen.
     */
    private static final String PAID = "{\"code\":\"200\",\"msg\":\"success\",\"data\":{\"state\":2}}";

    private static Intent next(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        // Polls until an activity start is recorded. The one-element array holds the value because
        // a lambda cannot assign a local.
        TestSupport.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String nextName(Activity a) throws Exception {
        return next(a).getComponent().getClassName();
    }

    /**
     * Searches depth first and checks children before the view itself. Returns the first WebView
     * found, or null when there is none.
     */
    private static WebView web(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return v instanceof WebView ? (WebView) v : null;
    }

    @Test
    public void theMeTabAndTheTaskPageOpenTheScreenOfEachState() throws Exception {
        TestSupport.signInNew();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserFragment user = null;
        TaskFragment task = null;
        // Keeps the last UserFragment and the last TaskFragment among the attached fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            user = f instanceof UserFragment ? (UserFragment) f : user;
            task = f instanceof TaskFragment ? (TaskFragment) f : task;
        }
        Object bridge = shadowOf(web(task.getView())).getJavascriptInterface("android");
        Method open = bridge.getClass().getMethod("openPageWithIndex", int.class);
        // setAccessible lets the call through even when the bridge class itself is not public.
        open.setAccessible(true);
        // Drains the starts left from setup, so nextName sees only the starts caused by the clicks
        // below.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }

        main.findViewById(R.id.user_idcard_rela).performClick();
        assertEquals(AliVerifyActivity.class.getName(), nextName(main));
        // Index 1 on the bridge opens the same screen as the Me tab's idcard row.
        open.invoke(bridge, 1);
        assertEquals(AliVerifyActivity.class.getName(), nextName(main));

        passCheck();
        main.findViewById(R.id.user_idcard_rela).performClick();
        assertEquals(AliPayActivity.class.getName(), nextName(main));
        open.invoke(bridge, 1);
        assertEquals(AliPayActivity.class.getName(), nextName(main));

        // Paid (which nothing here can do): the reply the screens would receive.
        user.getStateMsg(PAID);
        assertEquals(AliResultActivity.class.getName(), nextName(main));
        // The task fragment answers the same reply the same way.
        task.getStateMsg(PAID);
        Intent done = next(main);
        assertEquals(AliResultActivity.class.getName(), done.getComponent().getClassName());
        AliResultActivity result = Robolectric.buildActivity(AliResultActivity.class, done).setup().get();
        // The result screen is titled user_authentication.
        assertEquals(result.getString(R.string.user_authentication),
                ((TextView) result.findViewById(R.id.title_text)).getText().toString());

        // Index 5 on the bridge opens the assets screen.
        open.invoke(bridge, 5);
        assertEquals(AssetsActivity.class.getName(), nextName(main));
    }
}
