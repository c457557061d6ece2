package com.obrelia.pool.view.home.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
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

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PoolFragmentTest {
    private MainActivity activity;
    private WebView web;
    private Object page;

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
        assertEquals(SPUtils.getInstance("user").getString("homeUrl"), shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(shadow.getLastEvaluatedJavascript(), shadow.getLastEvaluatedJavascript().matches(
                "aquireTokenAndSign\\('" + java.util.regex.Pattern.quote(SPUtils.getInstance("user").getString("token")) + "','\\w{16}',''\\)"));

        pull(activity.findViewById(R.id.pool));
        assertEquals(1, shadow.getReloadInvocations());

        call("openPageWithIndex", 3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("record", -1));
        call("openPageWithIndex", 5);
        assertEquals(AssetsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        call("openUrlWithIndex", "Help", "http://127.0.0.1/page/help");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Help", next.getStringExtra("title"));
        assertEquals("http://127.0.0.1/page/help", next.getStringExtra("url"));
        call("openUrlWithBrowser", "https://example.org/a");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.org/a", next.getDataString());

        call("broadcastAds");
        TestSupport.waitFor(() -> TestSupport.toast().startsWith("获得广告奖励") || TestSupport.toast().startsWith("Ad reward"));
    }

    @Test
    public void otherHostsGetNoTokenAndUnknownRequestsOnlyTellTheUser() throws Exception {
        open();
        web.loadUrl("https://elsewhere.example/page");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        call("openPageWithIndex", 1);
        assertEquals("请前往实名认证", TestSupport.toast());
        call("openPageWithIndex", 9);
        assertEquals("暂无信息", TestSupport.toast());
        call("openUrlWithBrowser", "file:///sdcard/a.html");
        assertEquals("file:///sdcard/a.html 该链接无法使用浏览器打开。", TestSupport.toast());
        call("openUrlWithBrowser", "");
        assertTrue(TestSupport.toast().endsWith("该链接无法使用浏览器打开。"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void expiredSessionSignsOutToTheLoginScreen() throws Exception {
        open();
        call("loginStatusExpired");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SPUtils.getInstance("user").getString("token").isEmpty());
        assertFalse(SPUtils.getInstance("loginstate").getBoolean("login"));
        assertTrue(activity.isFinishing());
    }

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

    /** Drags down across the refresh layout, as a pull-to-refresh. */
    static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /** The text of the latest toast, shown once the main looper has run. */    /** Calls the bridge object as the page's script does. */
    private void call(String name, Object... args) throws Exception {
        for (Method m : page.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(page, args);
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }
}
