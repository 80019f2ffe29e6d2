/*
 * Read-only statistics snapshot: every field has a getter and none has a setter, so nothing in
 * this class changes the values after construction. toString prints all fifteen fields raw, with
 * no filtering.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Video stream statistics of a call: the sent stream (encode*, send*) and the received one
 * (decode*, recv*).
 */
public class TsdkCallVideoStreamInfo {
    /**
     * The codec name and frame size are strings, so an unset one prints as "null" in toString
     * rather than as a number.
     */
    private String encodeName;
    private String encoderSize;
    private int sendBitRate;
    private int sendFrameRate;
    /**
     * Loss, delay and jitter are floats, unlike the int rates. An unset float prints as 0.0 and an
     * unset int as 0.
     */
    private float sendLossFraction;
    private float sendDelay;
    private float sendJitter;
    /**
     * The receive side carries an SSRC value; the send side has no matching field.
     */
    private int decodeSsrc;
    private String decodeName;
    private String decoderSize;
    private int recvBitRate;
    private int recvFrameRate;
    private float recvLossFraction;
    private float recvDelay;
    private float recvJitter;

    public String getEncodeName() {
        return encodeName;
    }

    public String getEncoderSize() {
        return encoderSize;
    }

    public int getSendBitRate() {
        return sendBitRate;
    }

    public int getSendFrameRate() {
        return sendFrameRate;
    }

    /**
     * Returned exactly as stored. The getter does not scale or convert, so whatever range was
     * stored reaches the caller unchanged.
     */
    public float getSendLossFraction() {
        return sendLossFraction;
    }

    public float getSendDelay() {
        return sendDelay;
    }

    public float getSendJitter() {
        return sendJitter;
    }

    public int getDecodeSsrc() {
        return decodeSsrc;
    }

    public String getDecodeName() {
        return decodeName;
    }

    public String getDecoderSize() {
        return decoderSize;
    }

    public int getRecvBitRate() {
        return recvBitRate;
    }

    public int getRecvFrameRate() {
        return recvFrameRate;
    }

    public float getRecvLossFraction() {
        return recvLossFraction;
    }

    public float getRecvDelay() {
        return recvDelay;
    }

    public float getRecvJitter() {
        return recvJitter;
    }

    /**
     * Send fields come first and receive fields second, following declaration order.
     */
    @Override
    public String toString() {
        return "TsdkCallVideoStreamInfo{encodeName=" + encodeName
                + ", encoderSize=" + encoderSize
                + ", sendBitRate=" + sendBitRate
                + ", sendFrameRate=" + sendFrameRate
                + ", sendLossFraction=" + sendLossFraction
                + ", sendDelay=" + sendDelay
                + ", sendJitter=" + sendJitter
                + ", decodeSsrc=" + decodeSsrc
                + ", decodeName=" + decodeName
                + ", decoderSize=" + decoderSize
                + ", recvBitRate=" + recvBitRate
                + ", recvFrameRate=" + recvFrameRate
                + ", recvLossFraction=" + recvLossFraction
                + ", recvDelay=" + recvDelay
                + ", recvJitter=" + recvJitter
                + '}';
    }
}
