/*
 * Carries two boolean switches for an audio device change, both true until cleared through their
 * setters, and prints them as a brace-wrapped pair without the class name.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 音频设备切换参数
 */
public class TsdkAudioDeviceSwitchParam {
    /**
     * 啸叫抑制是否开启
     */
    private boolean howlAutoMute = true;
    /**
     * 降噪是否开启
     */
    private boolean denoise = true;

    public void setHowlAutoMute(boolean howlAutoMute) {
        this.howlAutoMute = howlAutoMute;
    }

    /**
     * The setter and getter use the spelling DeNoise, while the field and the toString label use
     * denoise.
     */
    public void setDeNoise(boolean denoise) {
        this.denoise = denoise;
    }

    public boolean getHowlAutoMute() {
        return howlAutoMute;
    }

    public boolean getDeNoise() {
        return denoise;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("howlAutoMute=").append(howlAutoMute);
        sb.append(", denoise=").append(denoise);
        sb.append('}');
        return sb.toString();
    }
}
