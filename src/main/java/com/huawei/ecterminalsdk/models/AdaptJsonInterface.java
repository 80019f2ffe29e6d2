package com.huawei.ecterminalsdk.models;

import com.google.gson.Gson;

import confengine.ConfEngine;

/**
 * Holds what every request of the SDK layer shares: the Gson that turns command objects into
 * JSON and replies back into response objects, and the engine service that runs the commands.
 */
public class AdaptJsonInterface {
    private static AdaptJsonInterface ins;

    private final Gson gson = new Gson();

    private final ConfEngine service = ConfEngine.getInstance();

    private AdaptJsonInterface() {
    }

    public static synchronized AdaptJsonInterface getIns() {
        if (null == ins) {
            ins = new AdaptJsonInterface();
        }
        return ins;
    }

    public Gson getIfGson() {
        return gson;
    }

    public ConfEngine getIfService() {
        return service;
    }
}
