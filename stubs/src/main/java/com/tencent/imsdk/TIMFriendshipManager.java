// Stand-in for the IM SDK (its native library and server can't be had): friend checks, the
// friend list, requests and answers on MemoryStore for the signed-in user. Callbacks come on the
// main thread.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.imsdk.friendship.TIMFriendPendencyItem;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Check type 1 looks only at my list; any other looks both ways. */
    public void checkFriends(TIMFriendCheckInfo info, TIMValueCallBack<List<TIMCheckFriendResult>> callBack) {
        if (notSignedIn(callBack)) {
            return;
        }
        List<TIMCheckFriendResult> results = new ArrayList<>();
        for (String id : info.getUsers()) {
            int type = MemoryStore.relation(id);
            results.add(new TIMCheckFriendResult(info.getCheckType() == 1 ? type & 1 : type));
        }
        answer(callBack, results);
    }

    public void addFriend(TIMFriendRequest request, TIMValueCallBack<TIMFriendResult> callBack) {
        if (notSignedIn(callBack)) {
            return;
        }
        answer(callBack, new TIMFriendResult(MemoryStore.addFriend(request.getIdentifier(), request.getAddWording())));
    }

    /** The signed-in user's friends, as the contact list shows them. */
    public void getFriendList(TIMValueCallBack<List<TIMFriend>> callBack) {
        if (notSignedIn(callBack)) {
            return;
        }
        List<TIMFriend> friends = new ArrayList<>();
        for (String id : MemoryStore.friends()) {
            friends.add(new TIMFriend(id));
        }
        answer(callBack, friends);
    }

    /** The requests the signed-in user has received and not yet answered. */
    public void getFriendPendencyList(TIMValueCallBack<List<TIMFriendPendencyItem>> callBack) {
        if (notSignedIn(callBack)) {
            return;
        }
        List<TIMFriendPendencyItem> items = new ArrayList<>();
        for (Map.Entry<String, String> entry : MemoryStore.requests().entrySet()) {
            items.add(new TIMFriendPendencyItem(entry.getKey(), entry.getValue()));
        }
        answer(callBack, items);
    }

    /** Accepts the request from identifier, so both become friends; code 30001 when there was none. */
    public void doResponse(String identifier, TIMValueCallBack<TIMFriendResult> callBack) {
        if (notSignedIn(callBack)) {
            return;
        }
        answer(callBack, new TIMFriendResult(MemoryStore.accept(identifier) ? 0 : 30001));
    }

    static boolean notSignedIn(final TIMValueCallBack<?> callBack) {
        if (MemoryStore.loginUser() != null) {
            return false;
        }
        MemoryStore.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(MemoryStore.ERR_NOT_LOGGED_IN, "not logged in");
            }
        });
        return true;
    }

    static <T> void answer(final TIMValueCallBack<T> callBack, final T value) {
        MemoryStore.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(value);
            }
        });
    }
}
