// Stand-in for the IM SDK (its native library and server can't be had): kinds of conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
