/*
 * Payload for onEvtUserMuteVolume. Its Param keeps a private int volume that is read through
 * getUserMuteVolume and has no setter.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtUserMuteVolume {
    public Param param;
     
     public static class Param {
        private int volume;
        
        /**
         * The getter is named getUserMuteVolume and returns the field named volume.
         */
        public int getUserMuteVolume(){
            return volume;
        }
         
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("{")
                    .append(" volume=").append(volume)
                    .append("}");
            return sb.toString();
        }
    }
}
