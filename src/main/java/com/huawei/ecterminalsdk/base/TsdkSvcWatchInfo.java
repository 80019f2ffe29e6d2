package com.huawei.ecterminalsdk.base;

import java.util.List;

/**
 * Streams the server sends for an SVC watch.
 */
public class TsdkSvcWatchInfo {
    /**
     * Number of streams.
     */
    private int totalCount;

    /**
     * Streams.
     */
    private List<TsdkWatchList> watchList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<TsdkWatchList> getWatchList() {
        return watchList;
    }

    @Override
    public String toString() {
        return "TsdkSvcWatchInfo{"
                + "totalCount=" + totalCount
                + ", watchList=" + watchList
                + '}';
    }
}
