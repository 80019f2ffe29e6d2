package com.huawei.ecterminalsdk.base;

/**
 * Video network quality event.
 */
public class TsdkVideoNetQuality extends TsdkNotifyBase {
    public Param param;

    public static class Param {
        public NetLevel netLevel;

        @Override
        public String toString() {
            return "{netLevel=" + netLevel + '}';
        }
    }

    /**
     * Quality levels of the two directions.
     */
    public static class NetLevel {
        /**
         * Level of the stream from the server.
         */
        private int downNetLevel;

        /**
         * Level of the stream to the server.
         */
        private int upNetLevel;

        public int getDownNetLevel() {
            return downNetLevel;
        }

        public int getUpNetLevel() {
            return upNetLevel;
        }

        @Override
        public String toString() {
            return "{downNetLevel=" + downNetLevel + ", upNetLevel=" + upNetLevel + '}';
        }
    }
}
