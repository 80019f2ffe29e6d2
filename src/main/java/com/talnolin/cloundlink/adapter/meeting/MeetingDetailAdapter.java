/*
 * Binds conference attendees from TsdkConfGeneralInfo entries, each with a letter-coloured avatar
 * and a name. The first row is labelled as convener when its user name equals the scheduler name
 * passed in. Taps on the delete icon go through the adapter's child-click listener.
 */
package com.talnolin.cloundlink.adapter.meeting;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.ecterminalsdk.base.TsdkConfGeneralInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;

/**
 * @Description: 增删与会人列表
 */

public class MeetingDetailAdapter extends BaseQuickAdapter<TsdkConfGeneralInfo, BaseViewHolder> {

    private Context context;
    private boolean isBook;
    private String scheduleUserName;

    public MeetingDetailAdapter(int layoutResId, Context context, boolean isBook, String scheduleUserName) {
        super(layoutResId);
        this.context = context;
        this.isBook = isBook;
        this.scheduleUserName = scheduleUserName;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull TsdkConfGeneralInfo item) {
        helper.addOnClickListener(R.id.iv_delete);
        helper.setImageResource(R.id.iv_add, 0);
        String userName = item.getUserName();
        String firstLetter = userName;
        if (!TextUtils.isEmpty(userName)) {
            firstLetter = FirstLetterUtil.getFirstLetter(item.getUserName());
        }
        // The level is the first character's code times ten plus the position modulo 4; 'B' (66)
        // at position 3 gives 660 + 3 = 663, and an empty name gives just position % 4.
        int letterLevelItem = TextUtils.isEmpty(firstLetter) ? 0 : firstLetter.charAt(0) * 10;
        int letterLevelEd = letterLevelItem + (helper.getLayoutPosition() % 4);
        helper.setBackgroundRes(R.id.iv_add, R.drawable.profile_image);
        helper.getView(R.id.iv_add).getBackground().setLevel(letterLevelEd);


        TextView textView = (TextView) helper.getView(R.id.tv_line);
        // Both conditions are needed, so a same-named attendee further down gets no convener
        // label. The labelled row is limited to one line to leave room for the label; other rows
        // may wrap to two lines.
        if (item.getUserName().equals(scheduleUserName) && helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.tv_number, true);
            textView.setMaxLines(1);
            textView.setText(item.getUserName());
            helper.setText(R.id.tv_number, context.getString(R.string.cloudLink_meeting_convener));
        } else {
            helper.setVisible(R.id.tv_number, false);
            textView.setMaxLines(2);
            textView.setText(item.getUserName());
        }

    }
}
