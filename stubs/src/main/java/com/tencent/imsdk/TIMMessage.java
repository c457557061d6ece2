// Stand-in for the IM SDK (its native library and server can't be had): one text message
// kept by MemoryStore.
package com.tencent.imsdk;

public class TIMMessage {
    private final String sender;
    private final String text;
    private final long timestamp;

    TIMMessage(String sender, String text) {
        this.sender = sender;
        this.text = text;
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }
}
