package com.huawei.ecterminalsdk.base;

/**
 * Reply to a directory search: the result and the sequence number the search result event will
 * carry.
 */
public class TsdkLdapFrontstageResponse {
    private int result;

    private Param param;

    public int getResult() {
        return result;
    }

    public Param getParam() {
        return param;
    }

    @Override
    public String toString() {
        return "TsdkLdapFrontstageResponse{result=" + result + ", param=" + param + '}';
    }

    public static class Param {
        /**
         * Sequence number of the search.
         */
        private int seqNo;

        public int getSeqNo() {
            return seqNo;
        }

        @Override
        public String toString() {
            return "{seqNo=" + seqNo + '}';
        }
    }
}
