/*
 * Binds a participant grid where each cell is an add tile, a remove tile, or a contact with a
 * letter-coloured avatar and name. Taps on the delete icon go through the adapter's child-click
 * listener. That icon appears only in booking mode, for selected contacts other than the logged-in
 * account.
 */
package com.talnolin.cloundlink.adapter.meeting;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;

public class BookParticipantsAdapter extends BaseQuickAdapter<ContactSection, BaseViewHolder> {

    private Context context;
    /**
     * When false, the delete icon is always hidden.
     */
    private boolean isBook;

    public BookParticipantsAdapter(int layoutResId, Context context, boolean isBook) {
        super(layoutResId);
        this.context = context;
        this.isBook = isBook;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull ContactSection item) {
        helper.addOnClickListener(R.id.iv_delete);
        // picType 20 draws the add tile and 21 the remove tile; the background is cleared so no
        // avatar colour shows behind the icon.
        if (item.getPicType() == 20) {
            helper.setImageResource(R.id.iv_add, R.drawable.ic_add_24dp_blue);
            helper.setBackgroundRes(R.id.iv_add, 0);
            helper.setText(R.id.tv_line, context.getResources().getString(R.string.cloudLink_contacts_add));
        } else if (item.getPicType() == 21) {
            helper.setImageResource(R.id.iv_add, R.drawable.ic_remove_24dp);
            helper.setBackgroundRes(R.id.iv_add, 0);
            helper.setText(R.id.tv_line, context.getResources().getString(R.string.cloudLink_contacts_delete));
        } else {
            helper.setImageResource(R.id.iv_add, 0);
            String userName = item.getLdapContactsInfo().getName();
            String firstLetter = userName;
            if (!TextUtils.isEmpty(userName)) {
                firstLetter = FirstLetterUtil.getFirstLetter(item.getLdapContactsInfo().getName());
            }
            // The avatar drawable level is the first character's code times ten plus the cell
            // position modulo 4; for example 'A' (65) at position 6 gives 650 + 2 = 652. An empty
            // name gives 0 + position % 4.
            int letterLevelItem = TextUtils.isEmpty(firstLetter) ? 0 : firstLetter.charAt(0) * 10;
            int letterLevelEd = letterLevelItem + (helper.getLayoutPosition() % 4);
            helper.setBackgroundRes(R.id.iv_add, R.drawable.profile_image);
            helper.getView(R.id.iv_add).getBackground().setLevel(letterLevelEd);
            helper.setText(R.id.tv_line, item.getLdapContactsInfo().getName());
        }
        if (item.isSelect() && isBook) {
            boolean is = !item.getLdapContactsInfo().getUcAcc().equals(LoginMangerV2.getInstance().getTerminal());
            helper.setVisible(R.id.iv_delete, is);
        } else {
            helper.setVisible(R.id.iv_delete, false);
        }
    }
}
