/*
 * Keeps the title, button text, rows and both listeners in fields, so the setters can run before
 * the layout exists. onCreate finds the views, attaches the inner adapter to the RecyclerView and
 * then applies whatever texts are already stored. Rows are copied into the dialog's own list,
 * which the adapter reads on every bind. Both listeners are looked up only when a tap happens, so
 * replacing the data or a listener later takes effect without rebuilding any views.
 */
package com.talnolin.cloundlink.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.MeetingHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 入会历史对话框：列出最近加入的会议（主题和会议 ID），点击一项交给
 * onRecycleViewOnclickListener，底部按钮（清空历史）交给 onYesOnclickListener。
 * Title, items and button may be set before or after show().
 */
public class MeetingHistoryDialog extends Dialog {
    /**
     * The dialog's own copy of the rows; setItemDate refills it, so changing the caller's list
     * afterwards does not alter what is shown.
     */
    private final List<MeetingHistory> items = new ArrayList<>();
    private final HistoryAdapter adapter = new HistoryAdapter();
    private String title;
    private String yesText;
    private onRecycleViewOnclickListener itemListener;
    private onYesOnclickListener yesListener;
    /**
     * Both stay null until onCreate runs, and refreshTexts skips them until then.
     */
    private TextView tvTitle;
    private TextView tvYes;

    public MeetingHistoryDialog(Context context) {
        super(context, R.style.CloudDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_history_dialog);
        tvTitle = findViewById(R.id.tv_history_title);
        tvYes = findViewById(R.id.tv_history_yes);
        RecyclerView recyclerView = findViewById(R.id.rv_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The button forwards to whichever yes listener is set at the moment of the tap, and does
        // nothing if none is set.
        tvYes.setOnClickListener(v -> {
            if (yesListener != null) {
                yesListener.onYesClick();
            }
        });
        // Pushes texts set before the dialog was first shown into the views just found.
        refreshTexts();
    }

    public void setTitle(String title) {
        this.title = title;
        refreshTexts();
    }

    /**
     * A null list simply empties the dialog; notifyDataSetChanged then rebinds every row, so three
     * old rows replaced by two new ones shows two.
     */
    public void setItemDate(List<MeetingHistory> data, onRecycleViewOnclickListener listener) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        itemListener = listener;
        adapter.notifyDataSetChanged();
    }

    public void setYes(String text, onYesOnclickListener listener) {
        yesText = text;
        yesListener = listener;
        refreshTexts();
    }

    private void refreshTexts() {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (tvYes != null) {
            tvYes.setText(yesText);
        }
    }

    public interface onRecycleViewOnclickListener {
        void onItemClick(int position);
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    private class HistoryAdapter extends RecyclerView.Adapter<HistoryHolder> {
        @NonNull
        @Override
        public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_history_dialog_item, parent, false);
            return new HistoryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
            MeetingHistory history = items.get(position);
            // A meeting without a subject shows its ID as the subject too.
            holder.subject.setText(TextUtils.isEmpty(history.getTitle()) ? history.getAccountnumber() : history.getTitle());
            holder.number.setText(history.getAccountnumber());
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the row is tapped, not when it was bound, so a row
                // that moved since binding reports its current index; NO_POSITION, which a row
                // being removed before the next layout reports, is ignored.
                int pos = holder.getAdapterPosition();
                if (itemListener != null && pos != RecyclerView.NO_POSITION) {
                    itemListener.onItemClick(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView subject;
        final TextView number;

        HistoryHolder(View itemView) {
            super(itemView);
            subject = itemView.findViewById(R.id.tv_history_subject);
            number = itemView.findViewById(R.id.tv_history_number);
        }
    }
}
