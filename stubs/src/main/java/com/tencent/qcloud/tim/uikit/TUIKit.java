// Stand-in for the IM UI kit (not to be had here): keeps the app's IM event listeners and passes
// them the SDK stand-in's conversation refreshes and forced offlines.
package com.tencent.qcloud.tim.uikit;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.ArrayList;
import java.util.List;

public class TUIKit {
    private static final List<IMEventListener> listeners = new ArrayList<>();

    static {
        TIMManager.getInstance().getUserConfig().setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                for (IMEventListener listener : getIMEventListeners()) {
                    listener.onRefreshConversation(conversations);
                }
            }
        }).setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                for (IMEventListener listener : getIMEventListeners()) {
                    listener.onForceOffline();
                }
            }
        });
    }

    /** Adding a listener that is already there changes nothing. */
    public static synchronized void addIMEventListener(IMEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeIMEventListener(IMEventListener listener) {
        listeners.remove(listener);
    }

    /** A copy of the registered listeners, in the order they were added. */
    public static synchronized List<IMEventListener> getIMEventListeners() {
        return new ArrayList<>(listeners);
    }

    /** Ends the IM session; the store and the listeners stay, so the next sign-in works. */
    public static void unInit() {
        TIMManager.getInstance().logout();
    }
}
