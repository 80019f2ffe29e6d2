/*
 * Describes one participant of a booked conference with six strings and an int protocol type, all
 * set and read through plain accessors with no checks. Nothing here enforces the fields the field
 * comments call required, so uri or terminalType may stay null.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 预约会议与会者对象
 */
public class TsdkBookConfParticipantInfo {
    /**
     * 与会者URI号码。该参数为预约会议的必需参数。
     */
    private String uri;

    /**
     * 与会者姓名。
     */
    private String name;

    /**
     * 与会者邮箱。
     */
    private String email;

    /**
     * 与会者隶属组织。
     */
    private String organizationName;

    /**
     * 预设终端类型。
     * 全高清会议终端： "1"
     * 高清会议终端（720P）： "3"
     * 标清会议终端（4CIF以下）： "4"
     * 会议电话： "8"
     * 录播服务器： "2048"
     * 直播服务器： "16384"
     * 该参数为预约会议的必需参数
     */
    private String terminalType;

    /**
     * 与会者呼叫带宽
     */
    private String terminalRate;

    /**
     * 标识与会者媒体呼叫IP协议类型
     */
    private int ipProtocolType;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getTerminalType() {
        return terminalType;
    }

    /**
     * Accepts any string; the codes listed on the field are not checked, so a value like "2" is
     * stored as readily as "1".
     */
    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getTerminalRate() {
        return terminalRate;
    }

    public void setTerminalRate(String terminalRate) {
        this.terminalRate = terminalRate;
    }

    public int getIpProtocolType() {
        return ipProtocolType;
    }

    /**
     * ipProtocolType stays 0 until it is set.
     */
    public void setIpProtocolType(int ipProtocolType) {
        this.ipProtocolType = ipProtocolType;
    }

    /**
     * uri, name, email and organizationName pass through TsdkLogHelper.sensitiveInfoFilter before
     * printing, while terminalType, terminalRate and ipProtocolType print raw; terminalRate
     * appears under the label rate.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TsdkBookConfParticipantInfo{");
        // Each filtered value is read with get() and cast to String; a non-String result would
        // throw ClassCastException.
        sb.append("uri='").append((String) TsdkLogHelper.sensitiveInfoFilter(uri).get()).append('\'');
        sb.append(", name='").append((String) TsdkLogHelper.sensitiveInfoFilter(name).get()).append('\'');
        sb.append(", email='").append((String) TsdkLogHelper.sensitiveInfoFilter(email).get()).append('\'');
        sb.append(", organizationName='").append((String) TsdkLogHelper.sensitiveInfoFilter(organizationName).get()).append('\'');
        sb.append(", terminalType='").append(terminalType).append('\'');
        sb.append(", rate=").append(terminalRate).append('\'');
        sb.append(", ipProtocolType=").append(ipProtocolType);
        sb.append('}');
        return sb.toString();
    }
}
