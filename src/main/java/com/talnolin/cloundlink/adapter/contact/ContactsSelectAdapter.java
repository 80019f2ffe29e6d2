/*
 * Binds each selected contact as a name chip; tapping a chip asks a DeleteListener to remove that
 * entry by its current index. The chip for the logged-in user's own account gets no click handler,
 * so it cannot be removed this way.
 */
package com.talnolin.cloundlink.adapter.contact;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;

import java.util.List;

/**
 * 联系人选择列表适配器
 */
public class ContactsSelectAdapter extends BaseQuickAdapter<ContactSection, BaseViewHolder> {

    /**
     * Set through setDeleteListener; while it is null, taps on chips do nothing.
     */
    private DeleteListener deleteListener;

    public ContactsSelectAdapter(List data) {
        super(R.layout.item_contacts_select, data);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull ContactSection item) {
        String nicName = item.getLdapContactsInfo().getName();
        // Names longer than five characters keep only the first four plus an ellipsis, so a
        // six-character name shows four characters and "...".
        if (nicName.length() > 5) {
            nicName = nicName.substring(0, 4).concat("...");
        }
        helper.setText(R.id.contact_select_name_tv, nicName);
        String terminal = LoginMangerV2.getInstance().getTerminal();
        if (item.getLdapContactsInfo() != null && item.getLdapContactsInfo().getUcAcc().equals(terminal)) {
            //禁止删除自己
            helper.itemView.setOnClickListener(null);
        } else {
            helper.itemView.setOnClickListener(v -> {
                if (deleteListener != null) {
                    // The index is looked up at tap time, not captured at bind time, so it stays
                    // correct after earlier entries are removed; -1 means the item is no longer in
                    // the list.
                    int index = mData.indexOf(item);
                    if (index > -1) {
                        deleteListener.onDelete(index);
                    }
                }
            });
        }


    }

    public interface DeleteListener {

        void onDelete(int position);
    }

}
