package com.talnolin.cloundlink.receiver;

/**
 * Receives the app's in-process broadcasts (see LocalBroadcast).
 */
public interface LocalBroadcastReceiver {
    /**
     * Runs on the thread that sent the broadcast.
     *
     * @param broadcastName the action it was registered for
     * @param obj           the payload given to sendBroadcast, may be null
     */
    void onReceive(String broadcastName, Object obj);
}
