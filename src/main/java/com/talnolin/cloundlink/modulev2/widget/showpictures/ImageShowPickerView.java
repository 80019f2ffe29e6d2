/*
 * Shows the chosen pictures in a four-column grid backed by dataList, each cell with a delete
 * button, plus a trailing add cell while fewer than maxNum pictures are held. Call the setters for
 * maxNum, animation and listener before show, which installs the layout manager, animator and
 * adapter; addData can come before or after show. A delete click removes the picture from dataList
 * and then tells the listener. A click on the add cell only tells the listener; the view inserts
 * nothing itself.
 */
package com.talnolin.cloundlink.modulev2.widget.showpictures;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talnolin.cloundlink.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择展示控件：网格显示已选图片（每张带删除按钮），未满 maxNum 张时末尾显示“添加”格。
 * Clicks on the add cell, a picture and a delete button go to the ImageShowPickerListener.
 */
public class ImageShowPickerView extends FrameLayout {
    private static final int COLUMNS = 4;

    /**
     * The live list handed out by getDataList; the add cell sits at index dataList.size().
     */
    private final List<ImageShowPickerBean> dataList = new ArrayList<>();
    private final RecyclerView recyclerView;
    private final PickerAdapter adapter = new PickerAdapter();
    private ImageShowPickerListener pickerListener;
    /**
     * Cap on the number of pictures kept; it also decides whether the add cell is shown.
     */
    private int maxNum = 9;
    private boolean showAnim;

    public ImageShowPickerView(Context context) {
        this(context, null);
    }

    public ImageShowPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageShowPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        // The height wraps the grid, so the view grows with each row of 80 dp cells.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setPickerListener(ImageShowPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    /**
     * 显示控件：设置布局和适配器，之后 addData 的图片会显示出来
     */
    public void show() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        // Null disables item animations, so changes appear without any transition.
        recyclerView.setItemAnimator(showAnim ? new DefaultItemAnimator() : null);
        recyclerView.setAdapter(adapter);
    }

    public List<ImageShowPickerBean> getDataList() {
        // Returns the live list itself; changes made through it are not shown until the adapter is
        // notified.
        return dataList;
    }

    /**
     * Pictures beyond maxNum are dropped.
     */
    public void addData(ImageShowPickerBean bean) {
        // With maxNum 9 and 9 pictures held, a tenth bean is ignored; a null bean is ignored too.
        if (bean == null || dataList.size() >= maxNum) {
            return;
        }
        dataList.add(bean);
        adapter.notifyDataSetChanged();
    }

    public void addData(List<ImageShowPickerBean> beans) {
        if (beans == null) {
            return;
        }
        // Adds in order until the cap, so with 7 held and maxNum 9 only the first two of five
        // beans are kept.
        for (ImageShowPickerBean bean : beans) {
            if (dataList.size() >= maxNum) {
                break;
            }
            dataList.add(bean);
        }
        // Refreshes once after the loop, even when nothing was added.
        adapter.notifyDataSetChanged();
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates; 80 dp at density 2.0 is 160 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class PickerAdapter extends RecyclerView.Adapter<PickerHolder> {
        @NonNull
        @Override
        public PickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext());
            // Every cell is 80 dp high and as wide as its grid column.
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(80)));
            ImageView picture = new ImageView(parent.getContext());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picture.setBackgroundResource(R.color.basicSetupBack);
            FrameLayout.LayoutParams pictureLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // A 4 dp margin leaves gaps between the pictures.
            pictureLp.setMargins(dp(4), dp(4), dp(4), dp(4));
            cell.addView(picture, pictureLp);
            ImageView delete = new ImageView(parent.getContext());
            delete.setImageResource(R.drawable.ic_clear_grey);
            delete.setContentDescription(getContext().getString(R.string.cloudLink_contacts_delete));
            // The delete button sits over the top-end corner of the picture.
            cell.addView(delete, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
            return new PickerHolder(cell, picture, delete);
        }

        @Override
        public void onBindViewHolder(@NonNull PickerHolder holder, int position) {
            // Only the extra last position, which exists only while fewer than maxNum pictures are
            // held.
            if (position == dataList.size()) {
                // 添加格
                Glide.with(getContext()).clear(holder.picture);
                // The scale type is set in both branches because holders are reused for both the
                // add cell and pictures.
                holder.picture.setScaleType(ImageView.ScaleType.CENTER);
                holder.picture.setImageResource(R.drawable.ic_add_24dp_blue);
                holder.delete.setVisibility(GONE);
                // With maxNum 9 and 3 pictures, the listener gets 9 - 3 - 1 = 5.
                holder.picture.setOnClickListener(v -> {
                    if (pickerListener != null) {
                        // The presenter lets the user pick this number plus one more pictures.
                        pickerListener.addOnClickListener(maxNum - dataList.size() - 1);
                    }
                });
                return;
            }
            holder.picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads the URL off the main thread and cancels any earlier request on this
            // ImageView.
            Glide.with(getContext()).load(dataList.get(position).getImgUrl()).into(holder.picture);
            holder.delete.setVisibility(VISIBLE);
            holder.picture.setOnClickListener(v -> {
                if (pickerListener != null) {
                    // getAdapterPosition is read at click time, since the position given at bind
                    // time can be stale after removals.
                    pickerListener.picOnClickListener(dataList, holder.getAdapterPosition(), dataList.size());
                }
            });
            holder.delete.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                // NO_POSITION (-1), or an index past the list after a quick second tap, is
                // ignored.
                if (pos < 0 || pos >= dataList.size()) {
                    return;
                }
                dataList.remove(pos);
                // A full refresh, so the add cell reappears when needed and every holder rebinds
                // with current positions.
                notifyDataSetChanged();
                if (pickerListener != null) {
                    // The feedback screen removes its own copy by the first argument, so the
                    // position goes first.
                    pickerListener.delOnClickListener(pos, dataList.size());
                }
            });
        }

        @Override
        public int getItemCount() {
            // With maxNum 9, 3 pictures give 4 items, while 9 pictures give 9 items and no add
            // cell.
            return dataList.size() < maxNum ? dataList.size() + 1 : dataList.size();
        }
    }

    /**
     * Holds the two views so binding does not have to search the cell for them.
     */
    private static class PickerHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final ImageView delete;

        PickerHolder(FrameLayout cell, ImageView picture, ImageView delete) {
            super(cell);
            this.picture = picture;
            this.delete = delete;
        }
    }
}
