/*
 * Wraps the anonymous join parameters in a command object with a fixed code and name. The
 * constructor stores the caller's parameter object in the nested Param exactly as given.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Joins a conference without an account.
 */
public class TsdkJoinConferenceByAnonymous implements TsdkCmdBase {
    private int cmd = 68581;

    private String description = "tsdk_join_conference_by_anonymous";

    private Param param = new Param();

    public TsdkJoinConferenceByAnonymous(TsdkConfAnonymousJoinParam anonymousJoinParam) {
        param.anonymousJoinParam = anonymousJoinParam;
    }

    static class Param {
        private TsdkConfAnonymousJoinParam anonymousJoinParam;
    }
}
