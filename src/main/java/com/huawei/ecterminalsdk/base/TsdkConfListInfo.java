/*
 * Holds one page of conference summaries as a list, exposed by a getter and rendered for logs by
 * TsdkLogHelper.listMakeUp.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

/**
 * A page of the conference list.
 */
public class TsdkConfListInfo {
    private List<TsdkConfBaseInfo> confInfoList;

    public List<TsdkConfBaseInfo> getConfInfoList() {
        return confInfoList;
    }

    @Override
    public String toString() {
        return "TsdkConfListInfo{confInfoList=" + TsdkLogHelper.listMakeUp(confInfoList)
                + '}';
    }
}
