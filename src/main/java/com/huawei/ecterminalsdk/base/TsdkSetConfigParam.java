/*
 * Builds the set-config-param command, which carries exactly one configuration item per instance.
 * Param has nineteen slots, one for each item type. Each of the nineteen constructors takes one
 * item and fills only its matching slot, so every other slot stays null. Sending several items
 * therefore takes one instance per item.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkSetConfigParam implements TsdkCmdBase {

    private int cmd = 65537;
    private String description = "tsdk_set_config_param";
    /**
     * Initialised before any constructor body runs, so every constructor can write straight into
     * it. Param's private fields are reachable here because Java lets an outer class access the
     * private members of a nested class.
     */
    private Param param = new Param();

    /**
     * Slot names differ from the type names they hold: for example, sipRegKeepaliveTime holds a
     * TsdkSipRegTimeoutParam and sipport holds a TsdkSipParam. Match a constructor to its slot by
     * the parameter type, not by the name.
     */
    static class Param {
        private TsdkNetworkInfoParam networkInfo;
        private TsdkSipRegTimeoutParam sipRegKeepaliveTime;
        private TsdkServerRegAddressParam serverregaddress;
        private TsdkAnonymousCallParam anonymouscallnumber;
        private TsdkAudioDeviceSwitchParam audioAdvanceParam;
        private TsdkSipParam sipport;
        private TsdkIPCallSwitchParam ipCallSwitch;
        private TsdkTlsParam tlsParam;
        private TsdkAppFilePathInfo filePathInfo;
        private TsdkCallSipSessionTimeParam sessionInfo;
        private TsdkNoStreamParam nostreamParam;
        private TsdkServiceSecurityParam serviceSecurityParam;
        private TsdkSvcCapabiltity svcCapabiltity;
        private TsdkLocalAddress localAddress;
        private TsdkLogParam logParam;
        private TsdkTerminalLocalName terminalLocalName;
        private TsdkCustomTypeSm enableCustomTypeSm;
        private TsdkConfEnableReportedNum confEnableReportedNum;
        private TsdkMicStrategy microphoneStrategy;
    }

    /**
     * Every constructor takes a single argument of a different type, so a bare new
     * TsdkSetConfigParam(null) does not compile because the call is ambiguous. A typed null
     * variable does compile, and leaves all slots null.
     */
    public TsdkSetConfigParam(TsdkNetworkInfoParam networkInfoParam) {
        param.networkInfo = networkInfoParam;
    }

    public TsdkSetConfigParam(TsdkSipRegTimeoutParam sipRegTimeoutParam) {
        param.sipRegKeepaliveTime = sipRegTimeoutParam;
    }

    public TsdkSetConfigParam(TsdkServerRegAddressParam serverRegAddressParam) {
        param.serverregaddress = serverRegAddressParam;
    }

    public TsdkSetConfigParam(TsdkAnonymousCallParam anonymousCallParam) {
        param.anonymouscallnumber = anonymousCallParam;
    }

    public TsdkSetConfigParam(TsdkAudioDeviceSwitchParam audioDeviceSwitchParam) {
        param.audioAdvanceParam = audioDeviceSwitchParam;
    }

    public TsdkSetConfigParam(TsdkSipParam sipParam) {
        param.sipport = sipParam;
    }

    public TsdkSetConfigParam(TsdkIPCallSwitchParam ipCallSwitchParam) {
        param.ipCallSwitch = ipCallSwitchParam;
    }

    public TsdkSetConfigParam(TsdkTlsParam tlsParam) {
        param.tlsParam = tlsParam;
    }

    public TsdkSetConfigParam(TsdkAppFilePathInfo tsdkAppFilePathInfo) {
        param.filePathInfo = tsdkAppFilePathInfo;
    }

    public TsdkSetConfigParam(TsdkNoStreamParam tsdkNoStreamParam) {
        param.nostreamParam = tsdkNoStreamParam;
    }

    public TsdkSetConfigParam(TsdkCallSipSessionTimeParam tsdkCallSipSessionTimeParam) {
        param.sessionInfo = tsdkCallSipSessionTimeParam;
    }

    public TsdkSetConfigParam(TsdkSvcCapabiltity svcCapabiltity) {
        param.svcCapabiltity = svcCapabiltity;
    }

    /**
     * The parameter is named param and shadows the field, so this.param is needed to reach the
     * command's Param object.
     */
    public TsdkSetConfigParam(TsdkServiceSecurityParam param) {
        this.param.serviceSecurityParam = param;
    }

    public TsdkSetConfigParam(TsdkLocalAddress localAddress) {
        param.localAddress = localAddress;
    }

    public TsdkSetConfigParam(TsdkLogParam logParam) {
        param.logParam = logParam;
    }

    public TsdkSetConfigParam(TsdkTerminalLocalName terminalLocalName) {
        param.terminalLocalName = terminalLocalName;
    }

    public TsdkSetConfigParam(TsdkCustomTypeSm customTypeSm) {
        param.enableCustomTypeSm = customTypeSm;
    }

    public TsdkSetConfigParam(TsdkConfEnableReportedNum confEnableReportedNum) {
        param.confEnableReportedNum = confEnableReportedNum;
    }

    public TsdkSetConfigParam(TsdkMicStrategy strategy) {
        param.microphoneStrategy = strategy;
    }

}
