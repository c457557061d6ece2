package com.obrelia.pool.utils;

import android.util.Log;

/**
 * Logs any value, a text or a flag, as an error line under its tag.
 */
public class LogUt {

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
