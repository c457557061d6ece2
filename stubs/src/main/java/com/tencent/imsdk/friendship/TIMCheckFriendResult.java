// Stand-in for the IM SDK (its native library and server can't be had): the relation with one
// user: 0 none, 1 they are in my list, 2 I am in theirs, 3 both.
package com.tencent.imsdk.friendship;

public class TIMCheckFriendResult {
    private final int resultType;

    public TIMCheckFriendResult(int resultType) {
        this.resultType = resultType;
    }

    public int getResultType() {
        return resultType;
    }
}
