/*
 * Bottom sheet that lists strings in a RecyclerView under a title, with a cancel view that
 * dismisses it. onCreate inflates the layout and wires the list and adapter, and onStart opens the
 * sheet fully expanded. setTitle, setData and setOnItemClickListener use views and the adapter
 * made in onCreate, so they must be called after the dialog has been created, for example after
 * show().
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.meeting.ConfListBottomAdapter;

import java.util.List;

public class CloudBottomSheetDialogV2 extends BottomSheetDialog {

    private Context mContext;
    private RecyclerView mRcv;
    private ConfListBottomAdapter mAdapter;
    private TextView tvName;
    private TextView tvCancel;

    public CloudBottomSheetDialogV2(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Expanding here makes the sheet open at full height each time it starts rather than at
        // its peek height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.item_conf_list_bottom_layout);
        super.onCreate(savedInstanceState);
        mRcv = findViewById(com.talnolin.cloundlink.global.R.id.rec);
        tvName = findViewById(com.talnolin.cloundlink.global.R.id.tv_name);
        tvCancel = findViewById(com.talnolin.cloundlink.global.R.id.tv_cancel);
        // The adapter starts with no data; setData later replaces its list.
        mAdapter = new ConfListBottomAdapter(R.layout.item_conf_list_bottom, null, mContext);
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(mAdapter);
        tvCancel.setOnClickListener(v -> dismiss());
    }

    public void setTitle(String title) {
        tvName.setText(title);
    }

    public void setData(List<String> data) {
        mAdapter.setNewData(data);
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        mAdapter.setOnItemClickListener(onItemClickListener);
    }
}
