/*
 * Shows video stream statistics in a RecyclerView, one row per TsdkCallVideoStreamInfo passed to
 * setStreamInfoList. Position 0 is always treated as the local sending stream and shows the
 * send-side encoder values. Every later row is a received stream and shows the receive-side
 * decoder values. The label for a received row comes from the member list that MeetingMgrV2
 * returns on each bind. A member is matched when its decode SSRC equals the stream's decode SSRC.
 */
package com.talnolin.cloundlink.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ecterminalsdk.base.TsdkCallVideoStreamInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;

import java.util.ArrayList;
import java.util.List;

public class StreamInfoAdapter extends RecyclerView.Adapter<StreamInfoAdapter.StreamViewHolder> {

    /**
     * Holds the caller's own list rather than a copy, so the row order the caller uses decides
     * which entry is shown as the send row.
     */
    private List<TsdkCallVideoStreamInfo> streamInfoList = new ArrayList<>();

    public void setStreamInfoList(List<TsdkCallVideoStreamInfo> streamInfoList) {
        this.streamInfoList = streamInfoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StreamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stream_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StreamViewHolder holder, int position) {
        TsdkCallVideoStreamInfo info = streamInfoList.get(position);
        // Read again on every bind, so name changes in the member list show up the next time a row
        // is rebound. It must not be null for rows after the first, because the loop below walks
        // it.
        List<Member> watchMember = MeetingMgrV2.getInstance().getWatchMember();
        // Row 0 is the send row by position alone, whatever the entry holds.
        if (position == 0) {
            holder.stream_info_type_name.setText(holder.itemView.getContext().getString(R.string.cloudLink_localSend));
            // An empty encoder size is taken to mean no stream is being sent. In that case all
            // seven value cells show "-", including the numeric ones that would otherwise print 0.
            if (TextUtils.isEmpty(info.getEncoderSize())) {
                holder.text_0_3_2.setText("-");
                holder.text_5_3.setText("-");
                holder.text_6_3.setText("-");
                holder.text_10_3.setText("-");
                holder.text_7_3.setText("-");
                holder.text_8_3.setText("-");
                holder.text_9_3.setText("-");
            } else {
                holder.text_0_3_2.setText(TextUtils.isEmpty(info.getEncodeName()) ?
                        "-" : TextUtils.isEmpty(info.getEncodeName()) ?
                        "-" : info.getEncodeName());
                holder.text_5_3.setText(String.valueOf(info.getSendBitRate()));
                holder.text_6_3.setText(TextUtils.isEmpty(info.getEncoderSize()) ?
                        "-" : TextUtils.isEmpty(info.getEncoderSize()) ?
                        "-" : info.getEncoderSize());
                holder.text_10_3.setText(String.valueOf(info.getSendFrameRate()));
                holder.text_7_3.setText(String.valueOf(info.getSendLossFraction()));
                holder.text_8_3.setText(String.valueOf(info.getSendDelay()));
                holder.text_9_3.setText(String.valueOf(info.getSendJitter()));
            }
        } else {
            // Clear the label first: a recycled holder may still hold an earlier name, and the
            // stream may have no matching member.
            holder.stream_info_type_name.setText("");
            // The loop does not stop at a match, so if two members share the decode SSRC, the one
            // later in the list supplies the name.
            for (Member member : watchMember) {
                if (member.getDecodeSsrc() == info.getDecodeSsrc()) {
                    holder.stream_info_type_name.setText(member.getDisplayName());
                }
            }
            // On receive rows a missing codec name or decoder size shows as blank, whereas the
            // send row shows "-".
            holder.text_0_3_2.setText(TextUtils.isEmpty(info.getDecodeName()) ?
                    "" : TextUtils.isEmpty(info.getDecodeName()) ? "" : info.getDecodeName());
            holder.text_5_3.setText(String.valueOf(info.getRecvBitRate()));
            holder.text_6_3.setText(TextUtils.isEmpty(info.getDecoderSize()) ?
                    "" : TextUtils.isEmpty(info.getDecoderSize()) ? "" : info.getDecoderSize());
            holder.text_10_3.setText(String.valueOf(info.getRecvFrameRate()));
            holder.text_7_3.setText(String.valueOf(info.getRecvLossFraction()));
            holder.text_8_3.setText(String.valueOf(info.getRecvDelay()));
            holder.text_9_3.setText(String.valueOf(info.getRecvJitter()));
        }
    }

    @Override
    public int getItemCount() {
        return streamInfoList.size();
    }

    public static class StreamViewHolder extends RecyclerView.ViewHolder {

        /**
         * By what each bind writes into them: codec name, bit rate, frame size, frame rate, loss
         * fraction, delay and jitter. The same cells hold send or receive values depending on the
         * row.
         */
        TextView stream_info_type_name, text_0_3_2, text_5_3, text_6_3, text_10_3, text_7_3, text_8_3, text_9_3;

        public StreamViewHolder(@NonNull View itemView) {
            super(itemView);
            stream_info_type_name = itemView.findViewById(R.id.stream_info_type_name);
            text_0_3_2 = itemView.findViewById(R.id.text_0_3_2);
            text_5_3 = itemView.findViewById(R.id.text_5_3);
            text_6_3 = itemView.findViewById(R.id.text_6_3);
            text_10_3 = itemView.findViewById(R.id.text_10_3);
            text_7_3 = itemView.findViewById(R.id.text_7_3);
            text_8_3 = itemView.findViewById(R.id.text_8_3);
            text_9_3 = itemView.findViewById(R.id.text_9_3);
        }
    }
}
