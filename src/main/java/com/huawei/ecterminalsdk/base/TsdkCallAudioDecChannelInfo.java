/*
 * Records receive-side statistics for one audio decoding channel: protocol name, SRTP flag, bit
 * rate, loss, jitter, delay and byte counts. Each value has a plain getter and setter that store
 * it unchanged, and the accessors are grouped in a different order from the fields. toString emits
 * only some of the values, and TsdkCallStreamInfo uses that text when it describes its first
 * decode channel.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 音频解码通道信息
 */
public class TsdkCallAudioDecChannelInfo {
    /**
     * 解码协议
     */
    private String decodeProtocol;
    /**
     * 是否采用SRTP
     */
    private int isSrtp;
    /**
     * 接收速率
     */
    private int recvBitRate;
    /**
     * 丢失包比例
     */
    private float recvLossFraction;
    /**
     * 抖动时延
     */
    private float recvJitter;
    /**
     * 总丢包数目
     */
    private int recvTotalLostPacket;
    /**
     * 网络丢包率
     */
    private float recvNetLossFraction;
    /**
     * 接收的总的字节数目
     */
    private int recvBytes;
    /**
     * 接收时延
     */
    private float recvDelay;

    public float getRecvLossFraction() {
        return recvLossFraction;
    }

    public void setRecvLossFraction(float recvLossFraction) {
        this.recvLossFraction = recvLossFraction;
    }

    public float getRecvJitter() {
        return recvJitter;
    }

    public void setRecvJitter(float recvJitter) {
        this.recvJitter = recvJitter;
    }

    public int getRecvTotalLostPacket() {
        return recvTotalLostPacket;
    }

    public void setRecvTotalLostPacket(int recvTotalLostPacket) {
        this.recvTotalLostPacket = recvTotalLostPacket;
    }

    public float getRecvNetLossFraction() {
        return recvNetLossFraction;
    }

    public void setRecvNetLossFraction(float recvNetLossFraction) {
        this.recvNetLossFraction = recvNetLossFraction;
    }

    public int getRecvBytes() {
        return recvBytes;
    }

    /**
     * recvBytes is an int, so a byte total passed in must already fit in 32 bits; nothing here
     * widens or clamps it.
     */
    public void setRecvBytes(int recvBytes) {
        this.recvBytes = recvBytes;
    }

    public int getIsSrtp() {
        return isSrtp;
    }

    public void setIsSrtp(int isSrtp) {
        this.isSrtp = isSrtp;
    }

    public String getDecodeProtocol() {
        return decodeProtocol;
    }

    public void setDecodeProtocol(String decodeProtocol) {
        this.decodeProtocol = decodeProtocol;
    }

    public float getRecvDelay() {
        return recvDelay;
    }

    public void setRecvDelay(float recvDelay) {
        this.recvDelay = recvDelay;
    }

    public int getRecvBitRate() {
        return recvBitRate;
    }

    public void setRecvBitRate(int recvBitRate) {
        this.recvBitRate = recvBitRate;
    }

    /**
     * Prints decodeProtocol, recvBitRate, recvNetLossFraction, recvLossFraction, recvDelay and
     * recvJitter in that order, leaving out isSrtp, recvTotalLostPacket and recvBytes. With only
     * recvBitRate 64 and recvJitter 1.5 set, the text is {decodeProtocol='null', recvBitRate=64,
     * recvNetLossFraction=0.0, recvLossFraction=0.0, recvDelay=0.0, recvJitter=1.5}.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("decodeProtocol='");
        sb.append(decodeProtocol);
        sb.append('\'');
        sb.append(", recvBitRate=");
        sb.append(recvBitRate);
        sb.append(", recvNetLossFraction=");
        sb.append(recvNetLossFraction);
        sb.append(", recvLossFraction=");
        sb.append(recvLossFraction);
        sb.append(", recvDelay=");
        sb.append(recvDelay);
        sb.append(", recvJitter=");
        sb.append(recvJitter);
        sb.append('}');
        return sb.toString();
    }
}
