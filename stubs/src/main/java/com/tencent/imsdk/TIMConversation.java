// Stand-in for the IM SDK (its native library and server can't be had): one user's entry for a
// one-to-one chat or a group, kept by MemoryStore.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    boolean top;
    /** Store-wide order of the last activity, so the newest conversation sorts first. */
    long order;
    TIMMessage last;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The other user's id, or the group id. */
    public String getPeer() {
        return peer;
    }

    public TIMMessage getLastMsg() {
        return last;
    }

    public boolean isTop() {
        return top;
    }
}
