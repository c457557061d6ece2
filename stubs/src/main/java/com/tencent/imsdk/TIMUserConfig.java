// Stand-in for the IM SDK (its native library and server can't be had): holds the listener
// that MemoryStore tells about conversation changes.
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMRefreshListener refreshListener;

    public TIMRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }
}
