// Stand-in for the IM SDK (its native library and server can't be had): a friend request the
// signed-in user has received.
package com.tencent.imsdk.friendship;

public class TIMFriendPendencyItem {
    private final String identifier;
    private final String addWording;

    public TIMFriendPendencyItem(String identifier, String addWording) {
        this.identifier = identifier;
        this.addWording = addWording;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getAddWording() {
        return addWording;
    }
}
