/*
 * Builds a NetEase captcha configuration from a fixed captcha id and the caller's listener, then
 * initializes the shared Captcha instance with it and returns that instance.
 */
package com.obrelia.pool.utils;

import android.content.Context;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

public class CaptchaUtils {

    public static Captcha init(Context context, CaptchaListener listener){
        CaptchaConfiguration configuration=
                new CaptchaConfiguration.Builder().captchaId("YOUR_CAPTCHA_ID")
                        .listener(listener).build(context);
        return Captcha.getInstance().init(configuration);
    }
}
