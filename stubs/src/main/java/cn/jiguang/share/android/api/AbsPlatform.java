// Stand-in for the share SDK's platform base: gives the application's context.
package cn.jiguang.share.android.api;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public abstract class AbsPlatform extends Platform {

    AbsPlatform(String name) {
        super(name);
    }

    public static Context getApplicationContext() {
        return Utils.getApp();
    }
}
