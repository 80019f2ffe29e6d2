/*
 * Payload for onEvtIsSupportAIDNS. Its Param holds one private int, and Param has a getter and
 * toString but no setter.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtIsSupportAIDNS {
    public Param param;

    public static class Param {
        private int isSupportAIDNS;

        public int getIsSupportAIDNS() {
            return isSupportAIDNS;
        }

        @Override
        public String toString() {
            // Prints a leading space after the brace, for example { isSupportAIDNS=1}.
            final StringBuilder sb = new StringBuilder();
            sb.append("{")
                    .append(" isSupportAIDNS=").append(isSupportAIDNS)
                    .append("}");
            return sb.toString();
        }
    }
}
