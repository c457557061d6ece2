// Stand-in for the IM SDK (its native library and server can't be had): makes and lists the
// signed-in user's groups in MemoryStore. Callbacks come on the main thread.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Makes a group of the signed-in user and the members and answers its id; a blank name fails. */
    public void createGroup(String name, List<String> members, final TIMValueCallBack<String> callBack) {
        if (TIMFriendshipManager.notSignedIn(callBack)) {
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            MemoryStore.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(10004, "group name is empty");
                }
            });
            return;
        }
        TIMFriendshipManager.answer(callBack, MemoryStore.createGroup(name.trim(), members).getGroupId());
    }

    public void getGroupList(TIMValueCallBack<List<TIMGroupDetailInfoResult>> callBack) {
        if (TIMFriendshipManager.notSignedIn(callBack)) {
            return;
        }
        TIMFriendshipManager.answer(callBack, MemoryStore.groups());
    }
}
