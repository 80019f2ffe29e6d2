/*
 * Provides the two lists of a contact-invite screen: a sectioned list of every contact with
 * checkboxes, and a strip of the contacts already chosen. Both adapters report a toggle through
 * OnContactListChangedListener, passing themselves and the changed section, and AllContactsAdapter
 * also forwards taps on its "look more" row. AllContactsAdapter reads selection from a list it
 * shares with its caller on every bind. After a refresh, that list, not the section's own flag,
 * decides which rows are checked. In attendee mode, meeting membership comes from MeetingMgrV2.
 */
package com.talnolin.cloundlink.modulev2.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.bean.InviteContactSection;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteContactAdapterV2 {
    /**
     * 数据改变监听事件
     */
    public interface OnContactListChangedListener {
        /**
         * 选中状态(勾选/取消勾选)发生改变时
         *
         * @param adapter 选中头像列表
         * @param t       更新项
         */
        void onItemChanged(BaseQuickAdapter adapter, InviteContactSection t);

        /**
         * 查看当前组织更多联系人
         */
        void onLookMoreClick();
    }

    /**
     * 所有联系人Adapter
     */
    public static class AllContactsAdapter extends BaseSectionMultiItemQuickAdapter<InviteContactSection, BaseViewHolder> {
        /**
         * Held by reference from the caller. convertDefault tests each row with contains, so a row
         * shows checked only if an equal section is in this list.
         */
        private final List<InviteContactSection> mSelectedContactSections;
        private final Context mContext;
        private OnContactListChangedListener mContactListChangedListener;
        /**
         * When false, isMember returns false, so no contact is disabled for already being in the
         * meeting.
         */
        private boolean mIsAttendeeList;
        /**
         * Substring highlighted in each contact name; it starts empty rather than null.
         */
        private String mKeyword;

        /**
         * @param allContactSections 所有数据
         */
        public AllContactsAdapter(Context context, int layoutResId, List<InviteContactSection> allContactSections, List<InviteContactSection> selectedSections) {
            super(layoutResId, allContactSections);
            mContext = context;
            mSelectedContactSections = selectedSections;
            mKeyword = "";
            addItemType(1, R.layout.item_contact_first_name);
            addItemType(3, R.layout.item_contact_first_name);
            addItemType(4, R.layout.item_footer_view);
            addItemType(0, R.layout.item_contact_name);

        }

        public void setOnContactListChangedListener(OnContactListChangedListener contactListChangedListener) {
            mContactListChangedListener = contactListChangedListener;
        }

        public void setIsAttendeeList(boolean isAttendeeList) {
            mIsAttendeeList = isAttendeeList;
        }

        @Override
        protected void convertHead(BaseViewHolder baseViewHolder, InviteContactSection inviteContactSection) {
            baseViewHolder.setText(R.id.tv_first_name, inviteContactSection.header);
            baseViewHolder.setBackgroundColor(R.id.tv_first_name,mContext.getColor(R.color.basicSetupBack));
        }

        public void setKeyword(String keyword) {
            mKeyword = keyword;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, InviteContactSection item) {
            switch (item.getItemType()) {
                case 1:
                    baseViewHolder.setText(R.id.tv_first_name, item.header);
                    baseViewHolder.setBackgroundColor(R.id.tv_first_name,mContext.getColor(R.color.windowBackground));
                    break;

                // Type 3 is a centered, transparent link row; a click on it goes to
                // onLookMoreClick instead of toggling a selection.
                case 3:
                    TextView headerTv = baseViewHolder.getView(R.id.tv_first_name);
                    headerTv.setText(item.header);
                    headerTv.setTextColor(ContextCompat.getColor(mContext,R.color.navigationChecked));
                    headerTv.setBackgroundColor(Color.TRANSPARENT);
                    headerTv.setGravity(Gravity.CENTER_HORIZONTAL);
                    headerTv.setOnClickListener(v -> {
                        if (mContactListChangedListener != null) {
                            mContactListChangedListener.onLookMoreClick();
                        }
                    });
                    break;
                case 4:
                    break;
                default:
                    convertDefault(baseViewHolder, item);
            }
        }

        /**
         * Binds one contact row. It sets the avatar background level, the highlighted name and the
         * department, and recomputes the checkbox's enabled and checked state on every bind.
         */
        private void convertDefault(BaseViewHolder baseViewHolder, InviteContactSection item) {
            String firstName = FirstLetterUtil.getFirstLetter(item.t.getName());
            // 头像背景level: 首字母的字符码拼接位置对4取余
            int level = Integer.parseInt("" + (int) firstName.charAt(0) + baseViewHolder.getLayoutPosition() % 4);
            View profile = baseViewHolder.getView(R.id.profile_image);
            profile.getBackground().setLevel(level);

            baseViewHolder.setText(com.talnolin.cloundlink.global.R.id.tv_name, UIUtil.searchChangeColor(mKeyword, item.t.getName()));
            baseViewHolder.setText(R.id.tv_depart, item.t.getDeptName());
            baseViewHolder.setVisible(R.id.cb, true);
            CheckBox cbSelect = baseViewHolder.getView(R.id.cb);
            cbSelect.setBackgroundResource(R.drawable.checkbox_invite_contact_selector);
            boolean isMember = isMember(item);
            boolean isMe = item.isSelf();
            // Contacts already in the meeting, and the user's own entry, cannot be toggled.
            cbSelect.setEnabled(!(isMember || isMe));
            // Overwrites the section's flag from the shared list. A toggle made in the click
            // handler therefore survives a rebind only if the listener also updates that list.
            item.setSelected(mSelectedContactSections.contains(item));
            cbSelect.setChecked(item.isSelected());
            // A disabled row does not deliver the click below, so members and self keep their
            // state.
            baseViewHolder.itemView.setEnabled(!(isMember || isMe));
            baseViewHolder.itemView.setOnClickListener(v -> {
                item.setSelected(!item.isSelected());
                if (mContactListChangedListener != null) {
                    mContactListChangedListener.onItemChanged(this, item);
                }
                // Rebinds every position holding an equal section, which re-reads the shared list.
                notifyItemChanged(item);
            });
        }

        /**
         * A member with a number is matched against the contact's UC account, using the raw and
         * the UIUtil-formatted number. A member without a number is matched by display name, raw
         * or formatted, against the contact's name.
         */
        private boolean isMember(InviteContactSection item) {
            if (!mIsAttendeeList) {
                return false;
            }
            if (ListTools.isEmpty(MeetingMgrV2.getInstance().getMemberList())) {
                return false;
            }
            return MeetingMgrV2.getInstance().getMemberList().stream().anyMatch(m -> {
                if (TextUtils.isEmpty(m.getNumber())) {
                    return m.getDisplayName().equals(item.t.getName()) || UIUtil.getFormatNumber(m.getDisplayName()).equals(item.t.getName());
                } else {
                    return m.getNumber().equals(item.t.getUcAcc()) || UIUtil.getFormatNumber(m.getNumber()).equals(item.t.getUcAcc());
                }
            });
        }

        /**
         * Linear scan over the data. Every position holding an equal section is refreshed, and an
         * absent section refreshes nothing.
         */
        public void notifyItemChanged(InviteContactSection contactSection) {
            for (int position = 0; position < getData().size(); position++) {
                if (getData().get(position).equals(contactSection)) {
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * 选中的联系人Adapter
     */
    public static class SelectedContactsAdapter extends BaseQuickAdapter<InviteContactSection, BaseViewHolder> {
        private OnContactListChangedListener mContactListChangedListener;

        public SelectedContactsAdapter() {
            super(R.layout.item_contacts_select, new ArrayList<>());
        }

        public void setOnContactListChangedListener(OnContactListChangedListener contactListChangedListener) {
            mContactListChangedListener = contactListChangedListener;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, InviteContactSection item) {
            // Names longer than five characters are cut to four plus an ellipsis: "Alexander"
            // shows as "Alex...", while a five-letter name is shown whole.
            String name = item.t.getName();
            if (name.length() > 5) {
                name = name.substring(0, 4).concat("...");
            }
            baseViewHolder.setText(R.id.contact_select_name_tv, name);
            // The logged-in terminal account identifies the user's own entry, which gets no remove
            // action.
            String account = LoginMangerV2.getInstance().getTerminal();
            if (item.t == null || !item.t.getUcAcc().equals(account)) { // 自己的不能移除
                baseViewHolder.itemView.setOnClickListener(v -> {
                    // Flips the flag before notifying, so the listener sees the new state; the
                    // item is then dropped from this strip.
                    item.setSelected(!item.isSelected());
                    if (mContactListChangedListener != null) {
                        mContactListChangedListener.onItemChanged(this, item);
                    }
                    remove(item);
                });
            } else {
                // Rows are recycled, so the listener a previous removable item left on this view
                // must be cleared.
                baseViewHolder.itemView.setOnClickListener(null);
            }
        }

        /**
         * Removes by equals; a section not in the data is ignored rather than causing an index
         * error.
         */
        public void remove(InviteContactSection section) {
            int index = getData().indexOf(section);
            if (index > -1) {
                remove(index);
            }
        }
    }
}
