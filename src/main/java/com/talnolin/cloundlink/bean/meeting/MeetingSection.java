package com.talnolin.cloundlink.bean.meeting;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

/**
 * One row of the meeting list: a day header or a meeting.
 */
public class MeetingSection extends SectionMultiEntity<ConfBaseInfo> implements MultiItemEntity {

    /** Item type of meeting rows. */
    public static final int TYPE_MEETING = 0;

    public MeetingSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MeetingSection(ConfBaseInfo meeting) {
        super(meeting);
    }

    public ConfBaseInfo getMeeting() {
        return t;
    }

    @Override
    public int getItemType() {
        return TYPE_MEETING;
    }
}
