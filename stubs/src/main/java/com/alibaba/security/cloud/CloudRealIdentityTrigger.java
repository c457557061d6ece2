// Stand-in for the real-name check, a service that can't be reached here: start() runs no face
// scan and reports the check as passed (not done when there is no token) on the main thread.
package com.alibaba.security.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.security.realidentity.ALRealIdentityCallback;
import com.alibaba.security.realidentity.ALRealIdentityResult;

public class CloudRealIdentityTrigger {

    private static boolean detecting;

    public static void start(Context context, final String token,
                             final ALRealIdentityCallback callback) {
        detecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                detecting = false;
                if (TextUtils.isEmpty(token)) {
                    callback.onAuditResult(ALRealIdentityResult.AUDIT_NOT, "no verify token");
                } else {
                    callback.onAuditResult(ALRealIdentityResult.AUDIT_PASS, "audit passed");
                }
            }
        });
    }

    /** True while a check started by start() has not reported yet. */
    public static boolean checkDetecting() {
        return detecting;
    }
}
