// Stand-in for the IM SDK (its native library and server can't be had): told by MemoryStore when
// the signed-in user's session is ended because the account signed in on another device.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();
}
