/*
 * Shows one row of audio stream statistics for each StreamInfoBean in a RecyclerView, inflating
 * item_stream_info for each row. A caller passes a list to setStreamInfoList, which replaces the
 * data and redraws every row. Each bind looks up the bean at that position and copies its
 * direction label and text fields into the six TextViews cached by StreamViewHolder.
 */
package com.talnolin.cloundlink.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.bean.StreamInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AudioStreamInfoAdapter extends RecyclerView.Adapter<AudioStreamInfoAdapter.StreamViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before any data arrives. After setStreamInfoList it
     * holds the caller's own list, not a copy.
     */
    private List<StreamInfoBean> streamInfoList = new ArrayList<>();

    @NonNull
    @Override
    public StreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stream_info, parent, false);
        return new StreamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StreamViewHolder holder, int position) {
        StreamInfoBean streamInfo = streamInfoList.get(position);
        // A type of 0 is labelled as local send; every other value, not just 1, is labelled as
        // local receive.
        holder.tvStreamType.setText(streamInfo.getType() == 0 ? App.getInstance().getString(R.string.cloudLink_localSend) : App.getInstance().getString(R.string.cloudLink_localReceive));
        // Null fields show as an empty string, so a recycled row never keeps text left over from
        // an earlier bean.
        holder.tvAgreementType.setText(streamInfo.getAgreementType() != null ? streamInfo.getAgreementType() : "");
        holder.tvKbps.setText(streamInfo.getKbps() != null ? streamInfo.getKbps() : "");
        holder.tvPacketLoss.setText(streamInfo.getPacketLoss() != null ? streamInfo.getPacketLoss() : "");
        holder.tvLater.setText(streamInfo.getLater() != null ? streamInfo.getLater() : "");
        holder.tvDither.setText(streamInfo.getDither() != null ? streamInfo.getDither() : "");
    }

    @Override
    public int getItemCount() {
        return streamInfoList.size();
    }

    /**
     * The list must not be null, because getItemCount calls size on it. notifyDataSetChanged
     * rebinds every row, even ones whose values did not change.
     */
    public void setStreamInfoList(List<StreamInfoBean> streamInfoList) {
        this.streamInfoList = streamInfoList;
        notifyDataSetChanged();
    }

    public static class StreamViewHolder extends RecyclerView.ViewHolder {
        TextView tvStreamType;
        TextView tvAgreementType;
        TextView tvKbps;
        TextView tvPacketLoss;
        TextView tvLater;
        TextView tvDither;

        public StreamViewHolder(@NonNull View itemView) {
            super(itemView);
            tvStreamType = itemView.findViewById(R.id.tv_stream_type);
            tvAgreementType = itemView.findViewById(R.id.tv_agreement_type);
            tvKbps = itemView.findViewById(R.id.tv_kbps);
            tvPacketLoss = itemView.findViewById(R.id.tv_packet_loss);
            tvLater = itemView.findViewById(R.id.tv_later);
            tvDither = itemView.findViewById(R.id.tv_dither);
        }
    }
}
