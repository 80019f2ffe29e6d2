/*
 * Bundles the media stream details of a call: single audio, video and auxiliary stream objects,
 * plus lists of SVC video streams and of audio encode and decode channels. Setters store
 * references as given and getters return them, so a list changed after it is set is also seen
 * through the getter. toString summarizes audio, video and only the first entry of the SVC and
 * decode lists. Two helpers map a null list, an empty list or a null first entry to fixed words.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

/**
 * 呼叫媒体流信息
 */
public class TsdkCallStreamInfo {
    /**
     * 音频信息
     */
    private TsdkCallAudioStreamInfo audioStreamInfo;

    /**
     * 视频信息
     */
    private TsdkCallVideoStreamInfo videoStreamInfo;

    /**
     * 辅流信息
     */
    private TsdkCallVideoStreamInfo dataStreamInfo;

    /**
     * 多流信息
     */
    private ArrayList<TsdkCallVideoStreamInfo> svcVideoStreamInfo;

    /**
     * 音频发送信息
     */
    private ArrayList<TsdkCallAudioEncChannelInfo> audioEncChannelInfo;

    /**
     * 音频接收信息
     */
    private ArrayList<TsdkCallAudioDecChannelInfo> audioDecChannelInfo;

    public TsdkCallAudioStreamInfo getAudioStreamInfo() {
        return audioStreamInfo;
    }

    public void setAudioStreamInfo(TsdkCallAudioStreamInfo audioStreamInfo) {
        this.audioStreamInfo = audioStreamInfo;
    }

    public TsdkCallVideoStreamInfo getVideoStreamInfo() {
        return videoStreamInfo;
    }

    public void setVideoStreamInfo(TsdkCallVideoStreamInfo videoStreamInfo) {
        this.videoStreamInfo = videoStreamInfo;
    }

    public TsdkCallVideoStreamInfo getDataStreamInfo() {
        return dataStreamInfo;
    }

    public void setDataStreamInfo(TsdkCallVideoStreamInfo dataStreamInfo) {
        this.dataStreamInfo = dataStreamInfo;
    }

    public ArrayList<TsdkCallVideoStreamInfo> getSvcVideoStreamInfo() {
        return svcVideoStreamInfo;
    }

    public void setSvcVideoStreamInfo(ArrayList<TsdkCallVideoStreamInfo> svcVideoStreamInfo) {
        this.svcVideoStreamInfo = svcVideoStreamInfo;
    }

    public ArrayList<TsdkCallAudioEncChannelInfo> getAudioEncChannelInfo() {
        return audioEncChannelInfo;
    }

    public void setAudioEncChannelInfo(ArrayList<TsdkCallAudioEncChannelInfo> audioEncChannelInfo) {
        this.audioEncChannelInfo = audioEncChannelInfo;
    }

    public ArrayList<TsdkCallAudioDecChannelInfo> getAudioDecChannelInfo() {
        return audioDecChannelInfo;
    }

    public void setAudioDecChannelInfo(ArrayList<TsdkCallAudioDecChannelInfo> audioDecChannelInfo) {
        this.audioDecChannelInfo = audioDecChannelInfo;
    }

    /**
     * Returns "null" for a missing list, "EMPTY" for size zero, the first element's toString when
     * present, and "zero index is null" otherwise; a list of three streams therefore shows only
     * element 0.
     */
    private String getListZeroInfo() {
        if (svcVideoStreamInfo == null) {
            return "null";
        }

        if (svcVideoStreamInfo.size() < 1) {
            return "EMPTY";
        }

        if (svcVideoStreamInfo.get(0) != null) {
            return svcVideoStreamInfo.get(0).toString();
        }
        return "zero index is null";
    }

    /**
     * Makes the same four-way choice as getListZeroInfo, applied to audioDecChannelInfo, whose
     * first element prints as its brace-wrapped receive statistics.
     */
    private String getAudioListZeroInfo() {
        if (audioDecChannelInfo == null) {
            return "null";
        }

        if (audioDecChannelInfo.size() < 1) {
            return "EMPTY";
        }

        if (audioDecChannelInfo.get(0) != null) {
            return audioDecChannelInfo.get(0).toString();
        }
        return "zero index is null";
    }

    /**
     * dataStreamInfo and audioEncChannelInfo are not part of this text, so their contents never
     * appear in it.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TsdkCallStreamInfo{");
        sb.append("audioStreamInfo=").append(audioStreamInfo == null ? "null" : audioStreamInfo.toString());
        sb.append(", videoStreamInfo=").append(videoStreamInfo == null ? "null" : videoStreamInfo.toString());
        sb.append(", svcVideoStreamInfo=").append(getListZeroInfo());
        sb.append(", audioDecChannelInfo=").append(getAudioListZeroInfo());
        sb.append('}');
        return sb.toString();
    }
}
