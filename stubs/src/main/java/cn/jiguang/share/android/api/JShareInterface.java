// Stand-in for the share SDK; the share apps and their servers can't be had here, so a share
// opens no app: it completes at once (fails when there is nothing to share), reported on the main
// thread.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class JShareInterface {

    private static final int ACTION_SHARE = 9;

    public static void share(String platformName, final ShareParams params,
                             final PlatActionListener listener) {
        final Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (params == null) {
                    listener.onError(platform, ACTION_SHARE, -1,
                            new IllegalArgumentException("nothing to share"));
                } else {
                    listener.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }
}
