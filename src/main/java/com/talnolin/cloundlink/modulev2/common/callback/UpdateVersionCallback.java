package com.talnolin.cloundlink.modulev2.common.callback;

/**
 * Told when the server offers a newer version than the installed one.
 */
public interface UpdateVersionCallback {
    void update(String currentVersion, String latestVersion, String url);
}
