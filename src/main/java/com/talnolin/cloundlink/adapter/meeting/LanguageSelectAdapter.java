/*
 * Shows subtitle languages as a single-choice list and highlights the row whose name equals the
 * stored selection. Tapping a row reports its index to the listener. If the row differs from the
 * current choice, it becomes the new selection and all rows are redrawn.
 */
package com.talnolin.cloundlink.adapter.meeting;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.SubtitleLanguage;
import com.talnolin.cloundlink.utils.Constant;

import java.util.Optional;

/**
 * 选择语言适配器
 */
public class LanguageSelectAdapter extends BaseQuickAdapter<SubtitleLanguage, BaseViewHolder> {

    private OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Starts as the first entry of Constant.LANGUAGE_LIST_DATA; rows are matched to it by name,
     * not by reference.
     */
    private SubtitleLanguage mSelectedLanguage = Constant.LANGUAGE_LIST_DATA[0];

    public LanguageSelectAdapter() {
        super(R.layout.item_language_select);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull SubtitleLanguage item) {
        helper.setText(R.id.title, item.getName());

        helper.itemView.setSelected(TextUtils.equals(item.getName(), mSelectedLanguage.getName()));
        helper.itemView.setOnClickListener(v -> {
            // The listener is called even when the tapped row is already selected; the index is
            // looked up in the current data at tap time.
            Optional.ofNullable(mOnItemSelectedListener).ifPresent(i -> i.onSelected(getData().indexOf(item)));

            if (TextUtils.equals(item.getName(), mSelectedLanguage.getName())) {
                return;
            }

            mSelectedLanguage = item;
            notifyDataSetChanged();
        });
    }

    /**
     * 设置选中的语言
     */
    public void setSelectedLang(SubtitleLanguage subtitleLanguage) {
        // Does not refresh the list, so the highlight moves only when rows are bound again.
        this.mSelectedLanguage = subtitleLanguage;
    }

    public interface OnItemSelectedListener {
        /**
         * 选中回调
         */
        void onSelected(int index);
    }
}
