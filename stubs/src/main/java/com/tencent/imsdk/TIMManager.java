// Stand-in for the IM SDK (its native library and server can't be had): signs a user in to
// MemoryStore and reads their conversations. Callbacks come on the main thread.
package com.tencent.imsdk;

import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final TIMUserConfig userConfig = new TIMUserConfig();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Any non-empty id and signature sign in; the user is made on demand. */
    public void login(final String identifier, String userSig, final TIMCallBack callBack) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            MemoryStore.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(6017, "invalid identifier or userSig");
                }
            });
            return;
        }
        MemoryStore.setLoginUser(identifier);
        MemoryStore.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
        MemoryStore.changed();
    }

    /** Ends the session; the store keeps everything. */
    public void logout() {
        MemoryStore.setLoginUser(null);
    }

    /** Null when no one is signed in. */
    public String getLoginUser() {
        return MemoryStore.loginUser();
    }

    public List<TIMConversation> getConversationList() {
        return MemoryStore.conversations();
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }
}
