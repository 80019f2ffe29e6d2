/*
 * Plain mutable holder for one row of stream statistics: an int type plus five strings. The
 * strings stay null until set and are kept exactly as given, with no parsing or validation. The
 * object has no behaviour beyond getters and setters.
 */
package com.talnolin.cloundlink.modulev2.bean;

public class StreamInfoBean {
    private int type;
    private String agreementType;
    private String kbps;
    private String packetLoss;
    private String later;
    private String dither;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public String getKbps() {
        return kbps;
    }

    public void setKbps(String kbps) {
        this.kbps = kbps;
    }

    public String getPacketLoss() {
        return packetLoss;
    }

    public void setPacketLoss(String packetLoss) {
        this.packetLoss = packetLoss;
    }

    public String getLater() {
        return later;
    }

    public void setLater(String later) {
        this.later = later;
    }

    public String getDither() {
        return dither;
    }

    public void setDither(String dither) {
        this.dither = dither;
    }
}
