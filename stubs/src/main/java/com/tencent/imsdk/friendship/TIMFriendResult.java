// Stand-in for the IM SDK (its native library and server can't be had): the outcome of a friend
// request or answer (0 done, 30539 waiting for the peer, 30515 peer in my blacklist, 30525 me in
// the peer's, 30001 no such request).
package com.tencent.imsdk.friendship;

public class TIMFriendResult {
    private final int resultCode;

    public TIMFriendResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
