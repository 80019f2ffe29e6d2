package com.talnolin.cloundlink;

import com.huawei.ecterminalsdk.base.TsdkNotifyManager;

import java.lang.reflect.Field;

import confengine.ConfEngine;

/** Events the far side or the server raises unprompted, handed to the SDK as the engine stand-in does. */
public final class ServerEvents {

    private ServerEvents() {
    }

    public static void serverEvent(int id, String param) throws Exception {
        Field manager = ConfEngine.class.getDeclaredField("notifyManager");
        manager.setAccessible(true);
        ((TsdkNotifyManager) manager.get(ConfEngine.getInstance())).onCallback(id, "{\"notify\":" + id + ",\"param\":" + param + "}");
    }
}
