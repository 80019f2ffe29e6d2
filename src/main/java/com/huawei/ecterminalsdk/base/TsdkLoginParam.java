/*
 * Collects the login settings that TsdkLogin wraps: three int codes (user id, authentication type
 * and server type) and four strings. Only setters exist, and each one assigns its own field with
 * no check. Anything left unset stays 0 or null when the object is handed on.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Login parameters.
 */
public class TsdkLoginParam {
    /**
     * Local user id.
     */
    private int userId;

    /**
     * Authentication type, see TsdkAuthType.
     */
    private int authType;

    /**
     * Account.
     */
    private String userName;

    /**
     * Password.
     */
    private String password;

    /**
     * SIP URI.
     */
    private String sipUri;

    /**
     * Server type, see TsdkServerType.
     */
    private int serverType;

    /**
     * Ticket for ticket authentication.
     */
    private String userTicket;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Any int is accepted here; the value is not checked against a list of known codes.
     */
    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSipUri(String sipUri) {
        this.sipUri = sipUri;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setUserTicket(String userTicket) {
        this.userTicket = userTicket;
    }
}
