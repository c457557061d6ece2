package com.obrelia.pool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import backend.BackendServer;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.api.ImService;
import com.obrelia.pool.net.HttpUtils;
import com.tencent.imsdk.MemoryStore;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the tests: one backend stand-in for the whole run, which HttpUtils reaches through
 * its "api.base.url" setting, and a wait that lets the replies of background requests reach the
 * main looper.
 */
public final class TestSupport {
    private static BackendServer backend;
    private static final AtomicInteger accounts = new AtomicInteger((int) (System.nanoTime() % 100000));

    private TestSupport() {
    }

    /**
     * The backend stand-in; every test that talks to it starts here, so this also turns
     * ButterKnife's clicks back on (see clicksOn).
     */
    public static synchronized BackendServer backend() {
        clicksOn();
        if (backend == null) {
            try {
                backend = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.base.url", backend.baseUrl());
        }
        return backend;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * A new phone number that no test has registered yet.
     */
    public static String newPhone() {
        return "139" + String.format("%08d", accounts.incrementAndGet());
    }

    /**
     * Sends one request map as the app's models do: Base64 of its JSON in the "ojb" field.
     */
    public static String ojb(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return EncodeUtils.base64Encode2String(new JSONObject(map).toString().getBytes());
    }

    /**
     * The 6-digit code that the backend stand-in puts in a reply's message.
     */
    public static String codeIn(String reply) throws Exception {
        Matcher m = Pattern.compile("\\d{6}").matcher(new JSONObject(reply).getString("msg"));
        assertTrue(reply, m.find());
        return m.group();
    }

    /**
     * Registers a new phone account with password "secret1" through the backend's API.
     */
    public static String register() throws Exception {
        backend();
        String phone = newPhone();
        ApiService api = HttpUtils.getInstance().create(ApiService.class);
        String code = codeIn(api.accountCode(ojb("inviteCode", BackendServer.FIRST_INVITE_CODE,
                "areaCode", "86", "phone", phone, "accountType", "1", "validate", "v")).blockingFirst().string());
        api.register(ojb("phone", phone, "accountType", "1", "smsCode", code, "inviteCode",
                BackendServer.FIRST_INVITE_CODE, "password", "secret1", "areaCode", "86")).blockingFirst().string();
        return phone;
    }

    /**
     * Signs an account in as the login screen leaves it: the "user" store holds the token and the
     * pages, the login flags are set and the IM user is signed in. Returns the IM account id.
     */
    public static String signIn(String account, String password) throws Exception {
        backend();
        JSONObject data = new JSONObject(HttpUtils.getInstance().create(ApiService.class)
                .login(ojb("account", account, "password", password, "validate", "v"))
                .blockingFirst().string()).getJSONObject("data");
        SPUtils user = SPUtils.getInstance("user");
        for (String key : new String[]{"token", "homeUrl", "taskUrl", "wealthUrl", "homeDevUrl"}) {
            user.put(key, data.getString(key));
        }
        JSONObject im = new JSONObject(HttpUtils.getInstance().create(ImService.class).getAccId()
                .blockingFirst().string()).getJSONObject("data");
        final String accid = im.getString("accid");
        final boolean[] done = {false};
        TIMManager.getInstance().login(accid, im.getString("token"), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        SPUtils.getInstance("chatInfo").put("account", accid);
        SPUtils.getInstance("chatInfo").put("auto_login", true);
        SPUtils.getInstance("loginstate").put("login", true);
        return accid;
    }

    /**
     * A new account, signed in; returns its phone number.
     */
    public static String signInNew() throws Exception {
        String phone = register();
        signIn(phone, "secret1");
        return phone;
    }

    /** Two accounts that are friends; returns {my phone, my id, friend's phone, friend's id}, me signed in. */
    public static String[] friends() throws Exception {
        MemoryStore.reset();
        String myPhone = register();
        String me = signIn(myPhone, "secret1");
        String peerPhone = register();
        String peer = signIn(peerPhone, "secret1");
        MemoryStore.addFriend(me, "hi");
        signIn(myPhone, "secret1");
        MemoryStore.accept(peer);
        return new String[]{myPhone, me, peerPhone, peer};
    }

    /** Types text into the chat's input and taps its send button, as a user does. */
    public static void send(ChatLayout chat, String text) {
        ViewGroup row = (ViewGroup) chat.getInputLayout().getChildAt(0);
        ((EditText) row.getChildAt(0)).setText(text);
        row.getChildAt(2).performClick();
    }

    /**
     * The text of the latest toast ("" when there is none), once the main looper has run;
     * utilcode shows its toasts in a view of its own.
     */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            text = message == null ? null : message.getText().toString();
        }
        return text == null ? "" : text;
    }

    /**
     * ButterKnife takes a click only after the main looper has run its re-enable, which a test that
     * ends right after a click never runs: tests that click bound views turn clicks back on first.
     */
    public static void clicksOn() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Drags a finger across a view: down (dy > 0) from its top as a pull-to-refresh, or up
     * (dy < 0) from lower down as a load-more.
     */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 50 : 400;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    /**
     * Calls the object a screen registers under "android" in its web view, as a page's script does.
     */
    public static void callPage(WebView web, String name, Object... args) throws Exception {
        Object page = shadowOf(web).getJavascriptInterface("android");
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
