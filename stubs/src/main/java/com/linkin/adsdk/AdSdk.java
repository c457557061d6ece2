// Stand-in for the ad SDK, whose ad server can't be had here: a rewarded video shows no ad and
// reports load, cache, show, reward, completion and close for the ad slot, in that order, on the
// main thread.
package com.linkin.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdSdk {

    private static final AdSdk INSTANCE = new AdSdk();

    public interface RewardVideoAdListener {
        void onAdLoad(String posId);

        void onVideoCached(String posId);

        void onAdShow(String posId);

        void onAdClick(String posId);

        void onVideoComplete(String posId);

        void onReward(String posId);

        void onAdClose(String posId);

        void onError(String posId, int code, String msg);
    }

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void loadRewardVideoAd(Activity activity, final String posId, boolean volumeOn,
                                  final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoad(posId);
                listener.onVideoCached(posId);
                listener.onAdShow(posId);
                listener.onReward(posId);
                listener.onVideoComplete(posId);
                listener.onAdClose(posId);
            }
        });
    }
}
