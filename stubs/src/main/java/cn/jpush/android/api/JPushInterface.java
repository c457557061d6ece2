// Stand-in for the push SDK, whose server can't be had here: setting the alias only logs it.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPushInterface", "alias #" + sequence + ": " + alias);
    }
}
