/*
 * Renders the meeting list as sections: header rows use the head layout, and content rows
 * registered under item type 0 use the content layout. Header text comes from the row's adapter
 * position, not from the item.
 */
package com.talnolin.cloundlink.modulev2.ui.adapter

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.bean.meeting.MeetingSection

/**
 * 搜索会议的adapter
 */
class ScanMeetingListAdapter(headResId: Int = R.layout.item_scan_meeting_head, itemResId: Int = R.layout.item_scan_meeting_content, data: MutableList<MeetingSection>? = null) : BaseSectionMultiItemQuickAdapter<MeetingSection, BaseViewHolder>(headResId, data) {

    init {
        // Rows whose item type is 0 inflate itemResId.
        addItemType(0, itemResId)
    }

    override fun convertHead(helper: BaseViewHolder?, item: MeetingSection?) {
        if (helper != null) {
            // Position 0 gets the first label, position 3 the second, and any other position the
            // third. With the activity's list, the headers at 0, 3 and 6 take the three labels in
            // order.
            when (helper.adapterPosition) {
                0 -> {
                    helper.setText(R.id.tv_head_name, "今天")
                }
                3 -> {
                    helper.setText(R.id.tv_head_name, "明天")
                }
                else -> {
                    helper.setText(R.id.tv_head_name, "后天")
                }
            }
        }
    }

    /**
     * No item fields are bound, so each content row shows its layout as inflated.
     */
    override fun convert(helper: BaseViewHolder, item: MeetingSection?) {
    }
}
