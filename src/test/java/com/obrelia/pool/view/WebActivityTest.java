package com.obrelia.pool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.home.MainActivity;
import com.obrelia.pool.view.home.frag.chat.ctc.ChatActivity;
import com.obrelia.pool.view.home.frag.user.assets.RecordActivity;
import com.obrelia.pool.view.login.LoginActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private WebActivity activity;
    private WebView web;
    private String base;

    /**
     * Signing in first puts a token into the "user" store, which the page later receives. base is
     * read afterwards, once the server is running. rec is passed through unchanged as an extra.
     */
    private void open(boolean rec) throws Exception {
        TestSupport.signInNew();
        base = TestSupport.backend().baseUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "Help").putExtra("url", base + "page/help").putExtra("rec", rec);
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // agentWeb is read directly to reach the WebView the screen created, so its shadow can be
        // inspected and driven.
        web = activity.agentWeb.getWebCreator().getWebView();
    }

    @Test
    public void pageShowsUnderItsTitleGetsTheTokenRefreshesAndGoesBackFirst() throws Exception {
        open(false);
        assertEquals("Help", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(base + "page/help", shadowOf(web).getLastLoadedUrl());
        // Reporting progress 100 counts as a finished load: the screen then evaluates
        // aquireTokenAndSign with the stored token as its first argument. Only the prefix up to
        // the opening quote of the second argument is compared.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith(
                "aquireTokenAndSign('" + SPUtils.getInstance("user").getString("token") + "','"));
        // A 400 px drag downward from near the top of the refresh layout is a pull-to-refresh,
        // which reloads the web view exactly once.
        TestSupport.drag(activity.findViewById(R.id.web_smart), 400);
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // Index 2 maps to RecordActivity with extra "record" = 0; the -1 default makes a missing
        // extra fail the assertion.
        TestSupport.callPage(web, "openPageWithIndex", 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("record", -1));
        TestSupport.callPage(web, "broadcastAds");
        // The reward toast follows a background request, so the test waits, and either of the two
        // prefixes passes.
        TestSupport.waitFor(() -> TestSupport.toast().startsWith("获得广告奖励") || TestSupport.toast().startsWith("Ad reward"));

        // Two history entries make canGoBack true, so the first back press calls goBack on the web
        // view and leaves the screen open; the second press finishes it.
        shadowOf(web).pushEntryToHistory(base + "page/help");
        shadowOf(web).pushEntryToHistory(base + "page/download");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageCopiesOpensAChatAndPutsItsIconInTheTitleBar() throws Exception {
        open(false);
        // copyText places the text in the clipboard's primary clip and confirms with the
        // copy_success toast.
        TestSupport.callPage(web, "copyText", "NT1000");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("NT1000", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_success), TestSupport.toast());

        // openChat takes a JSON string; identifier becomes the ChatInfo id and nickname its chat
        // name. The chat is started on the application context, which is why the application's
        // shadow is checked rather than the activity's.
        TestSupport.callPage(web, "openChat", "{\"identifier\":\"u42\",\"nickname\":\"Ann\"}");
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("u42", info.getId());
        assertEquals("Ann", info.getChatName());

        // Arguments are icon URL, title and page URL: the icon becomes visible in the title bar,
        // and tapping it opens a new web screen with that title and url.
        TestSupport.callPage(web, "showRightIco", base + "img/avatar/u42.png", "Rules", base + "page/rules");
        View icon = activity.findViewById(R.id.title_img);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Rules", next.getStringExtra("title"));
        assertEquals(base + "page/rules", next.getStringExtra("url"));
    }

    @Test
    public void shareSheetSharesToWeChatAndMoments() throws Exception {
        open(false);
        // The share path writes the image to storage first (a missing image ends in save_fail
        // below), so DCIM has to exist.
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        // shareType 1 carries only an image. The test waits for the success toast after the WeChat
        // tap, and the sheet is dismissed afterwards.
        TestSupport.callPage(web, "openShare", "{\"shareType\":1,\"imgUrl\":\"" + base + "img/avatar/u1.png\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_share).performClick();
        TestSupport.waitFor(() -> "分享成功".equals(TestSupport.toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clearing the toasts stops the next wait from matching the success toast left by the
        // first share.
        ShadowToast.reset();
        // shareType 2 adds content, link and title; the sheet is showing before the Moments tap.
        TestSupport.callPage(web, "openShare", "{\"shareType\":2,\"imgUrl\":\"" + base + "img/avatar/u1.png\",\"content\":\"Join\","
                + "\"contentUrl\":\"" + base + "page/invite\",\"title\":\"Pool\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.pyq_share).performClick();
        TestSupport.waitFor(() -> "分享成功".equals(TestSupport.toast()));

        TestSupport.callPage(web, "openShare", "{\"shareType\":2,\"imgUrl\":\"" + base + "img/none.png\",\"content\":\"Join\","
                + "\"contentUrl\":\"" + base + "page/invite\",\"title\":\"Pool\"}");
        assertEquals(activity.getString(R.string.save_fail), TestSupport.toast());
    }

    @Test
    public void imageIsSavedOnlyWithTheStoragePermissionAndWhenItCanBeHad() throws Exception {
        open(false);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Without the permission, saveImage asks for it. Answering with two denials gives the
        // write_permission toast, and nothing is written.
        TestSupport.callPage(web, "saveImage", base + "img/avatar/u7.png");
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, storage,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.write_permission), TestSupport.toast());
        assertEquals(0, dcim.list().length);

        // Once granted, saveImage saves without asking: exactly one non-empty .png lands in DCIM.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        TestSupport.callPage(web, "saveImage", base + "img/avatar/u7.png");
        assertEquals(activity.getString(R.string.save_success), TestSupport.toast());
        File[] saved = dcim.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);

        // An image the server does not have ends in save_fail, and no file is added.
        TestSupport.callPage(web, "saveImage", base + "img/none.png");
        assertEquals(activity.getString(R.string.save_fail), TestSupport.toast());

        // A new screen (one asks once), and as on a device the network refuses the main thread,
        // where the permission answer arrives.
        open(false);
        // The default selector is kept so that it can be restored in finally; the replacement
        // rejects every connection attempted on the main looper thread.
        ProxySelector proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Any connection opened from the main thread fails here, so the success wait below
                // passes only if the download after the permission answer runs off the main
                // thread.
                if (Looper.getMainLooper().isCurrentThread()) {
                    throw new NetworkOnMainThreadException();
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            // Denying again means the new screen's saveImage asks for the permission, and the
            // download runs from the permission callback.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
            TestSupport.callPage(web, "saveImage", base + "img/avatar/u7.png");
            code = shadowOf(activity).getLastRequestedPermission().requestCode;
            activity.onRequestPermissionsResult(code, storage,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            TestSupport.waitFor(() -> activity.getString(R.string.save_success).equals(TestSupport.toast()));
        } finally {
            // The selector is restored even when the test fails, so later tests in the same JVM
            // connect normally.
            ProxySelector.setDefault(proxies);
        }
    }

    @Test
    public void pagesElsewhereAndInsecureScriptsGetNeitherTheTokenNorTheBridge() throws Exception {
        open(false);
        // Mixed content runs in compatibility mode.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        web.loadUrl("https://elsewhere.example/page");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        TestSupport.callPage(web, "openPageWithIndex", 2);
        TestSupport.callPage(web, "loginStatusExpired", "expired");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SPUtils.getInstance("user").getString("token").isEmpty());
    }

    @Test
    public void closingAPageOpenedWithRecReopensHomeAndAnExpiredSessionSignsOut() throws Exception {
        open(true);
        // With rec true, closeCurrentPage starts MainActivity with rec set and finishes this
        // screen.
        TestSupport.callPage(web, "closeCurrentPage", "done");
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("rec", false));
        assertTrue(activity.isFinishing());

        open(false);
        // An expired session clears the stored token and starts login with
        // FLAG_ACTIVITY_CLEAR_TASK set, so the existing task is cleared; the screen also finishes.
        TestSupport.callPage(web, "loginStatusExpired", "expired");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(SPUtils.getInstance("user").getString("token").isEmpty());
        assertTrue(activity.isFinishing());
    }

}
