/*
 * Renders each contact row of the booking participant list. Two special entries show add and
 * remove actions. Every other entry shows the contact's name over a profile background chosen from
 * the name's first letter and the row position. The delete button appears only in booking mode, on
 * selected contacts, and never on the row whose account matches the logged-in terminal.
 */
package com.talnolin.cloundlink.modulev2.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;

/***************************************************************************
 * 新建预约入会 listview 适配器
 **************************************************************************/
public class BookParticipantsAdapter
    extends BaseQuickAdapter<ContactSection, BaseViewHolder> {
  private Context context;
  /**
   * When false, no row shows the delete button.
   */
  private boolean isBook;

  public BookParticipantsAdapter(int layoutResId, Context context, boolean isBook) {
    super(layoutResId);
    this.context = context;
    this.isBook = isBook;
  }

  @Override protected void convert(BaseViewHolder helper, ContactSection item) {
    // Registers iv_delete so that its taps reach the adapter's child-click callback.
    helper.addOnClickListener(R.id.iv_delete);
    // picType 20 renders the add entry and 21 the remove entry; both clear the background so that
    // only the icon shows.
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
      String name = item.getLdapContactsInfo().getName();
      String son = "";
      if (!TextUtils.isEmpty(name)) {
        son = FirstLetterUtil.getFirstLetter(item.getLdapContactsInfo().getName());
      } else {
        son = name;
      }
      int first = TextUtils.isEmpty(son) ? 0 : son.charAt(0);    //字母的首字母
      int last = helper.getLayoutPosition() % 4;  //4张背景图
      // The character code and the position digit are joined as text and then parsed. For example,
      // 'A' (65) at position 6 gives 65 and 2, so the level is 652; an empty name at position 3
      // gives level 3.
      first = Integer.parseInt(new StringBuffer().append(first).append(last).toString());
      helper.setBackgroundRes(R.id.iv_add, R.drawable.profile_image);
      helper.getView(R.id.iv_add).getBackground().setLevel(first);
      helper.setText(R.id.tv_line, item.getLdapContactsInfo().getName());
    }

    if (item.isSelect()&&isBook) {
      // Hidden when the row's account equals the current terminal.
      helper.setVisible(R.id.iv_delete, item.getLdapContactsInfo().getUcAcc().equals(LoginMangerV2.getInstance().getTerminal()) ? false : true);
    } else {
      helper.setVisible(R.id.iv_delete, false);
    }
  }
}
