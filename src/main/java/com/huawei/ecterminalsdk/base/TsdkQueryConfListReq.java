/*
 * Holds the paging and time limit of a conference list query. Callers fill it through the setters
 * and pass it to TsdkQueryConferenceList, and toString prints every field as it was set.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Conference list query.
 */
public class TsdkQueryConfListReq {
    /**
     * Conferences per page.
     */
    private int pageSize;

    /**
     * Page to fetch, from 1.
     */
    private int pageIndex;

    /**
     * Latest start time listed, "yyyy-MM-dd HH:mm:ss".
     */
    private String queryEndTime;

    /**
     * No range check is made here, so a size of zero or below is stored as given.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setQueryEndTime(String queryEndTime) {
        this.queryEndTime = queryEndTime;
    }

    @Override
    public String toString() {
        // If queryEndTime was never set it prints as 'null', and the unset ints print as 0.
        return "TsdkQueryConfListReq{"
                + "pageSize=" + pageSize
                + ", pageIndex=" + pageIndex
                + ", queryEndTime='" + queryEndTime + '\''
                + '}';
    }
}
