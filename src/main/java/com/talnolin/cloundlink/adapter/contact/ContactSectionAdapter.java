/*
 * Binds a sectioned contact list with three kinds of rows: section headers, first-letter rows
 * (item type 1) and contact rows (item type 2). The int mode in type, set in the constructor or by
 * setType, decides how a contact row is filled and what a tap does. A tap can open
 * ContactDetailActivity, return the contact as the activity result, show a bottom sheet with call
 * actions, or toggle a checkbox selection. The search flag and the invitation flag change which
 * text headers and letter rows show. The search box supplies text that highlights matching names,
 * and existMember marks contacts that are already included and cannot be picked. Every field is
 * read at bind time, so setter changes only affect rows bound afterwards. The helpers at the end
 * work out index-bar letters and positions from the company letter rows in getData.
 */
package com.talnolin.cloundlink.adapter.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.module.contact.ui.ContactDetailActivity;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.contact.ContactUtils;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactSectionAdapter extends BaseSectionMultiItemQuickAdapter<ContactSection, BaseViewHolder> {
    /**
     * Mode switch for contact rows. The shown code handles 1, 2, 4, 5 and 6 separately, and any
     * other value falls to the default branch.
     */
    private int type;
    /**
     * An Activity rather than a plain Context, because mode 5 calls setResult and finish on it.
     */
    private Activity context;
    /**
     * When it holds text, modes 2 and 5 and the default branch highlight that text in contact
     * names through UIUtil.searchChangeColor.
     */
    private EditText mEditText;
    private boolean is_search;
    /**
     * Accounts matched against each contact's ucAcc, either as given or after
     * UIUtil.getFormatNumber. A matched row in modes 4 and 6 shows a fixed check and loses its tap
     * handler.
     */
    private ArrayList<String> existMember;
    /**
     * When true, convertHead shows item.header even in search mode.
     */
    private boolean isInvitation;
    private OnItemCheckBoxClickListener onItemCheckBoxClickListener = null;
    private LookMoreClickListener lookMoreClickListener = null;


    /**
     * Fired after a row in mode 4 or 6 is tapped. isChecked carries the row's new selection state.
     */
    public interface OnItemCheckBoxClickListener {
        void onItemCheckBoxClick(View view, ContactSection model, int pos, boolean isChecked);

    }

    /**
     * Fired when the header whose text equals the collection-contact "more" string is tapped.
     */
    public interface LookMoreClickListener {
        void onLookMoreClick();
    }

    public void setOnItemCheckBoxClickListener(OnItemCheckBoxClickListener onItemCheckBoxClickListener) {
        this.onItemCheckBoxClickListener = onItemCheckBoxClickListener;
    }

    public void setLookMoreClickListener(LookMoreClickListener lookMoreClickListener) {
        this.lookMoreClickListener = lookMoreClickListener;
    }

    /**
     * Item type 1 uses the first-letter layout and type 2 uses the contact layout. layoutResId
     * goes to the library base class together with the data list.
     */
    public ContactSectionAdapter(int layoutResId, List<ContactSection> data, Activity context,
                                 int type, EditText mEditText, boolean is_search) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.mEditText = mEditText;
        this.is_search = is_search;
        addItemType(1, R.layout.item_contact_first_name);
        addItemType(2, R.layout.item_contact_name);
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setmEditText(EditText editText) {
        this.mEditText = editText;
    }

    public void setExistMember(ArrayList<String> existMember) {
        this.existMember = existMember;
    }

    public void setIsSearch(boolean is_search) {
        this.is_search = is_search;
    }

    public void setInvitation(boolean invitation) {
        isInvitation = invitation;
    }

    /**
     * A recycled header view keeps its earlier color, gravity and click listener. The non-search
     * branch therefore sets all three on every bind, and a plain header must clear the "more"
     * link's listener.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, ContactSection item) {
        // In search mode every header gets a fixed label, the business address book for mode 2 and
        // collection contacts for any other mode. item.header is ignored there.
        if (is_search && !isInvitation) {

            if (type == 2) {
                helper.setText(R.id.tv_first_name, context.getResources().getString(R.string.cloudLink_contacts_businessAddressBook));
            } else {
                helper.setText(R.id.tv_first_name, context.getResources().getString(R.string.cloudLink_contacts_collectionContact));
            }
            helper.setBackgroundColor(R.id.tv_first_name, context.getResources().getColor(R.color.basicSetupBack));
        } else {

            TextView textView = (TextView) helper.getView(R.id.tv_first_name);

            // item.header must not be null here, since equals is called on it.
            if (item.header.equals(context.getString(R.string.cloudLink_contacts_collectionContactMore))) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.navigationChecked));
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setOnClickListener(v -> {
                    if (lookMoreClickListener != null) {
                        lookMoreClickListener.onLookMoreClick();
                    }
                });
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.basicSetupText));
                textView.setBackgroundColor(ContextCompat.getColor(context, R.color.basicSetupBack));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setOnClickListener(null);
            }

            textView.setText(item.header);
        }

    }

    @Override

    protected void convert(BaseViewHolder helper, ContactSection item) {
        if (item == null) {
            return;
        }
        // Every non-header item must have contact info. The returned letter string must be
        // non-empty, because charAt(0) is read next.
        String sc = FirstLetterUtil.getFirstChar(item.getLdapContactsInfo().getQuanPin(),
                item.getLdapContactsInfo().getName());
        char sName = sc.charAt(0);
        // Cycles 0, 1, 2, 3 by layout position, so neighbouring rows get different avatar colors.
        // It is also passed to the detail screen as the color index.
        int i = helper.getLayoutPosition() % 4;
        // Avatar background level: char code of the first letter followed by the color index
        int index = Integer.parseInt("" + (int) sName + i);
        switch (item.getItemType()) {
            case 1:
                // In search mode a single label is shown only at the top of the list (layout
                // position 0), and every other letter row is hidden.
                if (is_search) {
                    if (helper.getLayoutPosition() == 0) {
                        helper.getView(R.id.tv_first_name).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_first_name).setVisibility(View.GONE);

                    }
                    if (type == 2) {
                        helper.setText(R.id.tv_first_name, context.getResources().getString(R.string.cloudLink_contacts_businessAddressBook));
                    } else {
                        helper.setText(R.id.tv_first_name, context.getResources().getString(R.string.cloudLink_contacts_collectionContact));
                    }
                    helper.setBackgroundColor(R.id.tv_first_name, context.getResources().getColor(R.color.basicSetupBack));

                } else {

                    // Outside search, the letter row shows the letter itself and is made visible
                    // again, because the search branch may have hidden this recycled view.
                    TextView textView = (TextView) helper.getView(R.id.tv_first_name);
                    if (null != textView) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(sc);
                        textView.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));

                    }
                }
                break;
            case 2:
                switch (type) {
                    case 1:
                        // Mode 1 shows the name only and hides the department line.
                        helper.getView(R.id.profile_image).getBackground().setLevel(index);
                        helper.setText(com.talnolin.cloundlink.global.R.id.tv_name, item.getLdapContactsInfo().getName());
                        helper.setGone(R.id.tv_depart, false);
                        break;
                    // Modes 2 and 5 share the same look: a department line, plus a name
                    // highlighted against the search text when there is any.
                    case 2:
                    case 5:
                        helper.getView(R.id.profile_image).getBackground().setLevel(index);
                        helper.setText(R.id.tv_depart, item.getLdapContactsInfo().getDeptName());
                        if (!UIUtil.isEmpty(mEditText)) {
                            helper.setText(com.talnolin.cloundlink.global.R.id.tv_name, UIUtil.searchChangeColor(UIUtil.getText(mEditText), item.getLdapContactsInfo().getName()));
                        } else {
                            helper.setText(com.talnolin.cloundlink.global.R.id.tv_name, item.getLdapContactsInfo().getName());
                        }
                        break;
                    // Modes 4 and 6 are selection modes. They show the checkbox and let isChecked
                    // set both its state and the row's tap handler. Mode 6 also replaces a null
                    // name with an empty string.
                    case 4:
                        helper.getView(R.id.profile_image).getBackground().setLevel(index);
                        helper.setText(com.talnolin.cloundlink.global.R.id.tv_name, item.getLdapContactsInfo().getName());
                        helper.setText(R.id.tv_depart, item.getLdapContactsInfo().getDeptName());
                        helper.setVisible(R.id.cb, true);
                        isChecked(helper, item);
                        break;
                    case 6:
                        helper.getView(R.id.profile_image).getBackground().setLevel(index);
                        helper.setText(com.talnolin.cloundlink.global.R.id.tv_name, (item.getLdapContactsInfo().getName() != null) ? item.getLdapContactsInfo().getName() : "");
                        helper.setText(R.id.tv_depart, item.getLdapContactsInfo().getDeptName());
                        helper.setVisible(R.id.cb, true);
                        isChecked(helper, item);
                        break;
                    default:
                        helper.getView(R.id.profile_image).getBackground().setLevel(index);
                        if (!UIUtil.isEmpty(mEditText)) {
                            helper.setText(com.talnolin.cloundlink.global.R.id.tv_name, UIUtil.searchChangeColor(UIUtil.getText(mEditText), item.getLdapContactsInfo().getName()));
                        } else {
                            helper.setText(com.talnolin.cloundlink.global.R.id.tv_name, item.getLdapContactsInfo().getName());
                        }
                        helper.setText(R.id.tv_depart, item.getLdapContactsInfo().getDeptName());
                        break;
                }
                // Selection modes skip setClick because isChecked has already put the toggle
                // handler on the whole row.
                if (this.type != 4 && this.type != 6) {
                    setClick(helper, item, index, i);

                }
                break;
        }

    }


    /**
     * Turns the whole row into the selection control. The checkbox is made non-clickable and
     * non-focusable, so taps reach the row. The signed-in terminal or account is shown checked
     * with no handler, so the user cannot remove themselves. adapterPosition is captured at bind
     * time and passed to the listener unchanged.
     */
    private void isChecked(BaseViewHolder helper, ContactSection item) {
        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb);
        final int adapterPosition = helper.getAdapterPosition();

        checkBox.setClickable(false);
        checkBox.setFocusable(false);

        String terminal = LoginMangerV2.getInstance().getTerminal();
        String account = LoginMangerV2.getInstance().getAccount();

        // The ucAcc of a contact must not be null, since equals is called on it.
        if (item.getLdapContactsInfo() != null && (item.getLdapContactsInfo().getUcAcc().equals(terminal) ||
                item.getLdapContactsInfo().getUcAcc().equals(account))) {
            checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_baseline_check_box_24));
            helper.itemView.setOnClickListener(null);
        } else {
            checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.cb_add_select));
            helper.itemView.setOnClickListener(v -> {
                // Flips every contact row whose ucAcc matches, not only the tapped one. If the
                // same contact appears at positions 3 and 9, both flip and both are rebound, so
                // their checkboxes stay in step. Header and letter rows are skipped because they
                // carry no contact to compare.
                for (int i = 0; i < getData().size(); i++) {
                    if (getData().get(i).isHeader) {
                        continue;
                    }
                    if (getData().get(i).getItemType() == 1) {
                        continue;
                    }
                    if (getData().get(i).getLdapContactsInfo().getUcAcc().equals(item.getLdapContactsInfo().getUcAcc())) {
                        getData().get(i).setSelect(!getData().get(i).isSelect());
                        notifyItemChanged(i);
                    }
                }
                if (onItemCheckBoxClickListener != null) {
                    // The tapped item is among the rows just flipped, so this reads its new state.
                    // Tapping an unchecked contact reports true.
                    boolean select = item.isSelect();
                    onItemCheckBoxClickListener.onItemCheckBoxClick(v, item, adapterPosition, select);
                }
            });
        }

        // Set after the listener and before the existMember check. An existing member therefore
        // gets the fixed-check background even when its isSelect is false.
        checkBox.setChecked(item.isSelect());
        // Only the first matching entry is needed: once one matches, the row is locked and the
        // loop stops.
        if (existMember != null && existMember.size() > 0) {
            for (String s : existMember) {
                if (s != null && item.getLdapContactsInfo() != null &&
                        (s.equals(item.getLdapContactsInfo().getUcAcc()) ||
                                UIUtil.getFormatNumber(s).equals(item.getLdapContactsInfo().getUcAcc()))) {

                    checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_baseline_check_box_24));
                    helper.itemView.setOnClickListener(null);
                    break;
                }
            }
        }
    }

    /**
     * The tap target is the rl_name layout. The checks run in order: a local contact opens the
     * local detail, then a mail contact opens the mail detail with an extra "MailContact" flag.
     * Only when neither check matches does the mode decide. Mode 1 shows the bottom sheet. Mode 2
     * opens the mail detail without that flag. Mode 5 hands the contact back as the result and
     * closes the activity. Any other mode opens the local detail.
     */
    private void setClick(BaseViewHolder helper, ContactSection item, int index, int i) {
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_name);
        relativeLayout.setOnClickListener(v -> {
            String Account = item.getLdapContactsInfo().getUcAcc();
            if (ContactUtils.checkContacts(context, Account, LoginMangerV2.getInstance().getAccount(), "LocalContact")) {
                Intent intent = new Intent(context, ContactDetailActivity.class);
                intent.putExtra("ldapContact", item.getLdapContactsInfo());
                intent.putExtra("contacts_type", "LocalContact");
                intent.putExtra("contact_index", index);
                intent.putExtra("contact_bg_color_index", i);
                context.startActivity(intent);

            } else if (ContactUtils.checkContacts(context, Account, LoginMangerV2.getInstance().getAccount(), "MailContact")) {
                Intent intent = new Intent(context, ContactDetailActivity.class);
                intent.putExtra("contacts_type", "MailContact");
                intent.putExtra("ldapContact", item.getLdapContactsInfo());
                intent.putExtra("MailContact", "true");
                intent.putExtra("contact_index", index);
                intent.putExtra("contact_bg_color_index", i);
                context.startActivity(intent);
            } else {
                switch (type) {
                    case 1:
                        showBottomSheetDialog(item.getLdapContactsInfo());
                        break;
                    case 2:
                        Intent intent1 = new Intent(context, ContactDetailActivity.class);
                        intent1.putExtra("contacts_type", "MailContact");
                        intent1.putExtra("ldapContact", item.getLdapContactsInfo());
                        intent1.putExtra("contact_index", index);
                        intent1.putExtra("contact_bg_color_index", i);
                        context.startActivity(intent1);
                        break;
                    case 5:
                        Intent intent = new Intent();
                        intent.putExtra("ldapContactsInfo", item.getLdapContactsInfo());
                        context.setResult(Activity.RESULT_OK, intent);
                        context.finish();
                        break;
                    default:
                        Intent intent3 = new Intent(context, ContactDetailActivity.class);
                        intent3.putExtra("contacts_type", "LocalContact");
                        intent3.putExtra("ldapContact", item.getLdapContactsInfo());
                        intent3.putExtra("contact_index", index);
                        intent3.putExtra("contact_bg_color_index", i);
                        context.startActivity(intent3);
                        break;
                }
            }

        });
    }

    /**
     * Built on first use and reused for later contacts.
     */
    private BottomSheetDialog bsDialog;

    /**
     * Each call rebinds the name, numbers and every listener, so the lambdas capture the contact
     * just tapped rather than the one from the first showing.
     */
    private void showBottomSheetDialog(TsdkLdapContactsInfo ldapContactsInfo) {
        if (bsDialog == null) {
            bsDialog = new BottomSheetDialog(mContext);
            bsDialog.setContentView(R.layout.item_contact_bottom_layout);
        }
        TextView name = bsDialog.findViewById(com.talnolin.cloundlink.global.R.id.tv_name);
        name.setText(ldapContactsInfo.getName());
        SuperTextView superTextViewTel = bsDialog.findViewById(R.id.tv_phone);
        // The phone row shows the mobile number and dials it on tap. The call row shows the fax
        // value and starts InvitedPointCallActivity with join type 5, using that value as the
        // number to call.
        superTextViewTel.setRightString(ldapContactsInfo.getMobile());
        superTextViewTel.setOnSuperTextViewClickListener(superTextView -> PhoneUtil.call(context, ldapContactsInfo.getMobile()));
        SuperTextView superTextViewCall = bsDialog.findViewById(R.id.tv_call);
        superTextViewCall.setRightString(ldapContactsInfo.getFax());
        superTextViewCall.setOnSuperTextViewClickListener(superTextView -> {
            Intent intent = new Intent(context, InvitedPointCallActivity.class);
            intent.putExtra("VOICE_JOIN_TYPE", 5);
            intent.putExtra("called_name", ldapContactsInfo.getName());
            intent.putExtra("voice_call_num", ldapContactsInfo.getFax());
            context.startActivity(intent);
        });
        bsDialog.findViewById(com.talnolin.cloundlink.global.R.id.tv_cancel).setOnClickListener(v -> {
            if (bsDialog != null & bsDialog.isShowing()) {
                bsDialog.dismiss();
            }
        });
        bsDialog.show();
    }


    /**
     * 获取公司联系人的所有首字母列表
     */
    public List<String> getFirstNameList() {
        // Keeps letters in the order they first appear and skips repeats. For example, company
        // letter rows A, A, B give [A, B]. Headers, non-company items and contact rows are all
        // skipped.
        List<String> firstNames = new ArrayList<>();

        for (ContactSection item : getData()) {
            if (item.isHeader || !item.isCompany || item.getItemType() != 1) {
                continue;
            }
            String sc = FirstLetterUtil.getFirstChar(item.getLdapContactsInfo().getQuanPin(), item.getLdapContactsInfo().getName());
            if (!firstNames.contains(sc)) {
                firstNames.add(sc);
            }
        }
        return firstNames;
    }

    /**
     * 根据首字母获取其第一次出现的位置
     */
    public int getSortLettersFirstPosition(String firstName) {
        // Stays -1 when the data is empty or no company letter row has this letter.
        int cl = -1;
        List<ContactSection> data = getData();
        if (data == null || getData().isEmpty()) {
            return cl;
        }

        // The result is an index into getData, counting header and contact rows, so it can be used
        // directly as a scroll position. For example, with a header at 0, contacts at 1–2 and a
        // "B" letter row at 3, asking for "B" returns 3.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isHeader) {
                continue;
            }
            if (!getData().get(i).isCompany) {
                continue;
            }
            if (getData().get(i).getItemType() != 1) {
                continue;
            }
            String sc = FirstLetterUtil.getFirstChar(getData().get(i).getLdapContactsInfo().getQuanPin(), getData().get(i).getLdapContactsInfo().getName());
            if (sc.equals(firstName)) {
                cl = i;
                break;
            }
        }

        return cl;
    }

    /**
     * 根据下标获取分组首字母
     */
    public String getFirstItemName(int index) {
        String sc;
        // Returns null for empty data. Otherwise index must be within 0 to size minus 1, or get
        // throws.
        if (getData() == null || getData().isEmpty()) {
            return null;
        }
        // A header row returns its header text. Any other row returns the first letter of its
        // contact, worked out the same way as in convert.
        if (getData().get(index).isHeader) {
            sc = getData().get(index).header;
        } else {
            sc = FirstLetterUtil.getFirstChar(getData().get(index).getLdapContactsInfo().getQuanPin(), getData().get(index).getLdapContactsInfo().getName());
        }
        return sc;
    }

    public void selectItem(ContactSection item) {

    }
}
