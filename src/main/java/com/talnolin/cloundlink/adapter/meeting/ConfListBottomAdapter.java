/*
 * Styles the text rows of the meeting-control bottom menu. Each row is first reset to its layout
 * colour; hang-up and remove-attendee rows then turn red. In service-3 mode the rename row is
 * coloured by whether the local user is chairman or renaming is allowed.
 */
package com.talnolin.cloundlink.adapter.meeting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.utils.UIUtil;

import java.util.List;

/**
 * 会控底部adapter
 */

public class ConfListBottomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public ConfListBottomAdapter(int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_content);
        // The view's original text colours are cached in a tag on first bind, so a recycled row
        // that was painted red or grey is restored before the checks below set its colour again.
        ColorStateList layoutColors = (ColorStateList) textView.getTag(R.id.tv_content);
        if (layoutColors == null) {
            layoutColors = textView.getTextColors();
            textView.setTag(R.id.tv_content, layoutColors);
        }
        textView.setTextColor(layoutColors);
        // Rows are matched by their displayed string, so an item must equal one of these resource
        // strings exactly to be recoloured.
        if (context.getString(R.string.cloudLink_meeting_hangUp).equals(item) || context.getString(R.string.cloudLink_meeting_deleteAttend).equals(item)) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.red_button));
        }
        if (context.getString(R.string.cloudLink_change_participant_name).equals(item)) {
            // Outside service-3 mode the rename row keeps its layout colour.
            if (UIUtil.isService3()) {
                if (MeetingController.getInstance().isChairman() || MeetingController.getInstance().isAllowChangeName()) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.video_popup_back));
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.hideColor));
                }
            }
        }
        textView.setText(item);

    }
}
