// Stand-in for the IM SDK (its native library and server can't be had): told when the
// signed-in user's conversations change.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefreshConversation(List<TIMConversation> conversations);
}
