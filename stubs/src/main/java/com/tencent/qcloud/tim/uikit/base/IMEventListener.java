// Stand-in for the IM UI kit (not to be had here): IM events for the app; each does nothing
// unless overridden.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMConversation;

import java.util.List;

public abstract class IMEventListener {
    public void onForceOffline() {
    }

    public void onRefreshConversation(List<TIMConversation> conversations) {
    }
}
