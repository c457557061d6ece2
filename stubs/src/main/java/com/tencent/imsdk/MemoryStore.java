// Stand-in for the IM server (it can't be had here): one JVM-wide in-memory store of users
// (made on demand by id), directed friend relations, pending friend requests, blacklists, groups
// and conversations with their messages. The SDK and UI kit stand-ins read and change it; every
// change tells the observers and the signed-in user's refresh listener on the main thread. The
// backend stand-in ends a session through forceOffline when its account signs in elsewhere.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MemoryStore {
    static final int ERR_NOT_LOGGED_IN = 6014;

    private static class User {
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> black = new LinkedHashSet<>();
        /** Requests received: sender id to greeting. */
        final Map<String, String> requests = new LinkedHashMap<>();
        final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
        final Set<String> groups = new LinkedHashSet<>();
    }

    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, TIMGroupDetailInfoResult> groups = new LinkedHashMap<>();
    private static final Map<String, List<TIMMessage>> messages = new HashMap<>();
    private static final List<Runnable> observers = new ArrayList<>();
    private static String loginUser;
    private static long order;
    private static int groupCount;

    private MemoryStore() {
    }

    /** Forgets everything, the signed-in user and the observers included (for tests). */
    public static synchronized void reset() {
        users.clear();
        groups.clear();
        messages.clear();
        observers.clear();
        loginUser = null;
        order = 0;
        groupCount = 0;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static synchronized void addObserver(Runnable observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static synchronized void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    /** Tells the observers and the refresh listener, later on the main thread. */
    public static void changed() {
        post(new Runnable() {
            @Override
            public void run() {
                List<Runnable> now;
                synchronized (MemoryStore.class) {
                    now = new ArrayList<>(observers);
                }
                for (Runnable observer : now) {
                    observer.run();
                }
                TIMRefreshListener listener = TIMManager.getInstance().getUserConfig().getRefreshListener();
                if (listener != null && loginUser() != null) {
                    listener.onRefreshConversation(conversations());
                }
            }
        });
    }

    static synchronized void setLoginUser(String id) {
        loginUser = id;
        if (id != null) {
            user(id);
        }
    }

    public static synchronized String loginUser() {
        return loginUser;
    }

    /** Ends id's session when it is the signed-in one and tells the status listener, on the main thread. */
    public static synchronized void forceOffline(String id) {
        if (!id.equals(loginUser)) {
            return;
        }
        loginUser = null;
        post(new Runnable() {
            @Override
            public void run() {
                TIMUserStatusListener listener = TIMManager.getInstance().getUserConfig().getUserStatusListener();
                if (listener != null) {
                    listener.onForceOffline();
                }
            }
        });
    }

    private static User user(String id) {
        User user = users.get(id);
        if (user == null) {
            user = new User();
            users.put(id, user);
        }
        return user;
    }

    /** The signed-in user's record; a blank one nobody keeps when no one is signed in. */
    private static User me() {
        return loginUser == null ? new User() : user(loginUser);
    }

    // ---- conversations and messages ----

    /** The signed-in user's conversations, pinned first, then the latest first. */
    public static synchronized List<TIMConversation> conversations() {
        List<TIMConversation> list = new ArrayList<>(me().conversations.values());
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                if (a.top != b.top) {
                    return a.top ? -1 : 1;
                }
                return Long.compare(b.order, a.order);
            }
        });
        return list;
    }

    private static String chatKey(TIMConversationType type, String me, String peer) {
        if (type == TIMConversationType.Group) {
            return "group/" + peer;
        }
        return me.compareTo(peer) < 0 ? "c2c/" + me + "/" + peer : "c2c/" + peer + "/" + me;
    }

    private static TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> map = user(owner).conversations;
        TIMConversation conversation = map.get(type + "/" + peer);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            map.put(type + "/" + peer, conversation);
        }
        conversation.order = ++order;
        return conversation;
    }

    /** The messages between the signed-in user and a peer or group, oldest first. */
    public static synchronized List<TIMMessage> messages(TIMConversationType type, String peer) {
        List<TIMMessage> list = loginUser == null ? null : messages.get(chatKey(type, loginUser, peer));
        return list == null ? new ArrayList<TIMMessage>() : new ArrayList<>(list);
    }

    /** Sends a text from the signed-in user; each receiver's conversation comes back to its list. */
    public static synchronized TIMMessage send(TIMConversationType type, String peer, String text) {
        if (loginUser == null) {
            return null;
        }
        TIMMessage message = new TIMMessage(loginUser, text);
        String key = chatKey(type, loginUser, peer);
        List<TIMMessage> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);
        if (type == TIMConversationType.Group) {
            for (Map.Entry<String, User> entry : users.entrySet()) {
                if (entry.getValue().groups.contains(peer)) {
                    conversation(entry.getKey(), type, peer).last = message;
                }
            }
        } else {
            conversation(loginUser, type, peer).last = message;
            conversation(peer, type, loginUser).last = message;
        }
        changed();
        return message;
    }

    public static synchronized void setTop(TIMConversationType type, String peer, boolean top) {
        TIMConversation conversation = me().conversations.get(type + "/" + peer);
        if (conversation != null) {
            conversation.top = top;
            changed();
        }
    }

    /** Removes the entry from the signed-in user's list; the messages stay. */
    public static synchronized void deleteConversation(TIMConversationType type, String peer) {
        me().conversations.remove(type + "/" + peer);
        changed();
    }

    // ---- friends, requests and blacklists ----

    /** Bit 1: the peer is in my friend list; bit 2: I am in the peer's. */
    public static synchronized int relation(String peer) {
        int type = me().friends.contains(peer) ? 1 : 0;
        return loginUser != null && user(peer).friends.contains(loginUser) ? type | 2 : type;
    }

    /**
     * Asks to befriend a peer: 30515 the peer is in my blacklist, 30525 I am in the peer's, 0 both
     * become friends when the peer had already asked me, otherwise 30539 the request waits.
     */
    public static synchronized int addFriend(String peer, String wording) {
        User me = me();
        User other = user(peer);
        if (me.black.contains(peer)) {
            return 30515;
        }
        if (other.black.contains(loginUser)) {
            return 30525;
        }
        if (me.requests.containsKey(peer)) {
            accept(peer);
            return 0;
        }
        other.requests.put(loginUser, wording);
        changed();
        return 30539;
    }

    /** Requests the signed-in user has received: sender id to greeting. */
    public static synchronized Map<String, String> requests() {
        return new LinkedHashMap<>(me().requests);
    }

    /** Accepts a received request: both become friends. False when there was none. */
    public static synchronized boolean accept(String from) {
        if (me().requests.remove(from) == null) {
            return false;
        }
        me().friends.add(from);
        user(from).friends.add(loginUser);
        user(from).requests.remove(loginUser);
        changed();
        return true;
    }

    public static synchronized List<String> friends() {
        return new ArrayList<>(me().friends);
    }

    /** Ends the friendship both ways. */
    public static synchronized void deleteFriend(String peer) {
        me().friends.remove(peer);
        user(peer).friends.remove(loginUser);
        changed();
    }

    public static synchronized List<String> blackList() {
        return new ArrayList<>(me().black);
    }

    public static synchronized boolean isBlack(String peer) {
        return me().black.contains(peer);
    }

    /** Blacklisting also ends the friendship; taking someone out does not restore it. */
    public static synchronized void setBlack(String peer, boolean black) {
        if (black) {
            me().black.add(peer);
            me().friends.remove(peer);
            user(peer).friends.remove(loginUser);
        } else {
            me().black.remove(peer);
        }
        changed();
    }

    // ---- groups ----

    /** Makes a group of the signed-in user and the members, and its conversation in the maker's list. */
    public static synchronized TIMGroupDetailInfoResult createGroup(String name, List<String> members) {
        String id = "group" + (++groupCount);
        TIMGroupDetailInfoResult group = new TIMGroupDetailInfoResult(id, name, "", null);
        groups.put(id, group);
        me().groups.add(id);
        for (String member : members) {
            user(member).groups.add(id);
        }
        conversation(loginUser, TIMConversationType.Group, id);
        changed();
        return group;
    }

    /** The signed-in user's groups, in the order they were made or joined. */
    public static synchronized List<TIMGroupDetailInfoResult> groups() {
        List<TIMGroupDetailInfoResult> list = new ArrayList<>();
        for (String id : me().groups) {
            list.add(groups.get(id));
        }
        return list;
    }

    public static synchronized String groupName(String id) {
        TIMGroupDetailInfoResult group = groups.get(id);
        return group == null ? id : group.getGroupName();
    }
}
