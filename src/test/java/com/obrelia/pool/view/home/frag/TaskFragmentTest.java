/*
 * Robolectric tests for the task web page on the home screen, built like PoolFragmentTest but with
 * a WebView shadow that records every evaluated script. A finished load runs two scripts here, and
 * the stock shadow keeps only the last one. open signs in and finds the WebView under R.id.task;
 * load reports a finished load and returns only the scripts that load ran. The tests check the
 * token script, the installed-app report, refresh, bridge calls that open screens, and that pages
 * on another port get neither the token nor working bridge calls.
 */
package com.obrelia.pool.view.home.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.WebActivity;
import com.obrelia.pool.view.home.MainActivity;
import com.obrelia.pool.view.home.frag.user.kyc.AliVerifyActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskFragmentTest.RecordingWebView.class)
public class TaskFragmentTest {
    private MainActivity activity;
    private WebView web;

    /** Keeps every script the app runs in a page, not only the last. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * The list is static, so every WebView shadow shares it and it outlives a test; open and
         * load clear it so that older scripts never reach an assertion.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Calling super after recording keeps the stock shadow's getLastEvaluatedJavascript
            // working.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private void open() throws Exception {
        RecordingWebView.scripts.clear();
        TestSupport.signInNew();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = PoolFragmentTest.find(activity.findViewById(R.id.task));
    }

    /**
     * Clearing first means the copy holds only the scripts run by this one onProgressChanged call.
     * Because it is a copy, later loads do not change the list the test holds.
     */
    private List<String> load() {
        RecordingWebView.scripts.clear();
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        return new ArrayList<>(RecordingWebView.scripts);
    }

    @Test
    public void taskPageGetsTheTokenAndOpensTheRealNameCheck() throws Exception {
        open();
        assertEquals(SPUtils.getInstance("user").getString("taskUrl"), shadowOf(web).getLastLoadedUrl());
        List<String> scripts = load();
        // Exactly two scripts: the token script, then appInstalled. With no extra package
        // installed its argument is '2'.
        assertEquals(2, scripts.size());
        assertTrue(scripts.get(0), scripts.get(0).startsWith(
                "aquireTokenAndSign('" + SPUtils.getInstance("user").getString("token") + "','"));
        assertEquals("appInstalled('2')", scripts.get(1));

        TestSupport.drag(activity.findViewById(R.id.task), 400);
        assertEquals(1, shadowOf(web).getReloadInvocations());

        TestSupport.callPage(web, "openUrlWithIndex", "Rules", "http://127.0.0.1/page/rules");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Rules", next.getStringExtra("title"));

        // AliVerifyActivity starts only after some asynchronous step, so the test polls. The
        // one-element array lets the lambda keep the intent it found.
        TestSupport.callPage(web, "openPageWithIndex", 1);
        final Intent[] started = {null};
        TestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AliVerifyActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void installedAppIsToldAndPagesOnOtherPortsGetNoTokenNorBridge() throws Exception {
        open();
        PackageInfo app = new PackageInfo();
        app.packageName = "com.ex99";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = "com.ex99";
        // Once a package named com.ex99 is registered in the shadow PackageManager, the second
        // script's argument becomes '1'.
        shadowOf(activity.getPackageManager()).installPackage(app);
        assertEquals("appInstalled('1')", load().get(1));

        // On port 1 only appInstalled runs, with no token script; the bridge calls start nothing
        // and the token stays stored.
        web.loadUrl("http://127.0.0.1:1/page/x");
        assertEquals(Arrays.asList("appInstalled('1')"), load());
        TestSupport.callPage(web, "openUrlWithIndex", "Rules", "http://127.0.0.1:1/page/rules");
        TestSupport.callPage(web, "loginStatusExpired");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SPUtils.getInstance("user").getString("token").isEmpty());
    }

}
