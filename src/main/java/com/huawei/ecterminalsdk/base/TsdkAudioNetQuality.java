package com.huawei.ecterminalsdk.base;

/**
 * Audio network quality of the current call (2042). Levels run from poor (low) to good (high).
 */
public class TsdkAudioNetQuality {
    public Param param;

    public static class Param {
        public NetLevel netLevel;

        @Override
        public String toString() {
            return "{" + "netLevel=" + netLevel + '}';
        }
    }

    /**
     * Uplink (this side to the server) and downlink (server to this side) levels.
     */
    public static class NetLevel {
        private int upNetLevel;
        private int downNetLevel;

        public int getUpNetLevel() {
            return upNetLevel;
        }

        public int getDownNetLevel() {
            return downNetLevel;
        }

        @Override
        public String toString() {
            return "{" + "upNetLevel=" + upNetLevel + ", downNetLevel=" + downNetLevel + '}';
        }
    }
}
