/*
 * Wraps one row of a sectioned, multi-type contact list: a header carrying text, a picture row
 * carrying a picture type and a selection flag, or a contact row carrying an LDAP contact record
 * and its item type. The adapter library reads getItemType to pick the layout for each row. equals
 * and hashCode identify contact rows by the record's UC account, so collections treat two rows for
 * the same account as one.
 */
package com.talnolin.cloundlink.bean.contact;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;

import java.io.Serializable;

public class ContactSection extends SectionMultiEntity<Object> implements MultiItemEntity, Serializable {

    public boolean isCompany;

    /**
     * Header row: itemType stays 0, which matches no TEXT_ constant, and with no contact attached
     * this row equals only itself.
     */
    public ContactSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * The boxed picType is also handed to the library as the row's item; itemType stays 0 here
     * too, and no contact is attached.
     */
    public ContactSection(int picType, boolean isSelect) {
        super(picType);
        this.picType = picType;
        this.isSelect = isSelect;
    }

    public ContactSection(int itemType, TsdkLdapContactsInfo ldapContactsInfo) {
        super(ldapContactsInfo);
        this.itemType = itemType;
        this.ldapContactsInfo = ldapContactsInfo;
    }

    /**
     * Same as the two-argument form, but also records whether the row stands for a company.
     */
    public ContactSection(int itemType, TsdkLdapContactsInfo ldapContactsInfo, boolean isCompany) {
        super(ldapContactsInfo);
        this.itemType = itemType;
        this.ldapContactsInfo = ldapContactsInfo;
        this.isCompany = isCompany;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    private TsdkLdapContactsInfo ldapContactsInfo;
    private int itemType;
    public static final int TEXT_FIRST = 1;
    public static final int TEXT_NAME = 2;
    public static final int TEXT_MORE = 3;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;

        // Two rows are equal only when both hold a contact and the UC account strings match; rows
        // without a contact equal nothing but themselves.
        ContactSection other = (ContactSection) obj;
        if (getLdapContactsInfo() == null || other.getLdapContactsInfo() == null) return false;

        return getLdapContactsInfo().getUcAcc().equals(other.getLdapContactsInfo().getUcAcc()) ? true : false;
    }

    @Override
    public int hashCode() {
        // Falls back to identity hashing for contact-less rows, matching equals, so equal rows
        // always hash alike.
        if (getLdapContactsInfo() == null) return super.hashCode();
        String ucAcc = getLdapContactsInfo().getUcAcc();
        return ucAcc == null ? 0 : ucAcc.hashCode();
    }

    private String firstName;
    private int picType;
    private boolean isSelect;

    public void setCompany(boolean company) {
        isCompany = company;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public int getPicType() {
        return picType;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public TsdkLdapContactsInfo getLdapContactsInfo() {
        return ldapContactsInfo;
    }

    public void setLdapContactsInfo(TsdkLdapContactsInfo ldapContactsInfo) {
        this.ldapContactsInfo = ldapContactsInfo;
    }

    //头部是否是一个公司
    public boolean isCompany() {
        return isCompany;
    }
}
