package com.talnolin.cloundlink.receiver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's broadcast bus inside the process: receivers register for action names (the values in
 * BroadcastConstant and the literal names the callers use) and get every payload sent under one
 * of them, on the sending thread, in the order they registered.
 */
public class LocalBroadcast {

    private static final LocalBroadcast INSTANCE = new LocalBroadcast();

    private final Map<String, CopyOnWriteArrayList<LocalBroadcastReceiver>> receivers = new ConcurrentHashMap<>();

    private LocalBroadcast() {
    }

    public static LocalBroadcast getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the receiver for each name; registering it again for a name has no effect.
     */
    public void registerBroadcast(LocalBroadcastReceiver receiver, String[] broadcastNames) {
        if (receiver == null || broadcastNames == null) {
            return;
        }
        for (String name : broadcastNames) {
            receivers.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).addIfAbsent(receiver);
        }
    }

    public void unRegisterBroadcast(LocalBroadcastReceiver receiver, String[] broadcastNames) {
        if (receiver == null || broadcastNames == null) {
            return;
        }
        for (String name : broadcastNames) {
            CopyOnWriteArrayList<LocalBroadcastReceiver> list = receivers.get(name);
            if (list != null) {
                list.remove(receiver);
            }
        }
    }

    /**
     * Delivers obj to every receiver registered for broadcastName at the time of sending.
     */
    public void sendBroadcast(String broadcastName, Object obj) {
        CopyOnWriteArrayList<LocalBroadcastReceiver> list = broadcastName == null ? null : receivers.get(broadcastName);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (LocalBroadcastReceiver receiver : list) {
            receiver.onReceive(broadcastName, obj);
        }
    }
}
