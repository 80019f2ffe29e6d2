/*
 * List entry for a sectioned, multi-type adapter that wraps either an LDAP contact or a header
 * string, plus selection and self flags set by callers. A contact entry always has item type 0,
 * while a header-string entry takes 2 or 1 from isHeader or an explicit type. Equality and hashing
 * are built so that entries match by type and account.
 */
package com.talnolin.cloundlink.modulev2.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;

import java.util.Objects;

public class InviteContactSection extends SectionMultiEntity<TsdkLdapContactsInfo> implements MultiItemEntity {
    private boolean mIsSelected;
    private final int mItemType;
    private boolean mIsSelf;

    // item type: 2 for a header, 1 for a plain section
    public InviteContactSection(boolean isHeader, String header) {
        this(isHeader, header, isHeader ? 2 : 1);
    }

    public InviteContactSection(boolean isHeader, String header, int mItemType) {
        super(isHeader,header);
        this.mItemType = mItemType;
    }

    public InviteContactSection(TsdkLdapContactsInfo info) {
        super(info);
        this.mItemType = 0;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public boolean isSelf() {
        return mIsSelf;
    }

    public void setSelf(boolean self) {
        mIsSelf = self;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InviteContactSection that = (InviteContactSection) o;
        // Entries without a contact, such as headers, equal only themselves, which was checked
        // above.
        if (this.t == null || that.t == null) return false;
        // Two contact entries match when their types agree and their getUcAcc values are equal.
        return this.mItemType == that.mItemType && (that.t == this.t || that.t.getUcAcc().equals(this.t.getUcAcc()));
    }

    @Override
    public int hashCode() {
        // Hashing only the item type keeps equal entries in equal buckets, though all contacts of
        // one type collide.
        return Objects.hash(mItemType);
    }
}
