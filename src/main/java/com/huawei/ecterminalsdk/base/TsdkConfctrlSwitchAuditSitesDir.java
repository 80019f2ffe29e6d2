/*
 * Command with a preset code and name whose Param holds the conference handle and direction chosen
 * at construction.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Switches the speaking direction in a one-way live conference.
 */
public class TsdkConfctrlSwitchAuditSitesDir implements TsdkCmdBase {
    private int cmd = 68602;

    private String description = "tsdk_confctrl_switch_audit_sites_dir";

    private Param param = new Param();

    /**
     * directionType is stored as a raw int with no range check.
     */
    public TsdkConfctrlSwitchAuditSitesDir(int confHandle, int directionType) {
        param.confHandle = confHandle;
        param.directionType = directionType;
    }

    static class Param {
        private int confHandle;
        private int directionType;
    }
}
