/*
 * Adapter that binds each MainItem to one row of the layout passed to the constructor. That layout
 * must contain the icon, title and tip views whose ids convert uses.
 */
package com.talnolin.cloundlink.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.MainItem;

import java.util.List;

/**
 * 无联系人时的默认入口列表（企业通讯录、最近通话、拨号）：每行一个图标、标题和提示。
 */
public class ContactAndMeetingNoDataAdapter extends BaseQuickAdapter<MainItem, BaseViewHolder> {

    public ContactAndMeetingNoDataAdapter(int layoutResId, List<MainItem> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each row shown. It sets the icon resource, title and tip from the item.
     */
    @Override
    protected void convert(BaseViewHolder helper, MainItem item) {
        helper.setImageResource(R.id.iv_main_item_icon, item.getIconRes());
        helper.setText(R.id.tv_main_item_title, item.getTitle());
        helper.setText(R.id.tv_main_item_tip, item.getTip());
    }
}
