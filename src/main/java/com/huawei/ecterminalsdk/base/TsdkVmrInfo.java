/*
 * Holds the details of one VMR conference room: names and numbers, guest and chairman access data
 * including passwords, party limit, rights, the host lock, and subtitle settings. It is a plain
 * bean with a default constructor: every setter stores its argument unchecked, and every getter
 * returns it as stored. toString is the only method with logic. It masks identifying strings
 * through TsdkLogHelper.sensitiveInfoFilter, prints counters and flags raw, and leaves both
 * passwords out.
 */
package com.huawei.ecterminalsdk.base;

/**
 * A new instance has every string null and every int 0 until its setter runs.
 */
public class TsdkVmrInfo {
    private String userName;//会议名称
    private String guestUrl;//访客号
    private String name;//别名
    private String vmrIndex;//VMR号码
    private String description;//描述信息
    /**
     * setSiteCallType stores any int, so a value other than the two listed passes through
     * unchanged.
     */
    private int siteCallType;//VMR域是否为全域，0：跨域 1：本域
    private String userAccount;//用户ID
    private int conferenceRight;//人员与会权限
    /**
     * No range is enforced; zero or negative counts are stored as given.
     */
    private int maxParties;//会议方数
    private String owner;//会议持有者
    private String accessNumber;//接入号
    private String chairmanUrl;//主席号
    private int withoutHostEnable;//主持人锁开关
    /**
     * Never printed by toString, and the same holds for guestPwd.
     */
    private String chairmanPwd;//主席密码
    private String confId;//会议id
    private String guestPwd;//访客密码
    /**
     * An int flag, not a boolean; language is stored separately, and nothing here ties it to this
     * flag.
     */
    private int isSupportSubtitle; //是否支持字幕
    private int language; //字幕语言

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGuestUrl() {
        return guestUrl;
    }

    public void setGuestUrl(String guestUrl) {
        this.guestUrl = guestUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getVmrIndex() {
        return vmrIndex;
    }

    public void setVmrIndex(String vmrIndex) {
        this.vmrIndex = vmrIndex;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSiteCallType() {
        return siteCallType;
    }

    public void setSiteCallType(int siteCallType) {
        this.siteCallType = siteCallType;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public int getConferenceRight() {
        return conferenceRight;
    }

    public void setConferenceRight(int conferenceRight) {
        this.conferenceRight = conferenceRight;
    }

    public int getMaxParties() {
        return maxParties;
    }

    public void setMaxParties(int maxParties) {
        this.maxParties = maxParties;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }


    public String getAccessNumber() {
        return accessNumber;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public String getChairmanUrl() {
        return chairmanUrl;
    }

    public void setChairmanUrl(String chairmanUrl) {
        this.chairmanUrl = chairmanUrl;
    }

    public int getWithoutHostEnable() {
        return withoutHostEnable;
    }

    public void setWithoutHostEnable(int withoutHostEnable) {
        this.withoutHostEnable = withoutHostEnable;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public int getIsSupportSubtitle() {
        return isSupportSubtitle;
    }

    public void setIsSupportSubtitle(int isSupportSubtitle) {
        this.isSupportSubtitle = isSupportSubtitle;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    @Override
    public String toString() {
        // The masked fields are userName, guestUrl, name, userAccount, owner, accessNumber,
        // chairmanUrl and confId. vmrIndex and description are printed raw, alongside the int
        // fields. A new identifying string belongs behind sensitiveInfoFilter in the same way, and
        // a new secret belongs out of the output, as the two passwords are.
        return "TsdkVmrInfo{" +
                "userName='" + TsdkLogHelper.sensitiveInfoFilter(userName).get() + '\'' +
                ", guestUrl='" + TsdkLogHelper.sensitiveInfoFilter(guestUrl).get() + '\'' +
                ", name='" + TsdkLogHelper.sensitiveInfoFilter(name).get() + '\'' +
                ", vmrIndex='" + vmrIndex + '\'' +
                ", description='" + description + '\'' +
                ", siteCallType=" + siteCallType +
                ", userAccount='" + TsdkLogHelper.sensitiveInfoFilter(userAccount).get() + '\'' +
                ", conferenceRight=" + conferenceRight +
                ", maxParties=" + maxParties +
                ", owner='" + TsdkLogHelper.sensitiveInfoFilter(owner).get() + '\'' +
                ", accessNumber='" + TsdkLogHelper.sensitiveInfoFilter(accessNumber).get() + '\'' +
                ", chairmanUrl='" + TsdkLogHelper.sensitiveInfoFilter(chairmanUrl).get() + '\'' +
                ", withoutHostEnable=" + withoutHostEnable +
                ", confId='" + TsdkLogHelper.sensitiveInfoFilter(confId).get() + '\'' +
                ", isSupportSubtitle=" + isSupportSubtitle +
                ", language=" + language +
                '}';
    }
}
