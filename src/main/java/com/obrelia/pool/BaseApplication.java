package com.obrelia.pool;

import android.app.Application;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/**
 * The app's Application: screens start activities through instance(), and LoginActivity sends
 * android_id as the device id.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    public static String android_id;

    public static BaseApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
