/*
 * Records send-side statistics for one audio encoding channel, matching the decode-channel class
 * field for field with send in place of recv. Every value has a plain getter and setter that store
 * it as given. There is no toString override, so printing an instance gives Object's
 * class-name-and-hash form rather than the field values.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 音频编码通道信息
 */
public class TsdkCallAudioEncChannelInfo {
    /**
     * 编码协议
     */
    private String encodeProtocol;
    /**
     * 是否采用SRTP
     */
    private int isSrtp;
    /**
     * 发送速率
     */
    private int sendBitRate;
    /**
     * 丢失包比例
     */
    private float sendLossFraction;
    /**
     * 抖动时延
     */
    private float sendJitter;
    /**
     * 总丢包数目
     */
    private int sendTotalLostPacket;
    /**
     * 网络丢包率
     */
    private float sendNetLossFraction;
    /**
     * 发送的总的字节数目
     */
    private int sendBytes;
    /**
     * 发送时延
     */
    private float sendDelay;

    /**
     * Accessors are ordered differently from the fields; each getter simply returns what its
     * setter last stored, or 0, 0.0 or null before any set.
     */
    public float getSendJitter() {
        return sendJitter;
    }

    public void setSendJitter(float sendJitter) {
        this.sendJitter = sendJitter;
    }

    public float getSendNetLossFraction() {
        return sendNetLossFraction;
    }

    public void setSendNetLossFraction(float sendNetLossFraction) {
        this.sendNetLossFraction = sendNetLossFraction;
    }

    public int getSendTotalLostPacket() {
        return sendTotalLostPacket;
    }

    public void setSendTotalLostPacket(int sendTotalLostPacket) {
        this.sendTotalLostPacket = sendTotalLostPacket;
    }

    public float getSendDelay() {
        return sendDelay;
    }

    public void setSendDelay(float sendDelay) {
        this.sendDelay = sendDelay;
    }

    public int getIsSrtp() {
        return isSrtp;
    }

    public void setIsSrtp(int isSrtp) {
        this.isSrtp = isSrtp;
    }

    public String getEncodeProtocol() {
        return encodeProtocol;
    }

    public void setEncodeProtocol(String encodeProtocol) {
        this.encodeProtocol = encodeProtocol;
    }

    public int getSendBitRate() {
        return sendBitRate;
    }

    public void setSendBitRate(int sendBitRate) {
        this.sendBitRate = sendBitRate;
    }

    public float getSendLossFraction() {
        return sendLossFraction;
    }

    public void setSendLossFraction(float sendLossFraction) {
        this.sendLossFraction = sendLossFraction;
    }

    /**
     * sendBytes is an int, so a byte total passed in must already fit in 32 bits; nothing here
     * widens or clamps it.
     */
    public int getSendBytes() {
        return sendBytes;
    }

    public void setSendBytes(int sendBytes) {
        this.sendBytes = sendBytes;
    }
}
