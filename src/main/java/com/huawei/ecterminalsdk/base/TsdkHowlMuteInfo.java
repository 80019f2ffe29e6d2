package com.huawei.ecterminalsdk.base;

/**
 * Howl detection event: the microphone was muted or unmuted because of howling.
 */
public class TsdkHowlMuteInfo extends TsdkNotifyBase {
    private Param param;

    public Param getParam() {
        return param;
    }

    public static class Param {
        /**
         * 1 when the microphone was muted because of howling.
         */
        private int howlAutoMuteSwitch;

        public int getHowlAutoMuteSwitch() {
            return howlAutoMuteSwitch;
        }

        @Override
        public String toString() {
            return "{howlAutoMuteSwitch=" + howlAutoMuteSwitch + '}';
        }
    }
}
