/*
 * Robolectric tests for the pool web page on the home screen. open signs a new account in through
 * TestSupport, builds MainActivity and finds the WebView under R.id.pool. The tests then act as
 * the page would: they report a finished load, or call the "android" JavaScript interface through
 * TestSupport.callPage. They check the script run after loading, pull-to-refresh, the screens each
 * bridge call starts and the toasts for refused requests. They also check that pages from another
 * host or port get no token script and that their bridge calls start nothing. The SPUtils stores
 * "user" and "loginstate" hold the session that the assertions read back.
 */
package com.obrelia.pool.view.home.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.WebActivity;
import com.obrelia.pool.view.home.MainActivity;
import com.obrelia.pool.view.home.frag.user.assets.AssetsActivity;
import com.obrelia.pool.view.home.frag.user.assets.RecordActivity;
import com.obrelia.pool.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PoolFragmentTest {
    private MainActivity activity;
    private WebView web;
    /**
     * The object registered on the WebView under the name "android".
     */
    private Object page;

    /**
     * Every test calls this first: signing in before the activity is built makes the token and
     * homeUrl exist when MainActivity sets up its fragments.
     */
    private void open() throws Exception {
        TestSupport.signInNew();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = find(activity.findViewById(R.id.pool));
        page = shadowOf(web).getJavascriptInterface("android");
    }

    @Test
    public void poolPageGetsTheTokenRefreshesAndOpensTheScreensItAsksFor() throws Exception {
        open();
        ShadowWebView shadow = shadowOf(web);
        // The first load must go to the homeUrl stored at sign-in.
        assertEquals(SPUtils.getInstance("user").getString("homeUrl"), shadow.getLastLoadedUrl());
        // Reporting 100 percent progress triggers the injected script. The regex expects the
        // stored token, then a 16-character word string, then an empty argument, as in
        // aquireTokenAndSign('abc','0123456789abcdef',''). Pattern.quote stops characters in the
        // token from acting as regex syntax.
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(shadow.getLastEvaluatedJavascript(), shadow.getLastEvaluatedJavascript().matches(
                "aquireTokenAndSign\\('" + java.util.regex.Pattern.quote(SPUtils.getInstance("user").getString("token")) + "','\\w{16}',''\\)"));

        // A 400-pixel drag on the container counts as pull-to-refresh and must reload the WebView
        // exactly once.
        TestSupport.drag(activity.findViewById(R.id.pool), 400);
        assertEquals(1, shadow.getReloadInvocations());

        // Index 3 opens RecordActivity with extra "record" set to 1, and index 5 opens
        // AssetsActivity. The default of -1 makes a missing extra fail the assertion.
        TestSupport.callPage(web, "openPageWithIndex", 3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("record", -1));
        TestSupport.callPage(web, "openPageWithIndex", 5);
        assertEquals(AssetsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // openUrlWithIndex passes its title and url through as WebActivity extras;
        // openUrlWithBrowser gives an ACTION_VIEW intent with the URL as its data.
        TestSupport.callPage(web, "openUrlWithIndex", "Help", "http://127.0.0.1/page/help");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Help", next.getStringExtra("title"));
        assertEquals("http://127.0.0.1/page/help", next.getStringExtra("url"));
        TestSupport.callPage(web, "openUrlWithBrowser", "https://example.org/a");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.org/a", next.getDataString());

        // The reward toast arrives later, so waitFor polls for it; either prefix is accepted.
        TestSupport.callPage(web, "broadcastAds");
        TestSupport.waitFor(() -> TestSupport.toast().startsWith("获得广告奖励") || TestSupport.toast().startsWith("Ad reward"));
    }

    @Test
    public void unknownRequestsOnlyTellTheUserAndOtherSitesGetNoTokenNorBridge() throws Exception {
        open();
        // Index 1 and the unknown index 9 start no screen and only show a toast, compared here as
        // escaped literals.
        TestSupport.callPage(web, "openPageWithIndex", 1);
        assertEquals("\u8bf7\u524d\u5f80\u5b9e\u540d\u8ba4\u8bc1", TestSupport.toast());
        TestSupport.callPage(web, "openPageWithIndex", 9);
        assertEquals("\u6682\u65e0\u4fe1\u606f", TestSupport.toast());
        // A file URL and an empty string are both refused for the browser. The empty case checks
        // only the ending because the toast starts with the empty URL. The null afterwards shows
        // that none of these four calls started an activity.
        TestSupport.callPage(web, "openUrlWithBrowser", "file:///sdcard/a.html");
        assertEquals("file:///sdcard/a.html \u8be5\u94fe\u63a5\u65e0\u6cd5\u4f7f\u7528\u6d4f\u89c8\u5668\u6253\u5f00\u3002", TestSupport.toast());
        TestSupport.callPage(web, "openUrlWithBrowser", "");
        assertTrue(TestSupport.toast().endsWith("\u8be5\u94fe\u63a5\u65e0\u6cd5\u4f7f\u7528\u6d4f\u89c8\u5668\u6253\u5f00\u3002"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A foreign host and the same host on port 1 are both treated as other sites. After a load
        // no script is evaluated, and openPageWithIndex and loginStatusExpired start nothing.
        for (String other : new String[]{"https://elsewhere.example/page", "http://127.0.0.1:1/page/x"}) {
            web.loadUrl(other);
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
            assertNull(shadowOf(web).getLastEvaluatedJavascript());
            TestSupport.callPage(web, "openPageWithIndex", 5);
            TestSupport.callPage(web, "loginStatusExpired");
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // The token is still stored, so loginStatusExpired sent from those pages did not sign the
        // user out.
        assertFalse(SPUtils.getInstance("user").getString("token").isEmpty());
    }

    @Test
    public void expiredSessionSignsOutToTheLoginScreen() throws Exception {
        open();
        // Sent from the pool page itself, an expired session starts LoginActivity, empties the
        // token, sets "login" to false and finishes MainActivity.
        TestSupport.callPage(web, "loginStatusExpired");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SPUtils.getInstance("user").getString("token").isEmpty());
        assertFalse(SPUtils.getInstance("loginstate").getBoolean("login"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search that returns the first WebView at or under view, or null when there is
     * none; TaskFragmentTest reuses it.
     */
    static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
