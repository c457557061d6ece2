// Stand-in for the captcha service, which can't be reached here: validate() shows no puzzle and
// passes at once, reporting a fresh token to the configured listener on the main thread.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Captcha {

    private static final Captcha INSTANCE = new Captcha();
    private final Handler main = new Handler(Looper.getMainLooper());
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        if (configuration == null || configuration.listener == null) {
            return;
        }
        final CaptchaListener listener = configuration.listener;
        final String token = UUID.randomUUID().toString();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onValidate("true", token, "validate passed");
            }
        });
    }

    public void destroy() {
        configuration = null;
    }
}
