/*
 * Carries the identifiers and flags of one call or conference as a mutable, serializable value:
 * conference and call ids, subject, peer number, whether it is a conference or an SVC call, and a
 * start and end pair of SSRC table values. The only constructor needs all eight values, and every
 * field also has a setter.
 */
package com.talnolin.cloundlink.bean.meeting;

import java.io.Serializable;

public class MyTsdkCallInfo implements Serializable {
    private String confId;
    private String subject;
    private String peerNumber;
    private boolean isConf;
    private boolean isSVC;
    /**
     * Nothing checks that ssrcTableStart is at most ssrcTableEnd; both are stored as given.
     */
    private int ssrcTableStart;
    private int ssrcTableEnd;
    private int callId;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getSsrcTableEnd() {
        return ssrcTableEnd;
    }

    public void setSsrcTableEnd(int ssrcTableEnd) {
        this.ssrcTableEnd = ssrcTableEnd;
    }

    public int getSsrcTableStart() {
        return ssrcTableStart;
    }

    public void setSsrcTableStart(int ssrcTableStart) {
        this.ssrcTableStart = ssrcTableStart;
    }

    public boolean isSVC() {
        return isSVC;
    }

    public void setSVC(boolean SVC) {
        isSVC = SVC;
    }

    public boolean isConf() {
        return isConf;
    }

    public void setConf(boolean conf) {
        isConf = conf;
    }

    /**
     * Argument order matters: the two booleans and the last three ints sit side by side, so
     * swapped arguments still compile.
     */
    public MyTsdkCallInfo(String confId, String subject, String peerNumber, boolean isConf, boolean isSVC, int ssrcTableStart, int ssrcTableEnd, int callId) {
        this.confId = confId;
        this.subject = subject;
        this.peerNumber = peerNumber;
        this.isConf = isConf;
        this.isSVC = isSVC;
        this.ssrcTableStart = ssrcTableStart;
        this.ssrcTableEnd = ssrcTableEnd;
        this.callId = callId;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPeerNumber() {
        return peerNumber;
    }

    public void setPeerNumber(String peerNumber) {
        this.peerNumber = peerNumber;
    }
}
