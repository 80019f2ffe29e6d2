/*
 * Renders the meeting list as date section headers and meeting rows. Each row shows start and end
 * times, a +N badge when the meeting ends on a later day, and a join button. The join button is
 * greyed and disabled without network. Its visibility follows one of two rules: in service-3 mode
 * it depends on the meeting's active flag, otherwise on whether today falls within the meeting's
 * date range. getRealList gives callers the meetings without the header entries.
 */
package com.talnolin.cloundlink.adapter.meeting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingSection;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.utils.DateUtil;
import com.talnolin.cloundlink.utils.TimeUtils;
import com.talnolin.cloundlink.utils.UIUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 会议列表适配器
 */

public class MeetingSectionAdapter extends BaseSectionMultiItemQuickAdapter<MeetingSection, BaseViewHolder> {

    private Context context;


    public MeetingSectionAdapter(int layoutResId, List<MeetingSection> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        // Meeting rows use item type 0 with item_meeting_list; header rows are drawn by
        // convertHead with the layout given to the constructor.
        addItemType(0, R.layout.item_meeting_list);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, MeetingSection item) {
        helper.setBackgroundColor(R.id.tv_first_name, context.getResources().getColor(R.color.basicSetupBack));
        helper.setText(R.id.tv_first_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingSection item) {
        ConfBaseInfo baseInfo = item.getMeeting();

        SuperButton btnJoin = helper.getView(R.id.btn_join);
        if (MeetingController.getInstance().isHaveNet()) {
            btnJoin.setTextColor(ContextCompat.getColor(context, R.color.navigationChecked));
            btnJoin.setBackgroundResource(R.drawable.btn_blue_radius);
            btnJoin.setEnabled(true);
        } else {
            btnJoin.setEnabled(false);
            btnJoin.setTextColor(ContextCompat.getColor(context, R.color.conf_list_tip));
            btnJoin.setBackgroundResource(R.drawable.shape_button_gray);
        }
        //开始结束时间是否是同一天显示+1操作
        if (!TextUtils.isEmpty(baseInfo.getStartTime()) && !TextUtils.isEmpty(baseInfo.getEndTime())) {
            String startDate = baseInfo.getStartTime().substring(0, 10);
            String dateStrEnd = DateUtil.getMeetingTimeMMDD(baseInfo.getEndTime());
            // When the start's first ten characters equal what DateUtil.getMeetingTimeMMDD returns
            // for the end time, the badge is hidden; any other result computes the day difference
            // below.
            if (startDate.equals(dateStrEnd)) {
                helper.setVisible(R.id.next_day, false);
            } else {
                // The times are read as fixed-position text: characters 0-4 are the year, 5-7 the
                // month and 8-10 the day. The badge shows the whole-day difference from start date
                // to end date, so a meeting ending two calendar days after it starts shows "+2".
                int yearEnd = Integer.valueOf(baseInfo.getEndTime().substring(0, 4));
                int monthEnd = Integer.valueOf(baseInfo.getEndTime().substring(5, 7));
                int dayEnd = Integer.valueOf(baseInfo.getEndTime().substring(8, 10));
                int yearStart = Integer.valueOf(baseInfo.getStartTime().substring(0, 4));
                int monthStart = Integer.valueOf(baseInfo.getStartTime().substring(5, 7));
                int dayStart = Integer.valueOf(baseInfo.getStartTime().substring(8, 10));
                LocalDate beginDate = LocalDate.of(yearEnd, monthEnd, dayEnd);
                LocalDate endDate = LocalDate.of(yearStart, monthStart, dayStart);
                long days = beginDate.toEpochDay() - endDate.toEpochDay();
                helper.setVisible(R.id.next_day, true);
                helper.setText(R.id.next_day, "+" + days);
            }
        }

        //设置默认开始时间
        helper.setText(R.id.tv_start_time, DateUtil.getMeetingTimeHHMM(baseInfo.getStartTime()));
        //如果结束时间不为空，则设置结束时间
        if (!TextUtils.isEmpty(baseInfo.getEndTime()) && baseInfo.getEndTime() != null) {
            helper.setText(R.id.tv_end_time, DateUtil.getMeetingTimeHHMM(baseInfo.getEndTime()));
        } else {
            //否则设置结束时间为【一直进行】
            helper.setText(R.id.tv_end_time, R.string.cloudLink_continuingMeetings);
        }
        helper.setText(R.id.tv_meeting_name, baseInfo.getSubject());
        // Join taps are delivered through the adapter's child-click listener.
        helper.addOnClickListener(R.id.btn_join);
        if (UIUtil.isService3()) {
            //会场入会按钮
            if (baseInfo.getActive() == 1) {
                btnJoin.setVisibility(View.VISIBLE);
            } else {
                btnJoin.setVisibility(View.INVISIBLE);
            }
            helper.setGone(R.id.lyt_meeting_type, true);
            // Conference type 2 gets the voice icon and every other type gets the video icon; both
            // show the scheduler's name after the same label.
            if (baseInfo.getConferenceType() == 2) {
                helper.setImageDrawable(R.id.img_meeting_type, context.getResources().getDrawable(R.mipmap.img_voice, null));
                helper.setText(R.id.tv_meeting_zjr, context.getResources().getString(R.string.cloudLink_meeting_zjr) + baseInfo.getScheduleUserName());
            } else {
                helper.setImageDrawable(R.id.img_meeting_type, context.getResources().getDrawable(R.mipmap.img_vedio, null));
                helper.setText(R.id.tv_meeting_zjr, context.getResources().getString(R.string.cloudLink_meeting_zjr) + baseInfo.getScheduleUserName());
            }
        } else {
            helper.setGone(R.id.lyt_meeting_type, false);
            //会控入会按钮
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Dates are parsed to day precision, so the button shows on any day from the start
                // date to the end date inclusive, whatever the times of day.
                Date nowDate = sdf.parse(TimeUtils.getToday2());
                //会议开始日期
                Date startDate = sdf.parse(baseInfo.getStartTime().substring(0, 10));
                // 会议结束日期
                if (!TextUtils.isEmpty(baseInfo.getEndTime())) {
                    Date endDate = sdf.parse(baseInfo.getEndTime().substring(0, 10));
                    if (nowDate.getTime() < startDate.getTime() || nowDate.getTime() > endDate.getTime()) {
                        btnJoin.setVisibility(View.INVISIBLE);
                    } else {
                        btnJoin.setVisibility(View.VISIBLE);
                    }
                } else {
                    //会议结束时间字段为空,则表明为一直进行中会议
                    if (nowDate.getTime() < startDate.getTime()) {
                        btnJoin.setVisibility(View.INVISIBLE);
                    } else {
                        btnJoin.setVisibility(View.VISIBLE);
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取adapter真实数据【去除标题数据】
     */
    public List<ConfBaseInfo> getRealList() {
        List<ConfBaseInfo> list = new ArrayList<>();
        for (MeetingSection meetingSection : getData()) {
            // Header entries are skipped, and the result keeps the meetings in list order.
            if (meetingSection.isHeader) {
                continue;
            }
            list.add(meetingSection.getMeeting());
        }
        return list;
    }
}
