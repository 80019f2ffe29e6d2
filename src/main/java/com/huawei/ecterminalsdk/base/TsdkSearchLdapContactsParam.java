/*
 * Carries the inputs of a paged LDAP contact search: the keyword, the base DN to search from, the
 * sort attribute, the page size, two int flags, and the paging cookies with their length.
 * Instances are built either with the eight-argument constructor or with the no-argument
 * constructor followed by setters, and are read back through getters. No method here checks the
 * values or links them to each other. toString prints every field except pageCookie, and masks
 * keywords and currentBaseDN through TsdkLogHelper.sensitiveInfoFilter.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

public class TsdkSearchLdapContactsParam {
    private String keywords;//查询输入的关键字
    private String currentBaseDN;//查询现在的BaseDN
    private String sortAttribute;//查询的属性
    private int searchSingleLevel;//是否仅搜索当前目录
    private int pageSize;//查询一页的数量
    /**
     * Stored separately from pageCookie, and nothing here keeps it equal to pageCookie.size(), so
     * a caller that changes one must update the other itself.
     */
    private int cookieLength;//cookie的长度
    private int isFilterEmptyAcc;//是否过滤邮箱与手机号同时为空的数据
    /**
     * Held by reference: the constructor and setPageCookie store the caller's list, and
     * getPageCookie returns that same list, so later edits to it show up in this object.
     */
    private ArrayList<TsdkPageCookieData> pageCookie;

    /**
     * Leaves the strings and pageCookie null and every int at 0 until the setters run.
     */
    public TsdkSearchLdapContactsParam() {
    }

    public TsdkSearchLdapContactsParam(String keywords, String currentBaseDN, String sortAttribute, int searchSingleLevel, int pageSize, int cookieLength, int isFilterEmptyAcc, ArrayList<TsdkPageCookieData> pageCookie) {
        this.keywords = keywords;
        this.currentBaseDN = currentBaseDN;
        this.sortAttribute = sortAttribute;
        this.searchSingleLevel = searchSingleLevel;
        this.pageSize = pageSize;
        this.cookieLength = cookieLength;
        this.isFilterEmptyAcc = isFilterEmptyAcc;
        this.pageCookie = pageCookie;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCurrentBaseDN() {
        return currentBaseDN;
    }

    public void setCurrentBaseDN(String currentBaseDN) {
        this.currentBaseDN = currentBaseDN;
    }

    public String getSortAttribute() {
        return sortAttribute;
    }

    public void setSortAttribute(String sortAttribute) {
        this.sortAttribute = sortAttribute;
    }

    public int getSearchSingleLevel() {
        return searchSingleLevel;
    }

    public void setSearchSingleLevel(int searchSingleLevel) {
        this.searchSingleLevel = searchSingleLevel;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCookieLength() {
        return cookieLength;
    }

    public void setCookieLength(int cookieLength) {
        this.cookieLength = cookieLength;
    }

    public ArrayList<TsdkPageCookieData> getPageCookie() {
        return pageCookie;
    }

    public void setPageCookie(ArrayList<TsdkPageCookieData> pageCookie) {
        this.pageCookie = pageCookie;
    }

    public int getIsFilterEmptyAcc() {
        return isFilterEmptyAcc;
    }

    public void setIsFilterEmptyAcc(int isFilterEmptyAcc) {
        this.isFilterEmptyAcc = isFilterEmptyAcc;
    }

    @Override
    public String toString() {
        return "TsdkSearchLdapContactsParam{" +
                "keywords='" + TsdkLogHelper.sensitiveInfoFilter(keywords).get() + '\'' +
                ", currentBaseDN='" + TsdkLogHelper.sensitiveInfoFilter(currentBaseDN).get() + '\'' +
                ", sortAttribute='" + sortAttribute + '\'' +
                ", searchSingleLevel=" + searchSingleLevel +
                ", pageSize=" + pageSize +
                ", cookieLength=" + cookieLength +
                ", isFilterEmptyAcc=" + isFilterEmptyAcc +
                '}';
    }
}
