// Stand-in for RongCloud IMKit's UnReadMessageManager: unread counts per conversation type and their observers.
package io.rong.imkit.manager;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imlib.model.Conversation;

public class UnReadMessageManager {

    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();
    private final Map<Conversation.ConversationType, Integer> counts = new EnumMap<>(Conversation.ConversationType.class);
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new LinkedHashMap<>();

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        observers.put(observer, types);
        observer.onCountChanged(count(types));
    }

    /** What the chat service reports: the unread count of one conversation type. */
    public void setUnreadCount(Conversation.ConversationType type, int count) {
        // Only this call changes counts here; RongCloud's manager learns them from its chat
        // service.
        counts.put(type, count);
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : observers.entrySet()) {
            for (Conversation.ConversationType t : e.getValue()) {
                if (t == type) {
                    e.getKey().onCountChanged(count(e.getValue()));
                    break;
                }
            }
        }
    }

    private int count(Conversation.ConversationType[] types) {
        int sum = 0;
        for (Conversation.ConversationType t : types) {
            Integer n = counts.get(t);
            sum += n == null ? 0 : n;
        }
        return sum;
    }
}
